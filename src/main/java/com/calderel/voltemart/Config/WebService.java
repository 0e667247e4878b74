/*
 * Signs a user in against the remote API by phone and password, showing a progress dialog while
 * the request runs. On an accepted response it marks the session logged in and saves the profile
 * through PrefManager. It also saves order settings and the first address through SplashActivity,
 * then opens MainActivity and closes the login screen. A rejected response dismisses the dialog
 * and shows the reason in a toast. A network failure only dismisses the dialog.
 */
package com.calderel.voltemart.Config;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calderel.voltemart.Apiinterface.apiinterface;
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.LoginActivity;
import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebService {
    Context mContext;

    public WebService(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Static, so it works only through its arguments. testtype is only forwarded as the "type"
     * extra of the MainActivity intent.
     */
    public static void login(String phone, String password, CustomProgressBar progressDialog, LoginActivity activity, SessionManager sessionManager, String testtype) {
        progressDialog.show(activity, "Please Wait...");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiinterface api = retrofit.create(apiinterface.class);

        Call<com.calderel.voltemart.Model.Response> userCall = api.login("YOUR_AUTH_KEY", phone, password);
        // enqueue returns at once and runs the request in the background. On Android, Retrofit
        // delivers the callbacks on the main thread, which is why they can touch the dialog,
        // toasts and activities directly.
        userCall.enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                // Status is compared as the string "1", ignoring case. Any other value counts as a
                // rejected login, and the server message is shown; an HTTP error (no body) shows
                // the status message.
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                    sessionManager.setLogin(true);
                    // Arguments follow the UserData constructor order that PrefManager.getUserData
                    // also uses: id, mobile, name, email, wallet, referral total, cashback wallet.
                    UserData data = new UserData(response.body().getData().getCustomerid(),
                            response.body().getData().getCustomermobile(),
                            response.body().getData().getCustomername(),
                            response.body().getData().getCustomeremail(),
                            response.body().getData().getCustomerwallet(),
                            response.body().getData().getTotalreffered(),
                            response.body().getData().getCashbackwallet());
                    SplashActivity.savePreferences("minAmount", response.body().getData().getMinAmount());
                    SplashActivity.savePreferences("rewardpoints", response.body().getData().getRewardpoints());
                    SplashActivity.savePreferences("cashback_usage", response.body().getData().getCashbackusage());
                    SplashActivity.savePreferences("shippingCharge", response.body().getData().getShippingCharge());
                    // Only the first address is saved as the default. With an empty list these
                    // four keys are not written at all.
                    if (!response.body().getAddress().isEmpty()) {
                        SplashActivity.savePreferences("Default_address", response.body().getAddress().get(0).getContactaddress());
                        SplashActivity.savePreferences("state", response.body().getAddress().get(0).getContactstate());
                        SplashActivity.savePreferences("city", response.body().getAddress().get(0).getContactcity());
                        SplashActivity.savePreferences("pincode", response.body().getAddress().get(0).getContactpincode());
                    }

                    PrefManager.getInstance(activity).userLogin(data);
                    Intent homeIntent = new Intent(activity, MainActivity.class);
                    homeIntent.putExtra("type", testtype);
                    activity.startActivity(homeIntent);
                    activity.finish();
                    // overridePendingTransition must be called right after startActivity or finish
                    // to take effect, so it comes after both.
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    progressDialog.dialog.dismiss();

                } else {
                    progressDialog.dialog.dismiss();
                    Toast.makeText(activity, "" + (response.body() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                // No message is shown, so a timeout or lost connection just closes the dialog and
                // leaves the user on the login screen.
                progressDialog.dialog.dismiss();
            }
        });
    }
}
