// Stand-in for the PayUmoney SDK's payment screens (a billing service, not served here and not
// rebuilt). It shows nothing and answers RESULT_CANCELED at once: no payment is ever made.
package com.payumoney.sdkui.ui;

import android.app.Activity;
import android.os.Bundle;

public class PaymentStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
