package com.calderel.voltemart.Config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

public class Configuration {

    /**
     * Base URL of the shop API. The system property voltemart.api overrides it; Retrofit needs it
     * to end in "/".
     */
    public static final String BASE_URL = System.getProperty("voltemart.api", "https://api.example/mobileapi/");

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows message in a dialog of the given style with an OK button. type is not used.
     */
    public static void openPopupUpDown(Activity activity, int style, String type, String message) {
        new AlertDialog.Builder(activity, style)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
