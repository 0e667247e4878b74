// Stand-in for the Paynimo SDK's payment screen (a billing service, not served here and not
// rebuilt). It shows nothing and answers at once with the SDK's error result (-2): no payment is made.
package com.paynimo.android.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentModesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(-2, new Intent()
                .putExtra("error_code", "NA")
                .putExtra("error_description", "Payment not available"));
        finish();
    }
}
