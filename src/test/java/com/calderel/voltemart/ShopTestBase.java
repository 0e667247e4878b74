package com.calderel.voltemart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Database.Cart;
import com.calderel.voltemart.Database.CartDatabase;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.UserData;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the shop API stand-in, started once on 127.0.0.1.
 * The app is told it runs on Android's VM, as on a phone, so Retrofit hands its callbacks to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected static ShopServer server;

    @Before
    public void startShop() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("voltemart.api", server.baseUrl());
        }
        // the app keeps these singletons for the life of its process; each test is a new process
        reset(PrefManager.class, "mInstance");
        reset(CartDatabase.class, "instance");
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), failing after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending replies arrive when nothing on screen tells that they did. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
        return start(type, next);
    }

    /** Posts a form to the shop stand-in, as a setup step, and returns its JSON reply. */
    protected static String post(String endpoint, String... fieldsAndValues) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) URI.create(server.baseUrl() + endpoint).toURL().openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(fieldsAndValues[i]).append('=').append(URLEncoder.encode(fieldsAndValues[i + 1], StandardCharsets.UTF_8));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Puts the handler in place of the stand-in's endpoint and returns the one it replaced. */
    @SuppressWarnings("unchecked")
    protected static Function<Map<String, String>, JsonObject> answer(String endpoint, Function<Map<String, String>, JsonObject> handler) throws Exception {
        Field field = ShopServer.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        return ((Map<String, Function<Map<String, String>, JsonObject>>) field.get(server)).put(endpoint, handler);
    }

    /** A handler that fails, so the stand-in answers HTTP 500 as a failing server does. */
    protected static JsonObject serverError(Map<String, String> form) {
        throw new IllegalStateException("server error");
    }

    private static int customers;

    /** Registers a new customer on the stand-in and stores the login as the app does after WebService.login. */
    protected static UserData loggedInCustomer() throws Exception {
        String mobile = String.format("98%08d", (System.nanoTime() % 100000000L + 100000000L) % 100000000L);
        post("signup", "fullname", "Asha Rao", "email", "asha" + (++customers) + "@mail.test", "phone", mobile,
                "password", "secret1", "cpassword", "secret1", "referredby", "");
        String reply = post("login", "username", mobile, "password", "secret1");
        com.calderel.voltemart.Model.Response login = new com.google.gson.Gson().fromJson(reply, com.calderel.voltemart.Model.Response.class);
        UserData user = new UserData(login.getData().getCustomerid(), mobile, "Asha Rao", "asha" + customers + "@mail.test",
                login.getData().getCustomerwallet(), login.getData().getTotalreffered(), login.getData().getCashbackwallet());
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(true);
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(user);
        return user;
    }

    /** The texts of every shown TextView below the given view, depth first. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    protected static int rows(Activity activity, int recyclerId) {
        RecyclerView list = activity.findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of a RecyclerView row, after laying the list out as on a 1080x1920 screen. */
    protected static View listRow(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Puts one of a product in the Room cart, in the given size ("0" for none), as DetailsActivity's buy does, and waits for the row. */
    protected static void inCart(String productid, String name, String price, String offer, String size) {
        Cart cart = new Cart();
        cart.productid = productid;
        cart.name = name;
        cart.actual_price = price;
        cart.offer_price = offer;
        cart.total = offer;
        cart.total_actual = price;
        cart.varient = "0";
        cart.size = size;
        cart.gst = "18";
        cart.image = "";
        cart.quantity = "1";
        CartViewModel model = new CartViewModel(RuntimeEnvironment.getApplication());
        model.insert(cart);
        List<Cart> found = new ArrayList<>();
        model.getitems(productid).observeForever(found::add);
        waitFor(() -> !found.isEmpty() && found.get(found.size() - 1) != null);
    }
}
