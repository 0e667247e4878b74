package com.calderel.voltemart.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calderel.voltemart.R;

/**
 * Launcher: shows the logo, then opens MainActivity. Its static helpers keep the app's values in
 * the default SharedPreferences, the file every logout path clears.
 */
public class SplashActivity extends AppCompatActivity {
    static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = getApplicationContext();

        new Handler().postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }, 1500);
    }

    /**
     * Adapters and other screens call the helpers below before this activity may have run, so the
     * running application is asked for first; the context kept in onCreate is the fallback.
     */
    static SharedPreferences preferences() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application != null) {
                return PreferenceManager.getDefaultSharedPreferences(application);
            }
        } catch (Exception e) {
        }
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void savePreferences(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getPreferences(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void removepreference(String key) {
        preferences().edit().remove(key).apply();
    }
}
