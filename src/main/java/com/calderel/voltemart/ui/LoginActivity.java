/*
 * All four tappable views share one onClick, which compares the clicked view with the stored
 * fields. Login requires a non-empty mobile and password, then hands both to WebService.login with
 * a progress bar, a SessionManager and the incoming "type" extra. Forgot-password needs only the
 * mobile and shows the server's message in a toast. The three static layout fields let
 * FragmentRegistration switch this screen's views directly.
 */
package com.calderel.voltemart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Config.WebService;
import com.calderel.voltemart.Fragment.FragmentRegistration;
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.home.HomeViewModel;

/**
 * Login form. Sign-up shows FragmentRegistration in frameLayout; the fragment hides rlBottom and,
 * on its back key or back image, hides frameLayout and shows scrollView and rlBottom again.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so that FragmentRegistration can reach them without a reference to this activity.
     * Each onCreate reassigns them, so they point at the views of the most recently created
     * LoginActivity.
     */
    public static ScrollView scrollView;
    public static RelativeLayout rlBottom;
    public static FrameLayout frameLayout;
    EditText mobile, password;
    Button login;
    TextView forgot_password, sign_up, vendor;
    HomeViewModel homeViewModel;
    /**
     * Used for the forgot-password request; login passes its own new CustomProgressBar instead.
     */
    CustomProgressBar customProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        customProgressBar = new CustomProgressBar();
        scrollView = findViewById(R.id.scroll_login);
        rlBottom = findViewById(R.id.rl_bottom);
        frameLayout = findViewById(R.id.frame_registration);
        mobile = findViewById(R.id.login_mobile);
        password = findViewById(R.id.login_password);
        login = findViewById(R.id.btn_login);
        forgot_password = findViewById(R.id.forgot_password);
        sign_up = findViewById(R.id.sign_up);
        vendor = findViewById(R.id.vendor_registration);
        login.setOnClickListener(this);
        forgot_password.setOnClickListener(this);
        sign_up.setOnClickListener(this);
        vendor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order, so an empty mobile is flagged before the password is looked at,
        // and only one error shows per tap.
        if (v == login) {
            if (TextUtils.isEmpty(mobile.getText().toString())) {
                mobile.setError("Enter Mobile No");
            } else if (TextUtils.isEmpty(password.getText().toString())) {
                password.setError("Enter Password");
            } else {
                // The "type" extra from the launching intent is passed on unchanged and is null
                // when the intent does not carry it.
                WebService.login(mobile.getText().toString(), password.getText().toString(), new CustomProgressBar(), this, new SessionManager(this), getIntent().getStringExtra("type"));
            }
        }
        // These are separate if statements, but v equals at most one of the views, so only one
        // branch runs per click.
        if (v == forgot_password) {
            if (TextUtils.isEmpty(mobile.getText().toString())) {
                mobile.setError("Enter Mobile No");
            } else {
                // The dialog opened here is dismissed only inside onChanged, so it stays up until
                // the view model emits a reply.
                customProgressBar.show(this, "Please Wait...");
                // Each tap requests a LiveData and observes it with this activity as lifecycle
                // owner, so the observer is removed when the activity is destroyed.
                homeViewModel.frgetpass(mobile.getText().toString()).observe(this, new Observer<Response>() {
                    @Override
                    public void onChanged(Response response) {
                        customProgressBar.dialog.dismiss();
                        // Prefixing "" turns a null message into the text "null" instead of
                        // throwing.
                        Toast.makeText(LoginActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        if (v == sign_up) {
            // replace rather than add, so repeated taps leave at most one registration fragment in
            // the frame.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_registration, new FragmentRegistration()).commit();
            scrollView.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
        if (v == vendor) {
            startActivity(new Intent(this, VendorRegisteration.class));
        }
    }
}
