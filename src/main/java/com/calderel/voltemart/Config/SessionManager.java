/*
 * Keeps the login flag and a first-launch flag in the same preferences file as PrefManager,
 * writing through one editor opened in the constructor. WebService sets the login flag after a
 * successful sign-in, and PrefManager.logout clears it.
 */
package com.calderel.voltemart.Config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

@SuppressLint("CommitPrefEdits")

public class SessionManager {
    // Shared preferences file name
    private static final String PREF_NAME = "Selfmandi_data";
    Context _context;
    // Shared Preferences
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * This is the same key string as in PrefManager, so both classes share one flag.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    // Shared preference mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";
    private static String TAG = SessionManager.class.getSimpleName();


    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);
        // commit changes
        editor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isLoggedIn() {
        // Defaults to false, so the user counts as logged out until setLogin(true) runs.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }
}
