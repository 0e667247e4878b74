/*
 * Drives the shop's catalogue screens end to end against the test server: each test starts an
 * activity, waits for list rows filled by server replies, taps rows or buttons, and follows the
 * started intent to the next activity. It then checks shown texts, visibilities or the form the
 * server last received. Rows are found by the texts they show rather than by position, so the
 * checks rest on the server's product data and not on row order. Some tests save product fields
 * through SplashActivity.savePreferences before starting DetailsActivity. One test swaps the
 * server's getoffers answer and restores it afterwards.
 */
package com.calderel.voltemart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calderel.voltemart.ui.CategoryActivity;
import com.calderel.voltemart.ui.DetailsActivity;
import com.calderel.voltemart.ui.ImageSliderActivity;
import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.OfferActivity;
import com.calderel.voltemart.ui.PagesActivity;
import com.calderel.voltemart.ui.SplashActivity;
import com.calderel.voltemart.ui.WebActivity;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Jobs 2-5, 23, 29 and 30: browsing the catalogue, product details, images, offers, pages, web payment. */
public class CatalogueTest extends ShopTestBase {

    @Test
    public void categoryCardOpensItsGridAndTheStripSwapsIt() {
        MainActivity main = start(MainActivity.class);
        // All six category cards must be bound before one is picked by its text; rowWith fails if
        // no row shows it yet.
        waitFor(() -> rows(main, R.id.categoryrec) == 6);
        rowWith(main, R.id.categoryrec, "Footwear").performClick();
        CategoryActivity category = follow(main, CategoryActivity.class);

        // The Footwear grid holds exactly its two products, while the top strip lists all six
        // categories again.
        waitFor(() -> rows(category, R.id.category) == 6 && rows(category, R.id.product) == 2);
        assertTrue(rowTexts(category, R.id.product).containsAll(Arrays.asList("Running Shoes", "Leather Sandals")));

        // The click goes to the strip item's textvalue view. The same CategoryActivity then
        // refills its grid, so Electronics products appear and the Footwear ones must be gone.
        rowWith(category, R.id.category, "Electronics").findViewById(R.id.textvalue).performClick();
        waitFor(() -> rowTexts(category, R.id.product).contains("Bluetooth Earphones"));
        assertTrue(!rowTexts(category, R.id.product).contains("Running Shoes"));
    }

    @Test
    public void searchListsMatchesAndShowsNoProductWithout() {
        // Category "1" is passed as a string extra; its grid has three products, and they must be
        // there before searching.
        CategoryActivity category = start(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("Category", "1"));
        waitFor(() -> rows(category, R.id.product) == 3);
        EditText box = category.findViewById(R.id.searchview);

        // A term with no match shows the no_product view and hides the product grid.
        box.setText("umbrella");
        category.findViewById(R.id.search).performClick();
        waitFor(() -> category.findViewById(R.id.no_product).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, category.findViewById(R.id.product).getVisibility());

        box.setText("shoe");
        // Pressing Enter in the box searches too. Results go into the separate search_data list,
        // here a single row.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> rows(category, R.id.search_data) == 1);
        assertTrue(rowTexts(category, R.id.search_data).contains("Running Shoes"));
        assertEquals(View.GONE, category.findViewById(R.id.no_product).getVisibility());

        // a search without matches after one with matches (laid out on screen) leaves none of its rows there
        category.findViewById(R.id.search).performClick();
        settle();
        box.setText("umbrella");
        category.findViewById(R.id.search).performClick();
        waitFor(() -> category.findViewById(R.id.no_product).getVisibility() == View.VISIBLE);
        settle();
        // texts is read from the whole search_data view rather than from its rows, so any row
        // still drawn after the empty result would be found.
        assertTrue(!texts(category.findViewById(R.id.search_data)).contains("Running Shoes"));

        box.setText("sandal"); // no offer: no sale badge
        category.findViewById(R.id.search).performClick();
        waitFor(() -> rowTexts(category, R.id.search_data).contains("Leather Sandals"));
        assertTrue(!rowTexts(category, R.id.search_data).contains("100 % OFF"));
    }

    @Test
    public void productTileOpensItsDetails() {
        DetailsActivity details = openFeatured("Running Shoes");
        assertEquals("Running Shoes", text(details, R.id.txt_name_item));
        // Prices are shown with a leading space and two decimals. The offer of 1499 against 1999
        // saves 500, which is 25.01 %, shown rounded as "(25% OFF)".
        assertEquals(" ₹ 1999.00", text(details, R.id.txt_price_item));
        assertEquals(" ₹ 1499.00", text(details, R.id.txt_offer));
        assertEquals("(25% OFF)", text(details, R.id.off));
        assertEquals("Light mesh running shoes.", text(details, R.id.txt_desc));

        Spinner sizes = details.findViewById(R.id.txt_qty);
        // The size spinner and the related products fill in only after their requests return, so
        // both are awaited before they are read.
        waitFor(() -> sizes.getAdapter() != null && rows(details, R.id.related_products) == 1);
        // Position 0 is a prompt, so the sizes start at position 1 and setSelection(3) below picks
        // "9".
        assertEquals(Arrays.asList("Select size", "7", "8", "9"), options(sizes));
        assertTrue(rowTexts(details, R.id.related_products).contains("Leather Sandals"));

        settle();
        sizes.setSelection(3);
        // Waiting on the size value avoids reading an earlier getstock form. The stock check must
        // carry the chosen size and product code 201.
        waitFor(() -> server.lastForm("getstock") != null && "9".equals(server.lastForm("getstock").get("size")));
        assertEquals("201", server.lastForm("getstock").get("productcode"));

        // opened from a category grid, the grid's category gives the related products, its last product included
        CategoryActivity category = start(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("Category", "3"));
        // Category "3" holds two products. Opening the second, Denim Jeans, must still list the
        // other one as related and show the related section.
        waitFor(() -> rows(category, R.id.product) == 2);
        rowWith(category, R.id.product, "Denim Jeans").performClick();
        DetailsActivity jeans = follow(category, DetailsActivity.class);
        waitFor(() -> rows(jeans, R.id.related_products) == 1);
        assertTrue(rowTexts(jeans, R.id.related_products).contains("Cotton T-Shirt"));
        assertEquals(View.VISIBLE, jeans.findViewById(R.id.related_layout).getVisibility());
    }

    @Test
    public void pagerPageOpensTheImagesAndATappedOneShowsLarge() throws Exception {
        DetailsActivity details = openFeatured("Running Shoes");
        ViewPager pager = details.findViewById(R.id.view_pager);
        // Gives the pager an exact 1080 by 1920 size and lays it out, so its first page exists as
        // a child view that can be clicked.
        lay(pager);
        pager.getChildAt(0).performClick();
        ImageSliderActivity slider = follow(details, ImageSliderActivity.class);

        // The slider lists three images. The third row, index 2, is tapped, and the large view
        // must be loading that product's third picture.
        assertEquals(3, rows(slider, R.id.recyclerview_images));
        listRow(slider, R.id.recyclerview_images, 2).performClick();
        assertTrue(loading(slider.findViewById(R.id.image_large)).endsWith("/uploads/products/shoe3.jpg"));
    }

    @Test
    public void offersListAndAnOffersProducts() {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> rows(main, R.id.offer_list) == 2);
        // The offers screen lists both home offers. Tapping its second offer fills the
        // offer_product grid on the same screen with that offer's three products.
        main.findViewById(R.id.offeri_layout).performClick();
        OfferActivity offers = follow(main, OfferActivity.class);
        waitFor(() -> rows(offers, R.id.recyclerview) == 2);
        listRow(offers, R.id.recyclerview, 1).performClick();
        waitFor(() -> rowTexts(offers, R.id.offer_product).containsAll(Arrays.asList("Photo Mug", "Photo Frame Set", "Analog Watch")));

        // Tapping the first offer on the home screen opens OfferActivity straight onto that
        // offer's products.
        listRow(main, R.id.offer_list, 0).performClick();
        OfferActivity offer = follow(main, OfferActivity.class);
        waitFor(() -> rows(offer, R.id.offer_product) == 3);
        assertTrue(rowTexts(offer, R.id.offer_product).containsAll(Arrays.asList("Neem Face Wash", "Cotton T-Shirt", "Bluetooth Earphones")));
    }

    @Test
    public void unreadableOffersReplyClosesTheLoader() throws Exception {
        // answer installs a handler whose data field is a string instead of a list and returns the
        // handler it replaced. The finally block puts that handler back, so later tests get normal
        // offers.
        Function<Map<String, String>, JsonObject> offers = answer("getoffers", form -> {
            JsonObject unreadable = new JsonObject();
            unreadable.addProperty("data", "none");
            return unreadable;
        });
        try {
            OfferActivity offer = start(OfferActivity.class);
            // The loader dialog must close even though the reply cannot be read, and no offer rows
            // may appear.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, rows(offer, R.id.recyclerview));
        } finally {
            answer("getoffers", offers);
        }
    }

    @Test
    public void pageShowsItsTitleAndText() {
        PagesActivity page = start(PagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PagesActivity.class).putExtra("id", "2"));
        // Page id "2" selects the page; title and text arrive from the server, and the text is
        // trimmed before comparing.
        waitFor(() -> text(page, R.id.title).equals("Terms and Conditions"));
        assertEquals("Orders can be cancelled before dispatch. Refunds go to your wallet.", text(page, R.id.text).trim());
    }

    @Test
    public void webPaymentPageLoadsWithTheOrdersValues() {
        WebActivity web = start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("name", "Asha Rao").putExtra("amount", "499").putExtra("mobile", "9812345678").putExtra("orderId", "17"));
        // The extras become query parameters of the loaded address. The space in the name is
        // encoded as %20, and the orderId extra is sent as orderid.
        assertEquals("https://www.shop.example/home/pay?amount=499&name=Asha%20Rao&mobile=9812345678&orderid=17",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void sizeOutOfStockHidesBuyAndSizeInStockShowsIt() {
        CategoryActivity category = start(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("Category", "3"));
        waitFor(() -> rows(category, R.id.product) == 2);
        rowWith(category, R.id.product, "Cotton T-Shirt").performClick();
        DetailsActivity details = follow(category, DetailsActivity.class);
        Spinner sizes = details.findViewById(R.id.txt_qty);
        View buy = details.findViewById(R.id.btn_add_most);
        View outOfStock = details.findViewById(R.id.btn_out_stock);
        waitFor(() -> sizes.getAdapter() != null);
        settle();

        // Sizes are picked by label, not position. The server reports M out of stock, which swaps
        // the buy button for the out-of-stock one.
        sizes.setSelection(options(sizes).indexOf("M"));
        waitFor(() -> outOfStock.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, buy.getVisibility());

        // Picking L, which is in stock, must switch the two buttons back.
        sizes.setSelection(options(sizes).indexOf("L"));
        waitFor(() -> buy.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, outOfStock.getVisibility());
    }

    @Test
    public void sizesOfAnUnavailableProductKeepBuyHidden() {
        // Product fields are given as alternating key and value pairs. With available "0", the
        // product is not yet on sale.
        String[] product = {"categoryid", "2", "product_id", "201", "quantity", "21", "available", "0", "stock", "0",
                "price", "1999.00", "offer_amount", "1499.00", "gst", "12", "product_name", "Running Shoes", "image", "shoe1.jpg"};
        for (int i = 0; i < product.length; i += 2) SplashActivity.savePreferences(product[i], product[i + 1]);
        // The activity is started without extras, so it shows the product whose fields were just
        // saved.
        DetailsActivity details = start(DetailsActivity.class);
        Spinner sizes = details.findViewById(R.id.txt_qty);
        waitFor(() -> sizes.getAdapter() != null);
        settle();
        // Even after the sizes load, the coming-soon button stays shown and buy stays hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_comming_soon).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_add_most).getVisibility());
    }

    /** Home screen, featured tile with that name, its details screen once loaded. */
    private static DetailsActivity openFeatured(String name) {
        MainActivity main = start(MainActivity.class);
        // Waits for any featured rows, then picks the one showing the name.
        waitFor(() -> rows(main, R.id.featured_list) > 0);
        rowWith(main, R.id.featured_list, name).performClick();
        return follow(main, DetailsActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads every adapter item as text, prompt included, so each index matches a setSelection
     * position.
     */
    private static List<String> options(Spinner spinner) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) found.add(spinner.getAdapter().getItem(i).toString());
        return found;
    }

    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Scans rows in order and returns the first whose texts contain the exact string. If none
     * does, an AssertionError names the missing text.
     */
    private static View rowWith(Activity activity, int listId, String text) {
        for (int i = 0; i < rows(activity, listId); i++) {
            if (texts(listRow(activity, listId, i)).contains(text)) return listRow(activity, listId, i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Joins the texts of all rows into one list with no marker of the row each came from, so
     * containment checks cannot tell rows apart.
     */
    private static List<String> rowTexts(Activity activity, int listId) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < rows(activity, listId); i++) found.addAll(texts(listRow(activity, listId, i)));
        return found;
    }

    /** The address Picasso is loading into the view (it keeps the newest request per view until it ends). */
    private static String loading(ImageView view) throws Exception {
        Field actions = Picasso.class.getDeclaredField("targetToAction");
        actions.setAccessible(true);
        Object action = ((Map<?, ?>) actions.get(Picasso.with(view.getContext()))).get(view);
        Field request = Class.forName("com.squareup.picasso.Action").getDeclaredField("request");
        request.setAccessible(true);
        return ((Request) request.get(action)).uri.toString();
    }
}
