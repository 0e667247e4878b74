// Stand-in for the PayUmoney SDK (a billing service, not served here and not rebuilt).
// startPayUMoneyFlow takes no payment: it opens PaymentStandInActivity, which answers
// RESULT_CANCELED at once, so the caller always hears "not paid".
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.PaymentStandInActivity;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int theme, boolean debug) {
        activity.startActivityForResult(new Intent(activity, PaymentStandInActivity.class), REQUEST_CODE_PAYMENT);
    }
}
