/*
 * Runs a staged sign-up screen hosted inside LoginActivity. A mobile number is sent through
 * HomeViewModel to request a one-time code, and the returned code is kept in the otp field. Text
 * typed into the code box is compared locally with that field, and a match reveals the rest of the
 * form. Submitting validates the fields in a fixed order and then posts them through Retrofit. A
 * referral code is also checked by a separate call as soon as eight characters are typed. The
 * screen hides and restores the host activity's static frameLayout, scrollView and rlBottom views
 * to switch between itself and the login screen.
 */
package com.calderel.voltemart.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calderel.voltemart.Apiinterface.apiinterface;
import com.calderel.voltemart.Config.Configuration;
import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Model.RegisterResponse;
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.LoginActivity;
import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as the single click listener for every button and toggle it wires up, and tells them
 * apart by comparing the clicked view's identity in onClick.
 */
public class FragmentRegistration extends Fragment implements View.OnClickListener {
    private LinearLayout lnForm, lnmobile, lnotp;
    private ImageView imgBack, imgShowPass, imgCShowPass;
    private TextView signin, txtEnterOtp;
    private Button btnSubmit;
    private EditText editTextFirstName, editTextEmail, editTextMobile, editTextPassword, editTextcpass, editTextrefe;
    private Button btnenterotp, btnverify;
    CardView rl_first_name, rl_email, rl_mobile, rl_password, rl_cpassword, rl_referal;
    private EditText editTextotp;
    /**
     * Each flag records whether its password field currently shows plain text; onClick flips it
     * and swaps the icon to match.
     */
    private boolean showpass = false, showcpass = false;
    CustomProgressBar customProgressBar;
    HomeViewModel homeViewModel;
    /**
     * Holds the code from the most recent successful getotp response; both the verify button and
     * the enter key on the code field compare the typed text with it.
     */
    String otp = "";
    SessionManager session;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the fullscreen flag on the host activity's window each time this view is created.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        session = new SessionManager(getContext());
        editTextrefe = view.findViewById(R.id.edittext_refferal);
        rl_mobile = view.findViewById(R.id.rl_mobile);
        // Only afterTextChanged does any work; the other two callbacks are required by TextWatcher
        // and left empty.
        editTextrefe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Check the referral code once 8 characters have been entered
                if (s.length() == 8) {
                    // This fires whenever the length lands on exactly 8. Typing a ninth character
                    // sends nothing, while deleting back down to 8 sends the check again.
                    checkreferal();
                }
            }
        });

        lnmobile = view.findViewById(R.id.ln_mobile);
        rl_referal = view.findViewById(R.id.rl_referal);
        rl_cpassword = view.findViewById(R.id.rl_cpassword);
        rl_email = view.findViewById(R.id.rl_email);
        rl_password = view.findViewById(R.id.rl_password);
        rl_first_name = view.findViewById(R.id.rl_first_name);
        // Scoping the provider to this fragment gives it its own HomeViewModel instance, which
        // getotp uses.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        lnotp = view.findViewById(R.id.ln_otp);
        // One progress bar is shared by all network calls; each call shows it and then closes it
        // through its dialog field when the call returns.
        customProgressBar = new CustomProgressBar();
        btnenterotp = view.findViewById(R.id.btn_enter_otp);
        btnenterotp.setOnClickListener(this);
        editTextotp = view.findViewById(R.id.edittext_otp);
        btnverify = view.findViewById(R.id.btn_verify_otp);
        btnverify.setOnClickListener(this);
        session = new SessionManager(getActivity());
        signin = view.findViewById(R.id.signin);
        imgBack = view.findViewById(R.id.img_back_registration);
        lnForm = view.findViewById(R.id.ln_form_regis);

        editTextFirstName = view.findViewById(R.id.edittext_first_name);

        editTextEmail = view.findViewById(R.id.edittext_email);
        editTextMobile = view.findViewById(R.id.edittext_mobile);
        editTextPassword = view.findViewById(R.id.edittext_password);
        imgShowPass = view.findViewById(R.id.img_showpass_regis);
        imgCShowPass = view.findViewById(R.id.img_showpass_cregis);
        btnSubmit = view.findViewById(R.id.btn_submit);
        txtEnterOtp = view.findViewById(R.id.txt_enter_otp);
        editTextcpass = view.findViewById(R.id.edittext_cpassword);

        btnSubmit.setOnClickListener(this);
        imgShowPass.setOnClickListener(this);
        imgCShowPass.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        signin.setOnClickListener(this);

        lnForm.setVisibility(View.VISIBLE);
        // Hides the host's bottom bar while the form is on screen; the back key and the back image
        // both restore it.
        LoginActivity.rlBottom.setVisibility(View.GONE);
        // The root view must be focusable and focused to receive the back key in the key listener
        // below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                LoginActivity.frameLayout.setVisibility(View.GONE);
                LoginActivity.scrollView.setVisibility(View.VISIBLE);
                LoginActivity.rlBottom.setVisibility(View.VISIBLE);

            }
            // Returning true consumes every key event that reaches the root view, not only back.
            return true;
        });

        editTextMobile.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_DOWN keeps one enter press from firing twice, once on
                // down and once on up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:


                            // Pressing enter in the mobile field requests a code, the same as the
                            // enter-OTP button.
                            getotp();
                            return true;
                        default:
                            break;
                    }
                }
                return false;

            }
        });

        editTextotp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:


                            // On a match, the code row and the enter-OTP button are hidden and the
                            // form rows and submit button are shown.
                            if (editTextotp.getText().toString().equals(otp)) {
                                btnenterotp.setVisibility(View.GONE);
                                lnotp.setVisibility(View.GONE);
                                lnmobile.setVisibility(View.VISIBLE);
                                rl_referal.setVisibility(View.VISIBLE);
                                rl_cpassword.setVisibility(View.VISIBLE);
                                rl_email.setVisibility(View.VISIBLE);
                                rl_password.setVisibility(View.VISIBLE);
                                rl_first_name.setVisibility(View.VISIBLE);
                                btnSubmit.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(getContext(), "Otp doesn't match", Toast.LENGTH_SHORT).show();
                            }


                            return true;
                        default:
                            break;
                    }
                }
                return false;

            }
        });


        // Pressing enter in the password field submits the form, the same as the submit button.
        editTextPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            register();
                            return true;
                        default:
                            break;
                    }
                }
                return false;

            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // The checks are independent ifs, but only one can match because each compares against a
        // different view.
        if (v == imgBack) {
            LoginActivity.frameLayout.setVisibility(View.GONE);
            LoginActivity.scrollView.setVisibility(View.VISIBLE);
            LoginActivity.rlBottom.setVisibility(View.VISIBLE);
        }
        // Starts a new LoginActivity instead of only hiding this fragment.
        if (v == signin) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
        if (v == btnenterotp) {
            getotp();
        }

        if (v == btnverify) {
            if (editTextotp.getText().toString().equals(otp)) {
                btnenterotp.setVisibility(View.GONE);
                lnotp.setVisibility(View.GONE);
                lnmobile.setVisibility(View.VISIBLE);
                // Hides just the mobile row while the rest of lnmobile is shown; editTextMobile
                // keeps the entered number, which register() and the success handler read.
                rl_mobile.setVisibility(View.GONE);
                rl_referal.setVisibility(View.VISIBLE);
                rl_cpassword.setVisibility(View.VISIBLE);
                rl_email.setVisibility(View.VISIBLE);
                rl_password.setVisibility(View.VISIBLE);
                rl_first_name.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getContext(), "Otp doesn't match", Toast.LENGTH_SHORT).show();
            }
        }
        if (v == imgShowPass) {
            if (showpass) {
                // The selection is saved before the transformation method is swapped and restored
                // afterwards, so the caret stays where the user left it.
                int cursorPosition = editTextPassword.getSelectionStart();
                int cursorEndPosition = editTextPassword.getSelectionEnd();
                // PasswordTransformationMethod masks the text, and passing null shows it plainly;
                // the icon is set to the matching state.
                editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
                editTextPassword.setSelection(cursorPosition, cursorEndPosition);
                showpass = false;
                imgShowPass.setImageResource(R.drawable.hide);
            } else {
                int cursorPosition = editTextPassword.getSelectionStart();
                int cursorEndPosition = editTextPassword.getSelectionEnd();
                editTextPassword.setTransformationMethod(null);
                editTextPassword.setSelection(cursorPosition, cursorEndPosition);
                showpass = true;
                imgShowPass.setImageResource(R.drawable.show);
            }
        }
        if (v == imgCShowPass) {
            if (showcpass) {
                // Works the same way as the password toggle above, but for the confirm field and
                // its own flag and icon.
                int cursorPosition = editTextcpass.getSelectionStart();
                int cursorEndPosition = editTextcpass.getSelectionEnd();
                editTextcpass.setTransformationMethod(new PasswordTransformationMethod());
                editTextcpass.setSelection(cursorPosition, cursorEndPosition);
                showcpass = false;
                imgCShowPass.setImageResource(R.drawable.hide);
            } else {
                int cursorPosition = editTextcpass.getSelectionStart();
                int cursorEndPosition = editTextcpass.getSelectionEnd();
                editTextcpass.setTransformationMethod(null);
                editTextcpass.setSelection(cursorPosition, cursorEndPosition);
                showcpass = true;
                imgCShowPass.setImageResource(R.drawable.show);
            }
        }
        if (v == btnSubmit) {
            register();
        }
    }


    /**
     * Validates the fields in a fixed order, and the first failing check puts an error on its
     * field and stops. For example, mobile "98765" (length 5) stops at "Enter Valid Mobile No",
     * and with a valid mobile a password "abc1234" (length 7) stops at the 8-character rule. Only
     * when every check passes is registration() called.
     */
    public void register() {


        String firstName = editTextFirstName.getText().toString();

        String email = editTextEmail.getText().toString();
        String mobile = editTextMobile.getText().toString();
        String password = editTextPassword.getText().toString();
        String cpassword = editTextcpass.getText().toString();
        // Connectivity is checked first; without a connection a popup is shown and no field is
        // validated.
        if (Configuration.hasNetworkConnection(Objects.requireNonNull(getActivity()))) {
            if (firstName.isEmpty()) {
                editTextFirstName.setError("Enter First Name");
            } else if (email.isEmpty()) {
                editTextEmail.setError("Enter Email Id");
            } else if (!Configuration.isEmailValid(email)) {
                editTextEmail.setError("Enter Valid Email Id");
            } else if (mobile.isEmpty()) {
                editTextMobile.setError("Enter Mobile No");
            } else if (mobile.length() < 10 || mobile.length() > 10) {

                editTextMobile.setError("Enter Valid Mobile No");
            } else if (password.isEmpty()) {
                editTextPassword.setError("Enter Password");
            } else if (password.length() < 8) {
                editTextPassword.setError("Password should not be less then 8 characters");
            } else if (cpassword.isEmpty()) {
                editTextcpass.setError("Enter Password");
            } else if (!password.equals(cpassword)) {
                // On a mismatch both password fields get the same error.
                editTextPassword.setError("Password doesn't match");
                editTextcpass.setError("Password doesn't match");
            } else if (editTextrefe.getText().toString().isEmpty()) {
                editTextrefe.setError("Enter Referral Code");
            } else {
                customProgressBar.dialog.dismiss();
                registration(firstName, email, mobile, password, cpassword, editTextrefe.getText().toString());
            }
        } else {
            Configuration.openPopupUpDown(getActivity(), R.style.Dialod_UpDown, "internetError", "No Internet Connectivity");
        }

    }

    /**
     * Builds a new Retrofit client on each call and sends the current referral text. Any status
     * other than "1" shows "Invalid Coupon". A null body or a network failure only closes the
     * progress dialog.
     */
    public void checkreferal() {
        customProgressBar.show(getContext(), "Please Wait...");
        apiinterface apiinterface = new Retrofit.Builder().baseUrl(Configuration.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build().create(apiinterface.class);
        Call<Response> responseCall = apiinterface.checkrefferal("API_KEY_PLACEHOLDER", editTextrefe.getText().toString());

        responseCall.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                customProgressBar.dialog.dismiss();
                if (response.body() != null && !response.body().getStatus().equals("1")) {
                    Toast.makeText(getContext(), "Invalid Coupon", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                customProgressBar.dialog.dismiss();
            }
        });
    }

    /**
     * Posts all fields to the register endpoint. A status of 1 shows a success popup and opens
     * MainActivity with the mobile number as the "mobile" extra. Any other status or a null body
     * just closes the progress dialog, and only a network failure shows the failure toast.
     */
    void registration(String firstname, String email, String mobile, String password, String cpass, String referal) {
        customProgressBar.show(getContext(), "Please Wait...");

        apiinterface apiinterface = new Retrofit.Builder().baseUrl(Configuration.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build().create(apiinterface.class);
        Call<RegisterResponse> call = apiinterface.register("API_KEY_PLACEHOLDER", firstname, email, mobile, password, cpass, referal);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, retrofit2.Response<RegisterResponse> response) {
                customProgressBar.dialog.dismiss();
                if (response.body() != null && response.body().getStatus() == 1) {

                    Configuration.openPopupUpDown(getActivity(), R.style.Dialod_UpDown, "", "Successfully Registered!!!\nPlease login with your credentials");
                    // The extra is read from editTextMobile when the response arrives, not from
                    // the mobile parameter.
                    startActivity(new Intent(getContext(), MainActivity.class).putExtra("mobile", editTextMobile.getText().toString()));
                }

            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                customProgressBar.dialog.dismiss();
                Toast.makeText(getContext(), "Registration failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests a code for the typed mobile number and observes the returned LiveData with this
     * fragment as lifecycle owner. The result has three outcomes: an existing account opens login,
     * any other status besides "1" shows the server message, and status "1" switches to the code
     * row and stores the code.
     */
    public void getotp() {
        customProgressBar.show(getContext(), "Please Wait...");
        homeViewModel.getotp(editTextMobile.getText().toString()).observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                customProgressBar.dialog.dismiss();
                // A null response only closes the dialog, leaving the screen unchanged.
                if (response == null) {
                    return;
                }
                // This branch is chosen by an exact match on the message text, before the status
                // is looked at.
                if (response.getMessage().equals("Account Already Exist, Please login")) {
                    Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (!"1".equals(response.getStatus())) {
                    Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    lnmobile.setVisibility(View.GONE);
                    lnotp.setVisibility(View.VISIBLE);
                    // Stores the code so the later comparison on verify can succeed.
                    otp = response.getOtp();
                    Toast.makeText(getContext(), "OTP" + response.getOtp(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
