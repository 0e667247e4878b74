/*
 * Covers the cart from filling it to paying. It tests adding from the offer and details screens,
 * the Room cart's counts and sums, quantity changes, the amount shown for each combination of
 * payment checkboxes, and orders placed by cash, wallet or an online payment screen. CartViewModel
 * LiveData is read with observeForever plus waitFor, because Room answers asynchronously. Checkout
 * results are checked in two places: the order popup found among the shown dialogs, and the last
 * form the server received for checkout, orderupdate or myorder.
 */
package com.calderel.voltemart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Database.Cart;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.ui.CartActivity;
import com.calderel.voltemart.ui.CheckoutActivity;
import com.calderel.voltemart.ui.DetailsActivity;
import com.calderel.voltemart.ui.LoginActivity;
import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.OfferActivity;
import com.paynimo.android.payment.PaymentModesActivity;
import com.payumoney.sdkui.ui.PaymentStandInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CartTest extends ShopTestBase {

    /** A customer with a saved address (and 100 in the wallet if asked), logged in through LoginActivity so WebService.login stores the address, minAmount and shippingCharge. */
    private static UserData signedIn(boolean wallet) throws Exception {
        // The address and the wallet credit must exist on the server before the login below, since
        // the login reply is what puts them on the device.
        UserData user = loggedInCustomer();
        post("addaddress", "customerid", user.getId(), "name", "Asha Rao", "mobile", user.getPhone(), "address", "12 MG Road",
                "city", "New Delhi", "state", "Delhi", "pincode", "110001");
        if (wallet) post("redeemtowallet", "customerid", user.getId(), "rewardpoints", "100");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_mobile)).setText(user.getPhone());
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes once the reply is stored. MainActivity is not followed,
        // because only the stored data matters here.
        waitFor(login::isFinishing);
        return user;
    }

    private static CartActivity cartWithFaceWash() {
        inCart("101", "Neem Face Wash", "150.00", "120.00", "0");
        CartActivity cart = start(CartActivity.class);
        // The cart is ready when both its one row and the total show: the 120 offer price plus 40
        // shipping gives ₹ 160.
        waitFor(() -> rows(cart, R.id.recyclerview_cart) == 1 && text(cart, R.id.txt_to_pay).equals(" ₹ 160"));
        return cart;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tick(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Collects every emission and returns the newest, waiting until the first one arrives. The
     * observer is never removed, so it stays registered for the rest of the test.
     */
    private static <T> T latest(LiveData<T> data) {
        List<T> seen = new ArrayList<>();
        data.observeForever(seen::add);
        waitFor(() -> !seen.isEmpty());
        return seen.get(seen.size() - 1);
    }

    /** Empties the Room cart, which can still hold rows that an earlier test of the run left. */
    private static void emptyCart() {
        CartViewModel model = new CartViewModel(RuntimeEnvironment.getApplication());
        model.deleteall();
        List<Integer> count = new ArrayList<>();
        model.GetCount().observeForever(count::add);
        // deleteall runs asynchronously, so this waits for an emission of 0 rather than trusting
        // the first value, which may still be the old count.
        waitFor(() -> !count.isEmpty() && count.get(count.size() - 1) == 0);
    }

    /** An empty cart, then Neem Face Wash added from offer 1's list, once its summary bar shows it. */
    private static OfferActivity faceWashAddedFromTheOffer() {
        emptyCart();
        OfferActivity offer = start(OfferActivity.class, new Intent(RuntimeEnvironment.getApplication(), OfferActivity.class).putExtra("offer", "1"));
        // Offer 1 lists three products: row 0 is Neem Face Wash and row 1 the Cotton T-Shirt.
        waitFor(() -> rows(offer, R.id.offer_product) == 3);
        listRow(offer, R.id.offer_product, 0).findViewById(R.id.btn_add_most).performClick();
        // the count and the cost arrive from two queries, each in its own time
        waitFor(() -> text(offer, R.id.txt_item_count).equals("1 items") && text(offer, R.id.txt_item_price).equals(" ₹ 120"));
        return offer;
    }

    private static Dialog orderPopup() {
        // Picks the first shown dialog that has a message view, which progress dialogs lack. null
        // means no order popup has appeared yet.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.message) != null) return dialog;
        }
        return null;
    }

    @Test
    public void addingFromAnOfferAndFromDetailsFillsTheCart() {
        OfferActivity offer = faceWashAddedFromTheOffer();

        listRow(offer, R.id.offer_product, 1).performClick(); // Cotton T-Shirt, sizes S, M, L
        DetailsActivity details = follow(offer, DetailsActivity.class);
        Spinner sizes = details.findViewById(R.id.txt_qty);
        // There are four entries for sizes S, M and L. Clicking add before choosing gives the
        // Select Size toast, and position 3 picks L.
        waitFor(() -> sizes.getAdapter() != null && sizes.getAdapter().getCount() == 4);
        tick(details, R.id.btn_add_most);
        assertEquals("Select Size", ShadowToast.getTextOfLatestToast());
        sizes.setSelection(3);
        settle();
        tick(details, R.id.btn_add_most);
        waitFor(() -> text(details, R.id.txt_item_count).equals("2 items") && text(details, R.id.txt_item_price).equals(" ₹ 519")); // offer prices 120 + 399
        // Product 301's cart row stores the chosen size in lower case, as l.
        assertEquals("l", latest(new CartViewModel(RuntimeEnvironment.getApplication()).getitems("301")).size);
    }

    @Test
    public void offerProductRemovedInTheCartStaysOut() {
        OfferActivity offer = faceWashAddedFromTheOffer();
        tick(offer, R.id.view_cart_layout);
        CartActivity cart = follow(offer, CartActivity.class);
        waitFor(() -> rows(cart, R.id.recyclerview_cart) == 1);
        // Minus at quantity 1 deletes the row. After the queued work settles, product 101 must
        // still have no row.
        listRow(cart, R.id.recyclerview_cart, 0).findViewById(R.id.btn_minus).performClick();
        waitFor(() -> cart.findViewById(R.id.no_carts).getVisibility() == View.VISIBLE);
        settle();
        assertNull(latest(new CartViewModel(RuntimeEnvironment.getApplication()).getitems("101")));
    }

    @Test
    public void cartShowsItsAmountsAndChangesQuantities() throws Exception {
        signedIn(false);
        CartActivity cart = cartWithFaceWash();
        assertEquals(" ₹ 120", text(cart, R.id.txt_item_total)); // the offer price, not the list price 150
        assertEquals("40", text(cart, R.id.shiping_charge));
        // The saving is the list price less the offer price, 150 - 120 = 30, and it arrives after
        // the first total.
        waitFor(() -> text(cart, R.id.txt_to_save).equals(" ₹ 30"));
        assertEquals("Neem Face Wash", ((TextView) listRow(cart, R.id.recyclerview_cart, 0).findViewById(R.id.txt_cartitem_name)).getText());

        listRow(cart, R.id.recyclerview_cart, 0).findViewById(R.id.btn_plus).performClick();
        // Plus doubles the item total to 240, and 240 + 40 shipping gives 280 to pay.
        waitFor(() -> text(cart, R.id.txt_to_pay).equals(" ₹ 280"));
        assertEquals(" ₹ 240", text(cart, R.id.txt_item_total));
        assertEquals("2", ((TextView) listRow(cart, R.id.recyclerview_cart, 0).findViewById(R.id.txt_quantity)).getText());

        listRow(cart, R.id.recyclerview_cart, 0).findViewById(R.id.btn_minus).performClick();
        waitFor(() -> text(cart, R.id.txt_to_pay).equals(" ₹ 160"));
        listRow(cart, R.id.recyclerview_cart, 0).findViewById(R.id.btn_minus).performClick(); // at 1: the row is deleted
        waitFor(() -> cart.findViewById(R.id.no_carts).getVisibility() == View.VISIBLE);
        // An empty cart hides the proceed button as well as showing the empty view.
        assertEquals(View.GONE, cart.findViewById(R.id.proceed).getVisibility());

        // a sized item keeps its size through plus and minus, and its order is placed
        inCart("201", "Running Shoes", "1999.00", "1499.00", "7");
        CartViewModel model = new CartViewModel(RuntimeEnvironment.getApplication());
        CartActivity sized = start(CartActivity.class);
        // The shoes at the 1499 offer price plus 40 shipping show ₹ 1539. Plus then makes 2 × 1499
        // + 40 = 3038.
        waitFor(() -> rows(sized, R.id.recyclerview_cart) == 1 && text(sized, R.id.txt_to_pay).equals(" ₹ 1539"));
        listRow(sized, R.id.recyclerview_cart, 0).findViewById(R.id.btn_plus).performClick();
        waitFor(() -> text(sized, R.id.txt_to_pay).equals(" ₹ 3038"));
        // The stored size must still be 7 after plus and again after minus.
        assertEquals("7", latest(model.getitems("201")).size);
        listRow(sized, R.id.recyclerview_cart, 0).findViewById(R.id.btn_minus).performClick();
        waitFor(() -> text(sized, R.id.txt_to_pay).equals(" ₹ 1539"));
        assertEquals("7", latest(model.getitems("201")).size);
        tick(sized, R.id.cash_delvery);
        tick(sized, R.id.proceed);
        waitFor(() -> orderPopup() != null);
        assertEquals("Order Successfull", ((TextView) orderPopup().findViewById(R.id.message)).getText());
    }

    @Test
    public void cartRowsWithoutADiscountShowNoSaleBadge() {
        emptyCart();
        inCart("402", "Power Bank 10000mAh", "999.00", "0.00", "0");
        inCart("901", "Free Sample", "0.00", "0.00", "0");
        CartActivity cart = start(CartActivity.class);
        waitFor(() -> rows(cart, R.id.recyclerview_cart) == 2);
        assertEquals(View.GONE, listRow(cart, R.id.recyclerview_cart, 0).findViewById(R.id.sale).getVisibility());
        assertEquals(View.GONE, listRow(cart, R.id.recyclerview_cart, 1).findViewById(R.id.sale).getVisibility());
    }

    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        UserData user = signedIn(false);
        CartActivity cart = cartWithFaceWash();
        assertEquals("12 MG Road,Delhi,New Delhi,110001", text(cart, R.id.delivery_address));
        tick(cart, R.id.cash_delvery);
        // Cash on delivery alone charges the full 160.
        assertEquals("160", text(cart, R.id.amount));
        tick(cart, R.id.proceed);
        waitFor(() -> orderPopup() != null);
        Dialog popup = orderPopup();
        assertEquals("Order Successfull", ((TextView) popup.findViewById(R.id.message)).getText());
        // The popup's order id, with its label stripped, must appear among the customer's orders.
        // The checkout form sends pgtype cod, a total of 160 and a saving of 30.
        String id = ((TextView) popup.findViewById(R.id.order_id)).getText().toString().replace("Order Id:", "");
        assertTrue(post("myorder", "customerid", user.getId()).contains("\"orderid\":\"" + id + "\""));
        assertEquals("cod", server.lastForm("checkout").get("pgtype"));
        assertEquals("160", server.lastForm("checkout").get("totalamount"));
        assertEquals("30", server.lastForm("checkout").get("saving"));

        // Okay starts MainActivity and empties the cart. The order then gets an orderupdate for
        // the same id and shows as Confirmed.
        popup.findViewById(R.id.btn_okay).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> cart.findViewById(R.id.no_carts).getVisibility() == View.VISIBLE);
        waitFor(() -> server.lastForm("orderupdate") != null && id.equals(server.lastForm("orderupdate").get("orderid")));
        assertTrue(post("myorder", "customerid", user.getId()).contains("Confirmed"));
    }

    @Test
    public void walletPaysPartOfTheOrder() throws Exception {
        UserData user = signedIn(true);
        CartActivity cart = cartWithFaceWash();
        tick(cart, R.id.wallet_radio);
        // The wallet's 100 comes off the 160 total, leaving 60, and ticking cash on delivery as
        // well keeps it at 60.
        assertEquals("60", text(cart, R.id.amount));
        tick(cart, R.id.cash_delvery);
        assertEquals("60", text(cart, R.id.amount));
        tick(cart, R.id.proceed);
        waitFor(() -> orderPopup() != null);
        assertEquals("Order Successfull", ((TextView) orderPopup().findViewById(R.id.message)).getText());
        // The whole 100 is spent, so the customer's wallet on the server drops to 0.
        assertEquals("100", server.lastForm("checkout").get("wallet"));
        assertTrue(post("getuserdata", "mobile", user.getPhone()).contains("\"customerwallet\":\"0\""));
    }

    @Test
    public void walletAboveTheTotalLeavesNothingToPay() throws Exception {
        UserData user = signedIn(false);
        // Overwrites the stored user, on the device only, with a wallet of 200, which is above the
        // 160 total.
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(new UserData(user.getId(), user.getPhone(), "Asha Rao", user.getEmail(), "200", "0", "0"));
        CartActivity cart = cartWithFaceWash();
        tick(cart, R.id.wallet_radio);
        tick(cart, R.id.cash_delvery);
        assertEquals("0", text(cart, R.id.amount)); // not the 40 left in the wallet
    }

    @Test
    public void payingOnlineCreatesTheOrderButThePaymentAnswersUnpaid() throws Exception {
        UserData user = signedIn(false);
        CartActivity cart = cartWithFaceWash();
        tick(cart, R.id.payu);
        tick(cart, R.id.proceed);
        // The online choice starts a payment screen for result, and the order is already recorded
        // on the server as payu before any payment answer.
        waitFor(() -> shadowOf(cart).peekNextStartedActivityForResult() != null);
        Intent payment = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(PaymentStandInActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(post("myorder", "customerid", user.getId()).contains("\"paymentmethod\":\"payu\""));
        PaymentStandInActivity standIn = Robolectric.buildActivity(PaymentStandInActivity.class, payment).setup().get();
        // The payment screen's result is fed back to the cart by hand. It answers RESULT_CANCELED,
        // and the cart then shows no order popup.
        shadowOf(cart).receiveResult(payment, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        settle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(standIn).getResultCode());
        assertNull(orderPopup());
    }

    @Test
    public void paynimoCheckoutScreenHearsThePaymentFailed() {
        // setup runs create through resume, and the screen starts PaymentModesActivity with the
        // checkout data in ARGUMENT_DATA_CHECKOUT.
        ActivityController<CheckoutActivity> screen = Robolectric.buildActivity(CheckoutActivity.class).setup();
        Intent payment = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PaymentModesActivity.class.getName(), payment.getComponent().getClassName());
        assertNotNull(payment.getSerializableExtra("ARGUMENT_DATA_CHECKOUT"));
        CheckoutActivity checkout = screen.recreate().get(); // turned while paying: no second payment screen
        assertNull(shadowOf(checkout).getNextStartedActivity());
        PaymentModesActivity standIn = Robolectric.buildActivity(PaymentModesActivity.class, payment).setup().get();
        // The payment screen's result is handed back by hand, and its failure reaches the user as
        // the toast below.
        shadowOf(checkout).receiveResult(payment, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        assertEquals(" Got error :NA--- Payment not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartSumsFollowItsRows() {
        CartViewModel model = new CartViewModel(RuntimeEnvironment.getApplication());
        // With no rows the count is 0 but the sums are null, so code reading the cost or the
        // saving must handle null.
        assertEquals(Integer.valueOf(0), latest(model.GetCount()));
        assertNull(latest(model.getCost()));
        assertNull(latest(model.gettotalsaving()));

        // A row is inserted directly with its totals as strings: 2 shirts at 798 against a list
        // price of 998.
        Cart shirts = new Cart();
        shirts.productid = "301";
        shirts.quantity = "2";
        shirts.total = "798.0";
        shirts.total_actual = "998.0";
        model.insert(shirts);
        inCart("101", "Neem Face Wash", "150.00", "120.00", "0");
        assertEquals(Integer.valueOf(2), latest(model.GetCount()));
        assertEquals(Integer.valueOf(3), latest(model.getQuantity()));
        // Across the 2 rows, cost sums the totals, 798 + 120 = 918, and saving sums total_actual
        // minus total, 200 + 30 = 230. Quantity sums to 2 + 1 = 3.
        assertEquals(Integer.valueOf(918), latest(model.getCost()));
        assertEquals(Integer.valueOf(230), latest(model.gettotalsaving()));

        // The test clears its own rows before ending, so they do not reach the next test.
        model.deleteall();
        List<Integer> count = new ArrayList<>();
        model.GetCount().observeForever(count::add);
        waitFor(() -> !count.isEmpty() && count.get(count.size() - 1) == 0);
    }

    @Test
    public void paymentBoxesRecomputeTheAmountAndProceedNeedsAChoice() throws Exception {
        UserData user = signedIn(true);
        CartActivity cart = cartWithFaceWash();
        CheckBox cod = cart.findViewById(R.id.cash_delvery), payu = cart.findViewById(R.id.payu), wallet = cart.findViewById(R.id.wallet_radio);
        CheckBox cashback = cart.findViewById(R.id.cashback_radio);
        // Cashback and wallet exclude each other, so ticking the wallet unticks cashback, and 160
        // - 100 wallet leaves 60 to pay.
        cashback.performClick();
        wallet.performClick();
        assertFalse(cashback.isChecked());
        assertEquals("60", text(cart, R.id.amount));
        // The wallet alone is not a payment option, so proceed still asks for cash or online.
        tick(cart, R.id.proceed);
        assertEquals("Please select payment option", ShadowToast.getTextOfLatestToast());

        cod.performClick();
        // Cash and online exclude each other too. The wallet deduction stays at 60 until the
        // wallet box is unticked, and then the amount returns to 160.
        payu.performClick();
        assertFalse(cod.isChecked());
        assertEquals("60", text(cart, R.id.amount));
        wallet.performClick();
        assertEquals("160", text(cart, R.id.amount));
        payu.performClick();
        assertEquals("160", text(cart, R.id.amount));

        cod.performClick(); // without the wallet box the wallet stays untouched
        tick(cart, R.id.proceed);
        waitFor(() -> orderPopup() != null);
        // With the wallet unticked, the checkout form sends wallet 0 and the server balance stays
        // at 100.
        assertEquals("0", server.lastForm("checkout").get("wallet"));
        assertTrue(post("getuserdata", "mobile", user.getPhone()).contains("\"customerwallet\":\"100\""));
    }
}
