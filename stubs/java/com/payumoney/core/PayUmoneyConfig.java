// Stand-in for the PayUmoney SDK (a billing service, not served here and not rebuilt).
// Holds no settings: the stand-in payment flow shows no screen that could use them.
package com.payumoney.core;

public class PayUmoneyConfig {

    private static PayUmoneyConfig instance;

    public static PayUmoneyConfig getInstance() {
        if (instance == null) {
            instance = new PayUmoneyConfig();
        }
        return instance;
    }

    public void setDoneButtonText(String text) {
    }

    public void setPayUmoneyActivityTitle(String title) {
    }

    public void disableExitConfirmation(boolean disable) {
    }
}
