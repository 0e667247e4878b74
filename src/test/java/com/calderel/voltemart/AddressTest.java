/*
 * Exercises the address screens: choosing and deleting in the address book, adding a new address
 * behind a pincode check, attaching the device location, and editing an entry. Addresses are
 * seeded by posting to the server's addaddress endpoint. Each result is checked on both sides:
 * what the screen or the default SharedPreferences show, and what getaddress or the last submitted
 * form holds. Location is set up through Robolectric's LocationManager and permission shadows
 * before the screen that reads it acts.
 */
package com.calderel.voltemart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.ui.CartActivity;
import com.calderel.voltemart.ui.CheckOutActivityy;
import com.calderel.voltemart.ui.SplashActivity;
import com.calderel.voltemart.ui.UpdateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends ShopTestBase {

    /**
     * Posts an address for the user straight to the server, so a test starts with entries already
     * in the address book.
     */
    private static void address(UserData user, String address, String city, String state, String pincode) throws Exception {
        post("addaddress", "customerid", user.getId(), "name", "Asha Rao", "mobile", user.getPhone(), "address", address,
                "city", city, "state", state, "pincode", pincode);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Passes once the text has appeared in any toast shown so far, not only the latest, so a later
     * toast cannot hide it.
     */
    private static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Types a pincode and waits for the serviceability reply, which closes the progress dialog. */
    private static void typePincode(Activity activity, String pincode) {
        type(activity, R.id.pincode, pincode);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Whether the screen has opened the cart; it also asks for location permission, which starts the system's dialog. */
    private static boolean openedCart(Activity activity) {
        // Peeking leaves the intent queued, so follow can still take it after this check.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(CartActivity.class.getName());
    }

    /** The device has a GPS fix (the app reads it only with location permission). */
    private static void gpsFix() {
        // These coordinates are what the later tests expect to find in the lat and lon form
        // fields: 12.97 and 77.59.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static void grantLocation() {
        // Grants the permission to the application. A screen that has already asked also needs
        // onRequestPermissionsResult delivered, as the location test does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void addressBookListsChoosesAndDeletes() throws Exception {
        UserData user = loggedInCustomer();
        address(user, "12 MG Road", "New Delhi", "Delhi", "110001");
        address(user, "7 Marine Drive", "Mumbai", "Maharashtra", "400001");
        inCart("101", "Neem Face Wash", "150.00", "120.00", "0");
        CartActivity cart = start(CartActivity.class);
        waitFor(() -> rows(cart, R.id.recyclerview_cart) == 1);
        cart.findViewById(R.id.change).performClick();
        CheckOutActivityy book = follow(cart, CheckOutActivityy.class);
        // The book lists the later-posted 7 Marine Drive as row 0, ahead of 12 MG Road.
        waitFor(() -> rows(book, R.id.address_recy) == 2);
        assertEquals("7 Marine Drive", ((TextView) listRow(book, R.id.address_recy, 0).findViewById(R.id.address)).getText());
        book.order("S"); // the address screen's result popup is shown
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Selecting row 1 starts CartActivity while the default-address update is still in flight.
        // Its dialog is captured now so it can be checked closed after the toast.
        listRow(book, R.id.address_recy, 1).findViewById(R.id.address_select).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        CartActivity chosen = follow(book, CartActivity.class);
        // The delivery line joins address, state, city and pincode with commas.
        assertEquals("12 MG Road,Delhi,New Delhi,110001", text(chosen, R.id.delivery_address));
        assertEquals("12 MG Road", SplashActivity.getPreferences("Default_address", ""));
        waitForToast("Default Address Updated");
        assertFalse(wait.isShowing());
        // After the update, getaddress lists the chosen 12 MG Road before 7 Marine Drive.
        assertTrue(post("getaddress", "customerid", user.getId()).indexOf("12 MG Road") < post("getaddress", "customerid", user.getId()).indexOf("7 Marine Drive"));

        // The list has not been reloaded, so row 0 is still 7 Marine Drive. Deleting it removes
        // that entry on the server and reopens the cart.
        listRow(book, R.id.address_recy, 0).findViewById(R.id.delete).performClick();
        waitForToast("Address Removed Successfully");
        assertEquals(CartActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        String left = post("getaddress", "customerid", user.getId());
        assertFalse(left.contains("7 Marine Drive"));
        assertTrue(left.contains("12 MG Road"));
    }

    @Test
    public void newAddressIsSavedAndBecomesTheDeliveryAddress() throws Exception {
        UserData user = loggedInCustomer();
        CheckOutActivityy book = start(CheckOutActivityy.class);
        Spinner states = book.findViewById(R.id.state);
        // The state spinner holds four entries once the states arrive; a selection made before
        // then would have nothing to pick.
        waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() == 4);
        book.findViewById(R.id.add_address).performClick();
        assertTrue(book.findViewById(R.id.ln_address).isShown());

        type(book, R.id.label, "Home");
        type(book, R.id.address, "21 Brigade Road");
        type(book, R.id.city, "Bengaluru");
        // Position 2 is sent as state id 3, which the server stores as Karnataka, as the later
        // asserts show.
        states.setSelection(2);
        settle();
        // 380009 is outside the served area, so the check answers with the refusal toast.
        type(book, R.id.pincode, "380009");
        waitForToast("Sorry!!Currently we are not servicing in your area");
        // Counting toasts proves the CheckOut click adds exactly one more, the same refusal,
        // instead of saving the address.
        int toasts = ShadowToast.shownToastCount();
        book.findViewById(R.id.CheckOut).performClick(); // an unserved pincode is not saved
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Sorry!!Currently we are not servicing in your area", ShadowToast.getTextOfLatestToast());
        assertFalse(post("getaddress", "customerid", user.getId()).contains("21 Brigade Road"));

        // An empty address with a served pincode reaches the server, which refuses it. The default
        // address must stay empty and no cart is started.
        type(book, R.id.address, ""); // the server rejects it: nothing is kept, the cart does not open
        typePincode(book, "560001");
        book.findViewById(R.id.CheckOut).performClick();
        waitForToast("Please enter address");
        assertFalse(openedCart(book));
        assertEquals("", SplashActivity.getPreferences("Default_address", ""));

        type(book, R.id.address, "21 Brigade Road");
        book.findViewById(R.id.CheckOut).performClick(); // without location permission
        waitFor(() -> openedCart(book));
        assertEquals("3", server.lastForm("addaddress").get("state"));
        assertTrue(post("getaddress", "customerid", user.getId()).contains("\"contactstate\":\"Karnataka\""));
        CartActivity cart = follow(book, CartActivity.class);
        assertEquals("21 Brigade Road,Karnataka,Bengaluru,560001", text(cart, R.id.delivery_address));
        assertEquals("560001", SplashActivity.getPreferences("pincode", ""));
    }

    @Test
    public void locationGrantedAfterOpeningIsSavedWithTheAddress() throws Exception {
        loggedInCustomer();
        gpsFix();
        CheckOutActivityy book = start(CheckOutActivityy.class);
        Spinner states = book.findViewById(R.id.state);
        waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() == 4);
        // Permission arrives after the screen has opened, so its result callback is delivered by
        // hand with request code 200. The saved address then carries the GPS latitude.
        grantLocation();
        book.onRequestPermissionsResult(200, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        book.findViewById(R.id.add_address).performClick();
        type(book, R.id.address, "21 Brigade Road");
        type(book, R.id.city, "Bengaluru");
        states.setSelection(2);
        typePincode(book, "560001");
        book.findViewById(R.id.CheckOut).performClick();
        waitFor(() -> openedCart(book));
        assertEquals("12.97", server.lastForm("addaddress").get("lat"));
    }

    @Test
    public void editedAddressIsUpdatedOnTheServer() throws Exception {
        UserData user = loggedInCustomer();
        address(user, "12 MG Road", "New Delhi", "Delhi", "110001");
        CheckOutActivityy book = start(CheckOutActivityy.class);
        waitFor(() -> rows(book, R.id.address_recy) == 1);
        listRow(book, R.id.address_recy, 0).findViewById(R.id.edit).performClick();
        // The GPS fix and the permission are set before UpdateActivity is brought up through
        // follow, so that screen can read the location.
        gpsFix();
        grantLocation();
        UpdateActivity edit = follow(book, UpdateActivity.class);
        // The edit screen is prefilled from the chosen row.
        assertEquals("12 MG Road", text(edit, R.id.address));
        assertEquals("New Delhi", text(edit, R.id.city));

        type(edit, R.id.address, "14 MG Road");
        type(edit, R.id.pincode, "110016");
        edit.findViewById(R.id.update).performClick();
        waitForToast("Address Updated Successfully");
        String saved = post("getaddress", "customerid", user.getId());
        // Both edited fields appear in the server record, and afterwards the screen starts
        // CartActivity.
        assertTrue(saved.contains("\"contactaddress\":\"14 MG Road\"") && saved.contains("\"contactpincode\":\"110016\""));
        assertEquals("77.59", server.lastForm("updateaddress").get("lon")); // where the device is, not a fixed place
        assertEquals(CartActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
