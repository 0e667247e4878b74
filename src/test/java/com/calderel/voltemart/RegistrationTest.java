package com.calderel.voltemart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.ui.LoginActivity;
import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.ProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Function;

public class RegistrationTest extends ShopTestBase {

    /**
     * The activity under test. requestOtp or a test sets it, and the first test later replaces it
     * with the LoginActivity that MainActivity starts.
     */
    private LoginActivity login;

    private EditText field(int id) {
        return login.findViewById(id);
    }

    /**
     * The clock's last eight digits, zero-padded by adding and then dropping a leading 1. For
     * example, a time ending 00012345 gives 100012345, then "00012345", then "9700012345". This
     * gives each test its own mobile.
     */
    private static String newMobile() {
        return "97" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
    }

    /** Opens sign-up, asks for an OTP for the mobile and returns the OTP the app was sent (it shows it as "OTP<code>"). */
    private String requestOtp(String mobile) {
        login = start(LoginActivity.class);
        login.findViewById(R.id.sign_up).performClick();
        settle();
        field(R.id.edittext_mobile).setText(mobile);
        login.findViewById(R.id.btn_enter_otp).performClick();
        // The OTP reply comes over the network, so the toast is read only once the reply has shown
        // the OTP row.
        waitFor(() -> login.findViewById(R.id.ln_otp).getVisibility() == View.VISIBLE);
        // Drops the "OTP" prefix, so "OTP482913" gives "482913".
        return ShadowToast.getTextOfLatestToast().substring(3);
    }

    private void verify(String otp) {
        field(R.id.edittext_otp).setText(otp);
        login.findViewById(R.id.btn_verify_otp).performClick();
    }

    /** Types the referral code; the fragment checks it with the server once it has 8 characters. */
    private void referral(String code) {
        field(R.id.edittext_refferal).setText(code);
        // Waits for the progress dialog of the referral check to close, which means the server's
        // reply has been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void fill(String name, String email, String mobile, String password, String cpassword) {
        field(R.id.edittext_first_name).setText(name);
        field(R.id.edittext_email).setText(email);
        field(R.id.edittext_mobile).setText(mobile);
        field(R.id.edittext_password).setText(password);
        field(R.id.edittext_cpassword).setText(cpassword);
        // Every field is set before the click, so each call replaces all values from the previous
        // fill.
        login.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void registersWithOtpAndReferralCode() throws Exception {
        // The code is read while the helper's customer is still logged in. The logout below then
        // clears that login before the new customer signs up.
        String code = loggedInCustomer().getId(); // a customer's referral code is their id
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        String mobile = newMobile();
        verify(requestOtp(mobile));
        // Submit appears only after a matching OTP. The third test sees it stay GONE after a wrong
        // one.
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_submit).getVisibility());
        // Counting toasts before and after tells whether the referral check raised one, whatever
        // toasts came earlier.
        int toasts = ShadowToast.shownToastCount();
        referral(code);
        assertEquals("a valid code raises no toast", toasts, ShadowToast.shownToastCount());

        fill("Meera Iyer", "meera@mail.test", mobile, "password8", "password8");
        // The signup reply is asynchronous, so this waits until the activity asks for its next
        // screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class);
        assertEquals(mobile, main.getIntent().getStringExtra("mobile"));
        assertEquals("Successfully Registered!!!\nPlease login with your credentials",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Proves the referral code reached the server as the signup form's referredby value.
        assertEquals(code, server.lastForm("signup").get("referredby"));

        // the new customer logs in first, as the popup says, and then sees the profile
        main.findViewById(R.id.account_layout).performClick();
        login = follow(main, LoginActivity.class);
        field(R.id.login_mobile).setText(mobile);
        field(R.id.login_password).setText("password8");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the activity. Waiting for that also ensures its next intent
        // has been sent.
        waitFor(login::isFinishing);
        MainActivity home = follow(login, MainActivity.class);
        home.findViewById(R.id.account_layout).performClick();
        ProfileActivity profile = follow(home, ProfileActivity.class);
        // The profile name comes from the server, so this waits for it to be filled in.
        waitFor(() -> ((TextView) profile.findViewById(R.id.txt_name_profile)).getText().toString().equals("Meera Iyer"));
    }

    @Test
    public void badMobileAndServerErrorsKeepTheFormOpen() throws Exception {
        String mobile = newMobile();
        login = start(LoginActivity.class);
        login.findViewById(R.id.sign_up).performClick();
        settle();
        // Dropping the first digit leaves nine digits, for example "700012345", which the app
        // rejects with a toast.
        field(R.id.edittext_mobile).setText(mobile.substring(1));
        login.findViewById(R.id.btn_enter_otp).performClick();
        waitFor(() -> "Enter a valid mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, login.findViewById(R.id.ln_otp).getVisibility());
        // The replacement sends "otp" as a JSON object rather than a string. The old handler is
        // kept so it can be restored.
        Function<Map<String, String>, JsonObject> sendOtp = answer("getotp", form -> {
            JsonObject unreadable = new JsonObject();
            unreadable.add("otp", new JsonObject());
            return unreadable;
        });
        // The server is static and shared by every test, so finally must put the real handler back
        // even if the wait times out.
        try {
            login.findViewById(R.id.btn_enter_otp).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            answer("getotp", sendOtp);
        }
        // An unreadable OTP reply must leave the OTP row hidden.
        assertEquals(View.GONE, login.findViewById(R.id.ln_otp).getVisibility());

        verify(requestOtp(mobile));
        Function<Map<String, String>, JsonObject> refer = answer("checkrefer", ShopTestBase::serverError);
        Function<Map<String, String>, JsonObject> signup = answer("signup", ShopTestBase::serverError);
        try {
            referral("ABCD1234");
            fill("Meera Iyer", "meera@mail.test", mobile, "password8", "password8");
            waitFor(() -> server.lastForm("signup") != null && mobile.equals(server.lastForm("signup").get("phone")));
            settle();
        } finally {
            answer("checkrefer", refer);
            answer("signup", signup);
        }
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void formChecksStopBadInput() {
        String mobile = newMobile();
        String otp = requestOtp(mobile);
        // Chooses an OTP that cannot match: 654321 if the real one is 123456, otherwise 123456.
        verify(otp.equals("123456") ? "654321" : "123456");
        assertEquals("Otp doesn't match", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.btn_submit).getVisibility());
        verify(otp);
        referral("ZZZZZZZZ");
        assertEquals("Invalid Coupon", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.signin).performClick();
        // getNextStartedActivity takes the intent off the queue, so it cannot be mistaken for a
        // later start.
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Each fill breaks one field and keeps the others valid, so each error belongs to that
        // field: an empty name, "meera@mail" with no dot in the domain, a nine-digit mobile, a
        // seven-character password, and then mismatched passwords.
        fill("", "meera@mail.test", mobile, "password8", "password8");
        assertEquals("Enter First Name", field(R.id.edittext_first_name).getError().toString());
        fill("Meera Iyer", "meera@mail", mobile, "password8", "password8");
        assertEquals("Enter Valid Email Id", field(R.id.edittext_email).getError().toString());
        fill("Meera Iyer", "meera@mail.test", mobile.substring(1), "password8", "password8");
        assertEquals("Enter Valid Mobile No", field(R.id.edittext_mobile).getError().toString());
        fill("Meera Iyer", "meera@mail.test", mobile, "pass7ch", "pass7ch");
        assertEquals("Password should not be less then 8 characters", field(R.id.edittext_password).getError().toString());
        fill("Meera Iyer", "meera@mail.test", mobile, "password8", "password9");
        assertEquals("Password doesn't match", field(R.id.edittext_cpassword).getError().toString());
        settle();
        Map<String, String> signup = server.lastForm("signup");
        // The shared server may hold another test's signup, so only a form carrying this mobile
        // would count as sent.
        assertTrue("nothing was sent", signup == null || !mobile.equals(signup.get("phone")));
    }
}
