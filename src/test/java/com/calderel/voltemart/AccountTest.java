/*
 * Drives the account screens end to end under Robolectric against the shop server behind `server`:
 * logging in, forgotten and changed passwords, logging out from three screens, and vendor sign-up.
 * Each test types into EditTexts and clicks. It then uses waitFor until a toast, a finishing
 * activity or a started intent shows that the asynchronous reply has been handled. Login state is
 * read back through SessionManager and the stored user through PrefManager, so the assertions
 * check what the app kept rather than what a screen shows.
 */
package com.calderel.voltemart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.ui.ChangePasswordActivity;
import com.calderel.voltemart.ui.LoginActivity;
import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.OfferActivity;
import com.calderel.voltemart.ui.ProfileActivity;
import com.calderel.voltemart.ui.SplashActivity;
import com.calderel.voltemart.ui.VendorRegisteration;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.Function;

public class AccountTest extends ShopTestBase {

    /**
     * The application context that loggedIn and the PrefManager reads use, so they see what the
     * activities stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills mobile and password and clicks login. The reply arrives asynchronously, so callers
     * must waitFor a toast or the activity finishing before asserting.
     */
    private static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.login_mobile, mobile);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Builds a SessionManager on each call, so a check made after a logout sees the changed state.
     */
    private boolean loggedIn() {
        return new SessionManager(app).isLoggedIn();
    }

    @Test
    public void logInStoresTheUserAndOpensHome() throws Exception {
        // loggedInCustomer leaves a session behind, so the logout below makes the login screen
        // start signed out. The address posted first is what a successful login later stores as
        // the default.
        UserData user = loggedInCustomer();
        post("addaddress", "customerid", user.getId(), "name", "Asha Rao", "mobile", user.getPhone(),
                "address", "12 MG Road", "city", "Bengaluru", "state", "Karnataka", "pincode", "560001");
        PrefManager.getInstance(app).logout();
        LoginActivity login = start(LoginActivity.class);

        logIn(login, user.getPhone(), "wrong-pass");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile or password", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());

        // answer swaps the handler for the login endpoint and returns the one it replaced. The
        // finally block puts it back, so the last login attempt reaches the real handler even if
        // this wait fails.
        Function<Map<String, String>, JsonObject> real = answer("login", ShopTestBase::serverError);
        try {
            logIn(login, user.getPhone(), "secret1");
            waitFor(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            answer("login", real);
        }
        assertFalse(loggedIn());
        // A failed request must still dismiss the progress dialog; otherwise the screen would stay
        // blocked behind it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the right password the login screen finishes itself and starts MainActivity. The
        // stored address and pincode come from the address posted at the start.
        logIn(login, user.getPhone(), "secret1");
        waitFor(login::isFinishing);
        follow(login, MainActivity.class);
        assertTrue(loggedIn());
        UserData stored = PrefManager.getInstance(app).getUserData();
        assertEquals(user.getId(), stored.getId());
        assertEquals(user.getPhone(), stored.getPhone());
        assertEquals(user.getEmail(), stored.getEmail());
        assertEquals("12 MG Road", SplashActivity.getPreferences("Default_address", ""));
        assertEquals("560001", SplashActivity.getPreferences("pincode", ""));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        String mobile = loggedInCustomer().getPhone();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_mobile, mobile);
        login.findViewById(R.id.forgot_password).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your password has been sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        // The request must carry the typed mobile under the form key username.
        assertEquals(mobile, server.lastForm("forgotpassword").get("username"));
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        UserData user = loggedInCustomer();
        ProfileActivity profile = start(ProfileActivity.class);
        profile.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = follow(profile, ChangePasswordActivity.class);
        type(change, R.id.edittext_password, "newsecret9");
        type(change, R.id.edittext_cpassword, "newsecret9");
        change.findViewById(R.id.btn_submit).performClick();
        // Success shows as a started activity rather than a toast, and the form must name the
        // logged-in customer's id.
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals(user.getId(), server.lastForm("updatepassword").get("customerid"));

        // The login screen that opens accepts the new password, which shows the server stored it.
        LoginActivity login = follow(change, LoginActivity.class);
        logIn(login, user.getPhone(), "newsecret9");
        waitFor(login::isFinishing);
        follow(login, MainActivity.class);
    }

    @Test
    public void refusedPasswordChangeStaysAndShowsTheServersMessage() throws Exception {
        // A customer id the server does not know makes updatepassword refuse. The screen then
        // shows the server's text and starts nothing.
        PrefManager.getInstance(app).userLogin(new UserData("NOSUCHID", "9800000000", "Asha Rao", "asha@mail.test", "0", "0", "0"));
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.edittext_password, "newsecret9");
        type(change, R.id.edittext_cpassword, "newsecret9");
        change.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Invalid customer".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(change).peekNextStartedActivity());
    }

    @Test
    public void logOutFromProfileAndFromTheBottomBar() throws Exception {
        loggedInCustomer();
        ProfileActivity profile = start(ProfileActivity.class);
        profile.findViewById(R.id.logout).performClick();
        // Runs 2000 ms of main-looper time so any delayed step of the logout has happened before
        // the started LoginActivity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        follow(profile, LoginActivity.class);
        assertEquals("Successfully logged out", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        assertNull(PrefManager.getInstance(app).getUserData().getId());

        // Each logout path starts from a fresh login and must clear both the session and the
        // stored user id.
        loggedInCustomer();
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.logout);
        // Picking the logout item on the bottom bar finishes MainActivity at once, without running
        // any looper time.
        assertTrue(main.isFinishing());
        assertFalse(loggedIn());
        assertNull(PrefManager.getInstance(app).getUserData().getId());

        loggedInCustomer();
        OfferActivity offers = start(OfferActivity.class, new Intent(app, OfferActivity.class).putExtra("offer", "1"));
        ((BottomNavigationView) offers.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.logout);
        assertFalse(loggedIn());
        assertNull(PrefManager.getInstance(app).getUserData().getId());
    }

    @Test
    public void prefManagerLogoutAlsoEndsTheSession() throws Exception {
        loggedInCustomer();
        // PrefManager.logout alone, with no screen involved, must also end the SessionManager
        // session.
        PrefManager.getInstance(app).logout();
        assertFalse(loggedIn());
    }

    @Test
    public void vendorIsRegisteredAndLoginOpens() {
        VendorRegisteration vendor = start(VendorRegisteration.class);
        type(vendor, R.id.edittext_name, "Ravi Kumar");
        type(vendor, R.id.edittext_mobile, "9123456780");
        type(vendor, R.id.edittext_email, "ravi@shop.test");
        type(vendor, R.id.edittext_company, "Kumar Traders");
        type(vendor, R.id.edittext_address, "4 Market Street");
        type(vendor, R.id.edittext_password, "vendor123");
        type(vendor, R.id.edittext_cpassword, "vendor123");
        vendor.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(vendor).peekNextStartedActivity() != null);

        follow(vendor, LoginActivity.class);
        assertEquals("Vendor Resistration Successfull!", ShadowToast.getTextOfLatestToast());
        // The vendor form's fields reach the server under the keys aEmail, company and aMobile;
        // the success toast shows as the login screen opens.
        Map<String, String> form = server.lastForm("vendor");
        assertEquals("ravi@shop.test", form.get("aEmail"));
        assertEquals("Kumar Traders", form.get("company"));
        assertEquals("9123456780", form.get("aMobile"));
    }
}
