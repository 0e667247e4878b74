// Stand-in for the Paynimo SDK (a billing service, not served here and not rebuilt).
// Only getContext() is used (by UpdateActivity); it returns the running application.
package com.paynimo.android.payment;

import android.content.Context;

public class CardTypeParser {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
