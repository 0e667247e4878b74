/*
 * Exercises a signed-in customer's account screens against the test server: profile, wallet and
 * bank transfers, orders, wallet history, referrals and image upload. Each test first creates the
 * customer and server-side data with direct posts. It then opens the screen and follows taps
 * through the started activities and dialogs. It checks shown texts and the last form each
 * endpoint received. List rows are read through rowOf, which gives the list a fixed size and
 * layout first, because view holders exist only for laid-out positions.
 */
package com.calderel.voltemart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.ui.DetailsActivity;
import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.MyOrderActivity;
import com.calderel.voltemart.ui.MywalletActivity;
import com.calderel.voltemart.ui.ProfileActivity;
import com.calderel.voltemart.ui.ReferralActivity;
import com.calderel.voltemart.ui.SplashActivity;
import com.calderel.voltemart.ui.UploadImageActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public class ProfileTest extends ShopTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Registers a customer referred by the given id and returns the new customer's id. */
    private static String signup(String mobile, String referredby) throws Exception {
        post("signup", "fullname", "Ravi K", "email", mobile + "@mail.test", "phone", mobile,
                "password", "secret1", "cpassword", "secret1", "referredby", referredby);
        return post("login", "username", mobile, "password", "secret1").replaceAll(".*\"customerid\":\"([^\"]+)\".*", "$1");
    }

    /** Lays the list out and returns its row at the position. */
    private static View rowOf(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** ProfileActivity once getuserdata has refreshed it. */
    private static ProfileActivity profile() {
        ProfileActivity profile = start(ProfileActivity.class);
        waitFor(() -> text(profile, R.id.txt_name_profile).equals("Asha Rao"));
        return profile;
    }

    @Test
    public void accountOpensTheProfileRefreshedFromTheServer() throws Exception {
        UserData user = loggedInCustomer();
        // Of the customer's 100 reward points, 40 move to the wallet before the screen opens. The
        // profile must then show a wallet of 40 and cashback of 60, the points left.
        post("redeemtowallet", "customerid", user.getId(), "rewardpoints", "40");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.account_layout).performClick();
        ProfileActivity profile = follow(main, ProfileActivity.class);

        waitFor(() -> text(profile, R.id.wallet).equals("40"));
        assertEquals("Asha Rao", text(profile, R.id.txt_name_profile));
        assertEquals(user.getPhone(), text(profile, R.id.txt_mobile_profile));
        assertEquals(user.getEmail(), text(profile, R.id.txt_email_profile));
        assertEquals("60", text(profile, R.id.cashback));
        // The referral code shown is the customer id itself.
        assertEquals(user.getId(), text(profile, R.id.referl_code));
    }

    @Test
    public void moveToWalletRedeemsThePoints() throws Exception {
        UserData user = loggedInCustomer();
        ProfileActivity profile = profile();
        // A fresh customer's 100 reward points are shown as cashback.
        assertEquals("100", text(profile, R.id.cashback));
        profile.findViewById(R.id.move_to_wallet).performClick();
        // The latest dialog is the reward-point one opened by the click, and its submit posts the
        // amount.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reward_point)).setText("30");
        dialog.findViewById(R.id.submit).performClick();

        waitFor(() -> "Reward points moved to wallet".equals(ShadowToast.getTextOfLatestToast()));
        // The server's own user data must now hold 30 in the wallet.
        assertTrue(post("getuserdata", "mobile", user.getPhone()).contains("\"customerwallet\":\"30\""));
        // the profile opened again offers the new wallet to the bank
        follow(profile, MainActivity.class);
        profile().findViewById(R.id.move_to_bank).performClick();
        // The bank dialog prefills its wallet field with the refreshed balance, 30.
        assertEquals("30", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.wallet)).getText().toString());
    }

    @Test
    public void moveToBankSendsTheBankDetails() throws Exception {
        UserData user = loggedInCustomer();
        // All 100 points move to the wallet first, so the wallet holds 100 before 60 of it is sent
        // to the bank.
        post("redeemtowallet", "customerid", user.getId(), "rewardpoints", "100");
        ProfileActivity profile = profile();
        profile.findViewById(R.id.move_to_bank).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.benificary_name)).setText("Asha Rao");
        ((EditText) dialog.findViewById(R.id.acc_no)).setText("123456789012");
        ((EditText) dialog.findViewById(R.id.ifs)).setText("SBIN0001234");
        ((EditText) dialog.findViewById(R.id.bank_name)).setText("State Bank");
        ((EditText) dialog.findViewById(R.id.mobile_no)).setText("9876543210");
        ((EditText) dialog.findViewById(R.id.wallet)).setText("60");
        dialog.findViewById(R.id.submit).performClick();

        waitFor(() -> "Amount will be transferred to your bank account".equals(ShadowToast.getTextOfLatestToast()));
        // The form shows how each dialog field maps to a redeemtobank parameter: the beneficiary
        // to beneName, the account to BankAccount, the IFSC code to ifsc, the bank to BankName,
        // the mobile to SenderMobileNo and the wallet field to amount.
        Map<String, String> form = server.lastForm("redeemtobank");
        assertEquals(user.getId(), form.get("customerid"));
        assertEquals("Asha Rao", form.get("beneName"));
        assertEquals("123456789012", form.get("BankAccount"));
        assertEquals("SBIN0001234", form.get("ifsc"));
        assertEquals("State Bank", form.get("BankName"));
        assertEquals("9876543210", form.get("SenderMobileNo"));
        assertEquals("60", form.get("amount"));
    }

    @Test
    public void myOrdersListsOrdersAndTheirItems() throws Exception {
        UserData user = loggedInCustomer();
        // A cash-on-delivery order of two mugs at offer price 299 is placed directly, with its
        // item list sent as a JSON string in productDetails.
        post("checkout", "customerid", user.getId(), "customeraddress", "12 MG Road", "customerpincode", "560001",
                "totalamount", "638", "pgtype", "cod", "productDetails", "[{\"productid\":\"501\",\"productname\":\"Photo Mug\","
                        + "\"productprice\":\"349.00\",\"offerprice\":\"299.00\",\"quantity\":\"2\",\"size\":\"0\",\"productvarient\":\"0\"}]");
        ProfileActivity profile = profile();
        profile.findViewById(R.id.my_order).performClick();
        MyOrderActivity orders = follow(profile, MyOrderActivity.class);

        waitFor(() -> rows(orders, R.id.recyclerview_myorder) == 1);
        rowOf(orders.findViewById(R.id.recyclerview_myorder), 0).findViewById(R.id.details).performClick();
        // The details dialog is the shown one holding recycler_view; get() fails the test if no
        // such dialog was shown.
        Dialog details = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.recycler_view) != null).findFirst().get();
        assertEquals("638", ((TextView) details.findViewById(R.id.total)).getText().toString()); // looked up before the item rows, which have a total too
        RecyclerView items = details.findViewById(R.id.recycler_view);
        waitFor(() -> items.getAdapter() != null);
        assertTrue(texts(rowOf(items, 0)).contains("Photo Mug"));
        // The item row shows the offer price after leading spaces, and the match is exact.
        assertTrue(texts(rowOf(items, 0)).contains("         ₹ 299.00"));
    }

    @Test
    public void myWalletListsTheTransactions() throws Exception {
        UserData user = loggedInCustomer();
        // One 30-point redemption gives one wallet transaction, listed as a CREDIT of 30.
        post("redeemtowallet", "customerid", user.getId(), "rewardpoints", "30");
        ProfileActivity profile = profile();
        profile.findViewById(R.id.layout_wallet).performClick();
        MywalletActivity wallet = follow(profile, MywalletActivity.class);

        waitFor(() -> rows(wallet, R.id.recyclerview_wallet) == 1);
        assertTrue(texts(rowOf(wallet.findViewById(R.id.recyclerview_wallet), 0)).containsAll(
                List.of("30", "rewardpoints(Point)", "CREDIT")));
    }

    @Test
    public void referralsShowCountsAndReferredCustomers() throws Exception {
        UserData user = loggedInCustomer();
        // Two new customers are chained from this one: the friend is referred by the customer, and
        // the friend's friend by the friend. Their mobiles keep the customer's digits after the
        // first two, so a phone such as 9812345678 gives 9712345678 and 9612345678.
        String friend = signup("97" + user.getPhone().substring(2), user.getId());
        String friendOfFriend = signup("96" + user.getPhone().substring(2), friend);
        ProfileActivity profile = profile();
        profile.findViewById(R.id.my_referal).performClick();
        ReferralActivity referrals = follow(profile, ReferralActivity.class);

        // Only the direct referral counts here: one row, with a total count and a today count of
        // 1.
        waitFor(() -> rows(referrals, R.id.recyclerview_referral) == 1 && text(referrals, R.id.totalregistered).equals("1"));
        assertEquals("1", text(referrals, R.id.todayregistered));
        RecyclerView list = referrals.findViewById(R.id.recyclerview_referral);
        assertEquals(friend, ((TextView) rowOf(list, 0).findViewById(R.id.customer_id)).getText().toString());
        // Tapping the referral's id fills its nested list, which must show the customer that
        // referral brought in.
        rowOf(list, 0).findViewById(R.id.customer_id_layout).performClick();
        RecyclerView details = rowOf(list, 0).findViewById(R.id.recyclerview_details);
        waitFor(() -> details.getAdapter() != null);
        assertTrue(texts(rowOf(details, 0)).contains(friendOfFriend));
    }

    @Test
    public void referralFragmentsLeaveNoObserverOnTheActivity() throws Exception {
        loggedInCustomer();
        ReferralActivity referrals = start(ReferralActivity.class);
        settle();
        // The observer count on the activity's lifecycle before the fragment views are remade.
        int observers = ((LifecycleRegistry) referrals.getLifecycle()).getObserverCount();
        // the fragments' views are destroyed and made again, as on going back to them
        FragmentManager fragments = referrals.getSupportFragmentManager();
        for (int container : new int[]{R.id.today_container, R.id.total_container}) {
            Fragment fragment = fragments.findFragmentById(container);
            // commitNow runs each detach and attach at once, so each fragment's view is destroyed
            // and recreated before the next container.
            fragments.beginTransaction().detach(fragment).commitNow();
            fragments.beginTransaction().attach(fragment).commitNow();
        }
        settle();
        // Equal counts mean recreating the views left no extra observer on the activity.
        assertEquals(observers, ((LifecycleRegistry) referrals.getLifecycle()).getObserverCount());
    }

    @Test
    public void uploadFilesEveryPickedImageUnderTheCustomer() throws Exception {
        UserData user = loggedInCustomer();
        // Key and value pairs for product 502, a customizable product that needs three images.
        String[] product = {"categoryid", "5", "product_id", "502", "customization", "1", "no_of_images", "3", "quantity", "0",
                "price", "799.00", "offer_amount", "649.00", "stock", "0", "available", "1", "product_name", "Photo Frame Set"};
        for (int i = 0; i < product.length; i += 2) SplashActivity.savePreferences(product[i], product[i + 1]);
        DetailsActivity details = start(DetailsActivity.class);
        details.findViewById(R.id.upload).performClick();
        UploadImageActivity upload = follow(details, UploadImageActivity.class);

        // The upload screen shows one slot for each required image.
        waitFor(() -> rows(upload, R.id.recyclerview) == 3);
        // upload before any pick: no request, and the progress dialog goes again
        upload.findViewById(R.id.upload).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // the first tap asks for CAMERA, after its rationale; the grant opens the picker
        shadowOf(upload.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        rowOf(upload.findViewById(R.id.recyclerview), 0).findViewById(R.id.cardview).performClick();
        // The permission requested first is CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(upload).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric's package manager counts the manifest's CAMERA as granted, so the tap may open one already
        while (shadowOf(upload).getNextStartedActivityForResult() != null) continue;
        // The grant is recorded in the shadow application and then reported back as the activity's
        // permission result, which opens the picker for slot 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        upload.onRequestPermissionsResult(shadowOf(upload).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        List<String> sent = new ArrayList<>();
        for (int slot = 0; slot < 3; slot++) {
            // Slot 0's picker came from the permission grant; each later slot is tapped to open
            // its own picker.
            if (slot > 0) rowOf(upload.findViewById(R.id.recyclerview), slot).findViewById(R.id.cardview).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Widths of 4, 5 and 6 pixels give each slot a different PNG, so the order of the sent
            // images can be checked.
            Bitmap.createBitmap(4 + slot, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            sent.add(Base64.getEncoder().encodeToString(png.toByteArray()));
            // Each slot gets its own content URI, image ids 7 to 9, bound to that PNG's bytes and
            // returned as the picker's result.
            Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + (7 + slot));
            shadowOf(upload.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
            shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
            // The slot must now show the picked image.
            assertTrue(((ImageView) rowOf(upload.findViewById(R.id.recyclerview), slot).findViewById(R.id.imageview)).getDrawable() != null);
        }
        upload.findViewById(R.id.upload).performClick();

        waitFor(() -> "Image inserted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The upload goes under the customer's id and the product id 502 saved above.
        assertEquals(user.getId(), server.lastForm("insert_image").get("userid"));
        assertEquals("502", server.lastForm("insert_image").get("id"));
        // each picked image's bytes, as Base64 text
        JSONArray images = new JSONArray(server.lastForm("insert_image").get("cImage"));
        // There must be three entries, in slot order, each equal to the Base64 of its slot's PNG.
        assertEquals(3, images.length());
        for (int i = 0; i < 3; i++) assertEquals(sent.get(i), images.getJSONObject(i).getString("image"));
    }
}
