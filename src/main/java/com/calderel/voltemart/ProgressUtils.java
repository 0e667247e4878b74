/*
 * Keeps one app-wide loading dialog in a static field. showLoadingDialog builds and shows it only
 * when none is showing, and cancelLoading closes it and clears the reference.
 */
package com.calderel.voltemart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class ProgressUtils {

    private static Dialog progressDialog;

    public static void showLoadingDialog(Context context) {

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new Dialog(context);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Must come before setContentView, because Android rejects window features requested
            // after the content is set.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.progress_dialog);
            // Back presses cannot close the dialog, so cancelLoading is the way to dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void cancelLoading() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // Cleared even when the dialog was not showing, so the next show always builds a fresh
        // dialog for the given context.
        progressDialog = null;

    }
}
