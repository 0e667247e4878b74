/*
 * Stores the signed-in user's profile, the push device token, a notification opt-in flag and two
 * first-launch flags in one private preferences file, which SessionManager also opens under the
 * same name. getInstance hands out one shared object, while every constructor call replaces the
 * static preferences handle that the static launch checks read. userLogin writes the profile that
 * getUserData reads back, and logout empties the whole file, including the flags SessionManager
 * keeps there.
 */
package com.calderel.voltemart.Config;

import android.content.Context;
import android.content.SharedPreferences;

import com.calderel.voltemart.Model.UserData;

public class PrefManager {
    private static Context mCtx;
    private static PrefManager mInstance;
    private static final String SHARED_PREF_NAME = "Selfmandi_data";
    private static final String KEY_ID = "id";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NAME = "Name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_WALLET = "Wallet";
    private static final String KEY_REFFERED = "Reffered";
    private static final String KEY_CAHSBACK = "cashback";
    private static final String KEY_FIRSTNAME = "FirstName";
    private static final String KEY_LASTNAME = "LastName";

    private static final String TAG_TOKEN = "tagtoken";
    private static final String SET_NOTIFY = "set_notify";
    private static final String IS_FIRST_TIME_LAUNCH_2 = "IsFirstTimeLaunch2";
    /**
     * Static handle read by the static launch checks; it is set only in the constructor, so an
     * instance must exist before those checks run.
     */
    private static SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";


    public PrefManager(Context mCtx) {
        this.mCtx = mCtx;
        pref = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Creates the instance on the first call only; later calls ignore the context passed and
     * return that same object.
     */
    public static synchronized PrefManager getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new PrefManager(mCtx);
        }
        return mInstance;
    }

    /**
     * The first name is stored under KEY_NAME. apply writes to disk in the background, but
     * getUserData sees the new values at once.
     */
    public void userLogin(UserData userData) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(KEY_ID, userData.getId());
        editor.putString(KEY_EMAIL, userData.getEmail());
        editor.putString(KEY_PHONE, userData.getPhone());
        editor.putString(KEY_NAME, userData.getFirst_name());
        editor.putString(KEY_WALLET, userData.getWallet());
        editor.putString(KEY_REFFERED, userData.getRefferd());
        editor.putString(KEY_CAHSBACK, userData.getCashback());
        editor.apply();
    }

    /**
     * Arguments follow the UserData constructor order: id, phone, name, email, wallet, referred,
     * cashback. Before login or after logout every field is null.
     */
    public UserData getUserData() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return new UserData(
                sharedPreferences.getString(KEY_ID, null),
                sharedPreferences.getString(KEY_PHONE, null),
                sharedPreferences.getString(KEY_NAME, null),
                sharedPreferences.getString(KEY_EMAIL, null),
                sharedPreferences.getString(KEY_WALLET, null),
                sharedPreferences.getString(KEY_REFFERED, null),
                sharedPreferences.getString(KEY_CAHSBACK, null));
    }

    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in the file, including the device token and launch flags, and the
        // login flag written by SessionManager.
        editor.clear();
        editor.apply();
    }

    //method to save the user notification subscription
    public void saveNotificationSubscription(boolean subscribeStatus) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(SET_NOTIFY, subscribeStatus);
        editor.apply();
    }

    //method to check if user subscribe to notification

    public boolean hasUserSubscribeToNotification() {
        return pref.getBoolean(SET_NOTIFY, false);
    }

    //method to clear all subscriptions
    public void clearAllSubscriptions() {

        // Unlike logout, this removes only the notification flag; the profile, login flag and
        // device token stay.
        pref.edit().remove(SET_NOTIFY).apply();
    }

    public boolean saveDeviceToken(String token) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(TAG_TOKEN, token);
        editor.apply();
        // Returns true whatever happens, because apply queues the write and reports no result.
        return true;
    }

    public String getDeviceToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_TOKEN, null);
    }

    public static boolean isFirstTimeLaunch2() {
        // Defaults to true, so a fresh install or a cleared file counts as a first launch.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH_2, true);
    }

    public void setFirstTimeLaunch2(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH_2, isFirstTime);
        // commit writes synchronously, so the flag is on disk before this returns.
        editor.commit();
    }

    public static boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }


    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }
}
