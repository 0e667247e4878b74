// Stand-in of the shop API (".../mobileapi/") that the app talks to: the real shop server cannot be had here.
// It serves the catalogue in stubs/server/catalog.json and keeps customers, addresses, orders, wallets,
// vendors and uploaded images in memory while it runs. Replies have the shapes of the app's Model classes.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class ShopServer {

    private static final String PREFIX = "/mobileapi/";
    private static final String[] PRODUCT_KEYS = {"productid", "productname", "productimage", "productvarient", "productprice",
            "offerprice", "productshortdescription", "gst", "available", "customisation", "no_of_image"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, String>> lastForms = new ConcurrentHashMap<>();
    private final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();

    private final JsonObject catalog;
    private final JsonObject settings;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final JsonObject varients;

    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, String>> vendors = new ArrayList<>();
    private final List<Map<String, String>> images = new ArrayList<>();
    private int nextAddressId = 1, nextOrderId = 1001, nextTxnId = 1;

    static class Customer {
        String id, name, email, phone, password, referredby;
        LocalDate joined = LocalDate.now();
        double wallet, rewardpoints, cashback;
        final List<Address> addresses = new ArrayList<>(); // the default address is always first
        final List<JsonObject> txns = new ArrayList<>();
    }

    static class Address {
        String id, name, mobile, label, address, city, state, pincode, lat, lon;
    }

    static class Order {
        String id, txnid, customerid, address, pincode, total, pgtype, status = "Pending", date;
        LocalDate day = LocalDate.now();
        JsonArray items;
    }

    private ShopServer(int port, Path catalogFile) throws IOException {
        catalog = JsonParser.parseString(Files.readString(catalogFile, StandardCharsets.UTF_8)).getAsJsonObject();
        settings = catalog.getAsJsonObject("settings");
        varients = catalog.getAsJsonObject("varients");
        for (JsonElement p : catalog.getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("productid").getAsString(), p.getAsJsonObject());
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(PREFIX, this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. The catalogue is stubs/server/catalog.json or -Dshop.catalog. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port, Path.of(System.getProperty("shop.catalog", "stubs/server/catalog.json")));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    /** The form fields of the last request to this endpoint (e.g. "checkout"), or null if none came. */
    public Map<String, String> lastForm(String endpoint) {
        return lastForms.get(endpoint);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PREFIX.length());
        Function<Map<String, String>, JsonObject> endpoint = endpoints.get(name);
        byte[] body;
        int code = 200;
        if (endpoint == null) {
            code = 404;
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        } else {
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            lastForms.put(name, Collections.unmodifiableMap(form));
            JsonObject reply;
            try {
                reply = endpoint.apply(form);
            } catch (RuntimeException e) {
                code = 500;
                reply = fail("Server error: " + e);
            }
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> form = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return form;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    // ---- helpers ----

    private static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String message) {
        return reply("1", message);
    }

    private static JsonObject fail(String message) {
        return reply("0", message);
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonObject wrap(String key, JsonArray list) {
        return with(new JsonObject(), key, list);
    }

    /** The first of the named fields that is absent or blank, or null when all are there. */
    private static String missing(Map<String, String> f, String... names) {
        for (String n : names) {
            if (f.get(n) == null || f.get(n).trim().isEmpty()) return n;
        }
        return null;
    }

    private static double amount(String s) {
        try {
            double d = Double.parseDouble(s == null || s.trim().isEmpty() ? "0" : s.trim());
            return Double.isFinite(d) ? d : Double.NaN;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    private String newCustomerId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        String id;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8; i++) b.append(chars.charAt(random.nextInt(chars.length())));
            id = b.toString();
        } while (customers.containsKey(id));
        return id;
    }

    private Customer byPhone(String phone) {
        for (Customer c : customers.values()) if (c.phone.equals(phone)) return c;
        return null;
    }

    private List<Customer> referredBy(Customer c) {
        List<Customer> list = new ArrayList<>();
        for (Customer r : customers.values()) if (c.id.equalsIgnoreCase(r.referredby)) list.add(r);
        return list;
    }

    private JsonObject loginReply(Customer c, String message) {
        JsonObject d = new JsonObject();
        d.addProperty("customerid", c.id);
        d.addProperty("customername", c.name);
        d.addProperty("customermobile", c.phone);
        d.addProperty("customeremail", c.email);
        d.addProperty("customerwallet", fmt(c.wallet));
        d.addProperty("totalreffered", String.valueOf(referredBy(c).size()));
        d.addProperty("cashbackwallet", fmt(c.cashback));
        d.addProperty("rewardpoints", fmt(c.rewardpoints));
        d.addProperty("loginstatus", "1");
        for (String k : new String[]{"minAmount", "shippingCharge", "cashbackusage"}) d.add(k, settings.get(k));
        return with(with(ok(message), "data", d), "address", addresses(c));
    }

    private static JsonArray addresses(Customer c) {
        JsonArray list = new JsonArray();
        for (Address a : c.addresses) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("contactname", a.name);
            o.addProperty("label", a.label);
            o.addProperty("contactaddress", a.address);
            o.addProperty("contactcity", a.city);
            o.addProperty("contactstate", a.state);
            o.addProperty("contactpincode", a.pincode);
            list.add(o);
        }
        return list;
    }

    private Address findAddress(String id) {
        for (Customer c : customers.values()) for (Address a : c.addresses) if (a.id.equals(id)) return a;
        return null;
    }

    private Customer ownerOf(Address a) {
        for (Customer c : customers.values()) if (c.addresses.contains(a)) return c;
        return null;
    }

    private void fill(Address a, Map<String, String> f) {
        a.name = f.get("name");
        a.mobile = f.get("mobile");
        a.label = f.getOrDefault("label", "");
        a.address = f.get("address");
        a.city = f.get("city");
        JsonObject state = findIn("states", "id", f.get("state")); // the add form sends the state's id
        a.state = state == null ? f.get("state") : state.get("name").getAsString();
        a.pincode = f.get("pincode");
        a.lat = f.getOrDefault("lat", "");
        a.lon = f.getOrDefault("lon", "");
    }

    private void txn(Customer c, double amount, String walletType, String txnType, String type) {
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", "TXN" + (nextTxnId++));
        t.addProperty("amount", fmt(amount));
        t.addProperty("walletType", walletType);
        t.addProperty("txnType", txnType);
        t.addProperty("type", type);
        t.addProperty("date", LocalDateTime.now().format(DATE));
        c.txns.add(0, t);
    }

    /** The size entry of a sized product, matched without case (the cart sends sizes in lower case). */
    private JsonObject sizeEntry(JsonObject p, String size) {
        JsonArray sizes = varients.getAsJsonArray(p.get("productvarient").getAsString());
        if (sizes != null) for (JsonElement s : sizes) {
            if (s.getAsJsonObject().get("optionvalue").getAsString().equalsIgnoreCase(size)) return s.getAsJsonObject();
        }
        return null;
    }

    private boolean sized(JsonObject p) {
        return !"0".equals(p.get("productvarient").getAsString());
    }

    private int stockOf(JsonObject p) {
        if (!sized(p)) return p.get("qty").getAsInt();
        int n = 0;
        JsonArray sizes = varients.getAsJsonArray(p.get("productvarient").getAsString());
        if (sizes != null) for (JsonElement s : sizes) n += s.getAsJsonObject().get("stock").getAsInt();
        return n;
    }

    /** Product as the Product model has it; SearchProduct and OfferProduct have no categoryid. */
    private JsonObject productJson(JsonObject p, boolean withCategory) {
        JsonObject o = new JsonObject();
        if (withCategory) o.add("categoryid", p.get("categoryid"));
        for (String k : PRODUCT_KEYS) o.add(k, p.get(k));
        o.addProperty("stock", stockOf(p) > 0 ? "0" : "1"); // "1" means out of stock
        return o;
    }

    private JsonObject products(Function<JsonObject, Boolean> which, boolean withCategory) {
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) if (which.apply(p)) list.add(productJson(p, withCategory));
        return wrap("products", list);
    }

    private JsonObject findIn(String array, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : catalog.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject orderFail(String message) {
        JsonObject o = fail(message);
        o.addProperty("orderId", "");
        o.addProperty("text", "");
        return o;
    }

    // ---- endpoints ----

    private void on(String name, Function<Map<String, String>, JsonObject> handler) {
        endpoints.put(name, handler);
    }

    private void routes() {
        // catalogue
        on("getcategories", f -> with(ok("Success"), "data", catalog.get("categories")));
        on("getsliders", f -> with(ok("Success"), "data", catalog.get("sliders")));
        on("getoffers", f -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("offers")) {
                JsonObject o = new JsonObject();
                o.add("offerid", e.getAsJsonObject().get("offerid"));
                o.add("offerimage", e.getAsJsonObject().get("offerimage"));
                list.add(o);
            }
            return with(ok("Success"), "data", list);
        });
        on("getstate", f -> with(ok("Success"), "data", wrap("states", catalog.getAsJsonArray("states"))));
        on("getfeaturedproducts", f -> with(ok("Success"), "data", products(p -> p.get("featured").getAsBoolean(), true)));
        on("getproductsbycategory", f -> {
            String id = f.get("categoryid");
            if (findIn("categories", "categoryid", id) == null) {
                return with(fail("Invalid category"), "data", wrap("products", new JsonArray()));
            }
            return with(ok("Success"), "data", products(p -> p.get("categoryid").getAsString().equals(id), true));
        });
        on("getproductsbysearch", f -> {
            if (missing(f, "searchkey") != null) return with(fail("Enter a product name"), "data", wrap("products", new JsonArray()));
            String key = f.get("searchkey").trim().toLowerCase(Locale.ROOT);
            return with(ok("Success"), "data", products(p -> p.get("productname").getAsString().toLowerCase(Locale.ROOT).contains(key), false));
        });
        on("getproductsbyoffers", f -> {
            JsonObject offer = findIn("offers", "offerid", f.get("offerid"));
            if (offer == null) return with(fail("Invalid offer"), "data", wrap("products", new JsonArray()));
            JsonArray ids = offer.getAsJsonArray("products");
            return with(ok("Success"), "data", products(p -> ids.contains(p.get("productid")), false));
        });
        on("getsize", f -> {
            JsonArray sizes = f.get("varient") == null ? null : varients.getAsJsonArray(f.get("varient"));
            if (sizes == null) return with(fail("Invalid varient"), "data", new JsonArray());
            return with(ok("Success"), "data", sizes);
        });
        on("getstock", f -> {
            JsonObject p = f.get("productcode") == null ? null : products.get(f.get("productcode"));
            if (p == null) return with(fail("Invalid product"), "data", new JsonArray());
            if (!sized(p)) return with(ok(stockOf(p) > 0 ? "In Stock" : "Out Of Stock."), "data", new JsonArray());
            JsonObject size = f.get("size") == null ? null : sizeEntry(p, f.get("size"));
            if (size == null) return with(fail("Invalid size"), "data", new JsonArray());
            JsonArray data = new JsonArray();
            data.add(size);
            return with(ok(size.get("stock").getAsInt() > 0 ? "In Stock" : "Out Of Stock."), "data", data);
        });
        on("getpage", f -> {
            JsonObject page = findIn("pages", "id", f.get("pageid"));
            JsonArray pages = new JsonArray();
            if (page == null) return with(fail("Page not found"), "data", wrap("pages", pages));
            JsonObject o = new JsonObject();
            o.add("pagetitle", page.get("pagetitle"));
            o.add("pagedetails", page.get("pagedetails"));
            pages.add(o);
            return with(ok("Success"), "data", wrap("pages", pages));
        });
        on("checkpincode", f -> {
            if (missing(f, "pincode") != null) return fail("Enter pincode");
            return catalog.getAsJsonArray("pincodes").contains(new JsonPrimitive(f.get("pincode").trim()))
                    ? ok("Serviceable") : fail("Not Serviceable");
        });

        // accounts
        on("getotp", f -> {
            String mobile = f.get("customermobile");
            if (mobile == null || !mobile.matches("\\d{10}")) return fail("Enter a valid mobile number");
            if (byPhone(mobile) != null) return fail("Account Already Exist, Please login");
            String otp = String.valueOf(100000 + random.nextInt(900000));
            JsonObject o = ok("OTP sent to " + mobile);
            o.addProperty("otp", otp);
            return o;
        });
        on("signup", f -> {
            String miss = missing(f, "fullname", "email", "phone", "password", "cpassword");
            String error = miss != null ? "Please enter " + miss
                    : !f.get("password").equals(f.get("cpassword")) ? "Password and confirm password do not match"
                    : byPhone(f.get("phone").trim()) != null ? "Account Already Exist, Please login" : null;
            if (error == null) {
                Customer c = new Customer();
                c.id = newCustomerId();
                c.name = f.get("fullname").trim();
                c.email = f.get("email").trim();
                c.phone = f.get("phone").trim();
                c.password = f.get("password");
                c.referredby = f.getOrDefault("referredby", "").trim();
                c.rewardpoints = amount(settings.get("rewardpoints").getAsString());
                customers.put(c.id, c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", error == null ? 1 : 0); // RegisterResponse has a numeric status
            o.addProperty("message", error == null ? "Registered Successfully" : error);
            return o;
        });
        on("checkrefer", f -> f.get("refer") != null && customers.containsKey(f.get("refer").trim().toUpperCase(Locale.ROOT))
                ? ok("Valid referral code") : fail("Invalid referral code"));
        on("login", f -> {
            Customer c = f.get("username") == null ? null : byPhone(f.get("username").trim());
            if (c == null || !c.password.equals(f.get("password"))) return fail("Invalid mobile or password");
            return loginReply(c, "Login Successfully");
        });
        on("getuserdata", f -> {
            Customer c = f.get("mobile") == null ? null : byPhone(f.get("mobile").trim());
            return c == null ? fail("User not found") : loginReply(c, "Success");
        });
        on("forgotpassword", f -> {
            String u = f.get("username") == null ? "" : f.get("username").trim();
            for (Customer c : customers.values()) {
                if (c.phone.equals(u) || c.email.equalsIgnoreCase(u)) {
                    return ok("Your password has been sent to your registered mobile number");
                }
            }
            return fail("User not found");
        });
        on("updatepassword", f -> {
            Customer c = customers.get(f.get("customerid"));
            if (c == null) return fail("Invalid customer");
            if (missing(f, "password") != null) return fail("Please enter password");
            c.password = f.get("password");
            return ok("Password Changed Successfully");
        });

        // addresses
        on("getaddress", f -> {
            Customer c = customers.get(f.get("customerid"));
            return c == null ? with(fail("Invalid customer"), "data", new JsonArray()) : with(ok("Success"), "data", addresses(c));
        });
        on("addaddress", f -> {
            Customer c = customers.get(f.get("customerid"));
            if (c == null) return fail("Invalid customer");
            String miss = missing(f, "name", "mobile", "address", "city", "state", "pincode");
            if (miss != null) return fail("Please enter " + miss);
            Address a = new Address();
            a.id = String.valueOf(nextAddressId++);
            fill(a, f);
            c.addresses.add(0, a); // a new address becomes the default, as the app takes it for delivery
            return ok("Address Added Successfully");
        });
        on("updateaddress", f -> {
            Customer c = customers.get(f.get("customerid"));
            Address a = f.get("id") == null ? null : findAddress(f.get("id"));
            if (c == null || a == null || !c.addresses.contains(a)) return fail("Invalid address");
            String miss = missing(f, "name", "mobile", "address", "city", "state", "pincode");
            if (miss != null) return fail("Please enter " + miss);
            fill(a, f);
            return ok("Address Updated Successfully");
        });
        on("removeaddress", f -> {
            Address a = f.get("id") == null ? null : findAddress(f.get("id"));
            if (a == null) return fail("Invalid address");
            ownerOf(a).addresses.remove(a);
            return ok("Address Removed Successfully");
        });
        on("updatedefaultaddress", f -> {
            Customer c = customers.get(f.get("customerid"));
            Address a = f.get("addressid") == null ? null : findAddress(f.get("addressid"));
            if (c == null || a == null || !c.addresses.contains(a)) return fail("Invalid address");
            c.addresses.remove(a);
            c.addresses.add(0, a);
            return ok("Default Address Updated");
        });

        // orders
        on("checkout", f -> {
            Customer c = customers.get(f.get("customerid"));
            if (c == null) return orderFail("Invalid customer");
            String miss = missing(f, "customeraddress", "customerpincode", "productDetails", "totalamount", "pgtype");
            if (miss != null) return orderFail("Please enter " + miss);
            JsonArray items;
            try {
                items = JsonParser.parseString(f.get("productDetails")).getAsJsonArray();
            } catch (RuntimeException e) {
                return orderFail("Invalid productDetails");
            }
            if (items.isEmpty()) return orderFail("Your cart is empty");
            double total = amount(f.get("totalamount")), wallet = amount(f.get("wallet")), cashback = amount(f.get("cashback"));
            if (!(total >= 0 && wallet >= 0 && cashback >= 0)) return orderFail("Invalid amount");
            if (wallet > c.wallet) return orderFail("Insufficient wallet balance");
            if (cashback > c.cashback) return orderFail("Insufficient cashback balance");
            if (wallet + cashback > total) return orderFail("Wallet amount is more than the order total");
            List<JsonObject> stock = new ArrayList<>();
            List<Integer> qtys = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                JsonObject p = item.has("productid") ? products.get(item.get("productid").getAsString()) : null;
                if (p == null) return orderFail("Invalid product");
                int qty = (int) amount(item.has("quantity") ? item.get("quantity").getAsString() : "");
                if (qty < 1) return orderFail("Invalid quantity");
                JsonObject entry = p;
                if (sized(p)) {
                    entry = item.has("size") ? sizeEntry(p, item.get("size").getAsString()) : null;
                    if (entry == null) return orderFail("Select a size for " + p.get("productname").getAsString());
                }
                int held = (entry == p ? p.get("qty") : entry.get("stock")).getAsInt();
                if (held < qty || "0".equals(p.get("available").getAsString())) {
                    return orderFail(p.get("productname").getAsString() + " is Out Of Stock.");
                }
                stock.add(entry);
                qtys.add(qty);
            }
            for (int i = 0; i < stock.size(); i++) {
                JsonObject entry = stock.get(i);
                String key = entry.has("qty") ? "qty" : "stock";
                int left = entry.get(key).getAsInt() - qtys.get(i);
                if (key.equals("qty")) entry.addProperty(key, left); else entry.addProperty(key, String.valueOf(left));
            }
            Order o = new Order();
            o.id = String.valueOf(nextOrderId++);
            o.txnid = "ORD" + o.id + (1000 + random.nextInt(9000));
            o.customerid = c.id;
            o.address = f.get("customeraddress");
            o.pincode = f.get("customerpincode");
            o.total = f.get("totalamount");
            o.pgtype = f.get("pgtype");
            o.date = LocalDateTime.now().format(DATE);
            o.items = items;
            orders.add(o);
            if (wallet > 0) {
                c.wallet -= wallet;
                txn(c, wallet, "wallet", "Order " + o.id, "DEBIT");
            }
            if (cashback > 0) {
                c.cashback -= cashback;
                txn(c, cashback, "cashback", "Order " + o.id, "DEBIT");
            }
            JsonObject r = ok("Success");
            r.addProperty("orderId", o.id);
            r.addProperty("text", "Your order is being processed");
            return r;
        });
        on("orderupdate", f -> {
            for (Order o : orders) {
                if (o.id.equals(f.get("orderid"))) {
                    o.status = "Confirmed";
                    return ok("Order Updated");
                }
            }
            return fail("Invalid order");
        });
        on("myorder", f -> {
            Customer c = customers.get(f.get("customerid"));
            JsonArray list = new JsonArray();
            if (c == null) return with(fail("Invalid customer"), "data", list);
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (!o.customerid.equals(c.id)) continue;
                JsonObject j = new JsonObject();
                j.addProperty("orderid", o.id);
                j.addProperty("transactionid", o.txnid);
                j.addProperty("customeraddress", o.address);
                j.addProperty("customerpincode", o.pincode);
                j.addProperty("totalamount", o.total);
                j.addProperty("paymentmethod", o.pgtype);
                j.addProperty("orderstatus", o.status);
                j.addProperty("orderdate", o.date);
                list.add(j);
            }
            return with(ok("Success"), "data", list);
        });
        on("orderdetails", f -> {
            JsonArray list = new JsonArray();
            for (Order o : orders) {
                if (!o.id.equals(f.get("orderid")) || !o.customerid.equals(f.get("customerid"))) continue;
                for (JsonElement e : o.items) {
                    JsonObject item = e.getAsJsonObject(), j = new JsonObject();
                    j.add("productname", item.get("productname"));
                    String size = item.has("size") ? item.get("size").getAsString() : "";
                    j.addProperty("varient", size.equals("0") ? "" : size.toUpperCase(Locale.ROOT));
                    j.add("quantity", item.get("quantity"));
                    j.add("productprice", item.get("productprice"));
                    if (item.has("offerprice") && !"0.00".equals(item.get("offerprice").getAsString())) {
                        j.add("offerprice", item.get("offerprice")); // left out when there is no offer; the app then shows productprice
                    }
                    list.add(j);
                }
                return with(ok("Success"), "data", list);
            }
            return with(fail("Invalid order"), "data", list);
        });
        on("get_newhash", f -> {
            String miss = missing(f, "key", "txnid", "amount", "productinfo", "firstname", "email", "salt");
            if (miss != null) return fail("Please enter " + miss);
            String text = String.join("|", f.get("key"), f.get("txnid"), f.get("amount"), f.get("productinfo"), f.get("firstname"),
                    f.get("email"), f.getOrDefault("udf1", ""), f.getOrDefault("udf2", ""), f.getOrDefault("udf3", ""),
                    f.getOrDefault("udf4", ""), f.getOrDefault("udf5", "")) + "||||||" + f.get("salt");
            StringBuilder hex = new StringBuilder();
            try {
                for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            JsonObject o = ok("Success");
            o.addProperty("hash", hex.toString());
            return o;
        });

        // wallet and referrals
        on("getwallettransactions", f -> {
            Customer c = customers.get(f.get("customerid"));
            JsonArray list = new JsonArray();
            if (c == null) return with(fail("Invalid customer"), "data", list);
            c.txns.forEach(list::add);
            return with(ok("Success"), "data", list);
        });
        on("redeemtowallet", f -> {
            Customer c = customers.get(f.get("customerid"));
            if (c == null) return fail("Invalid customer");
            double points = amount(f.get("rewardpoints"));
            if (!(points > 0)) return fail("Enter reward points to redeem");
            if (points > c.rewardpoints) return fail("Insufficient reward points");
            c.rewardpoints -= points;
            c.wallet += points;
            txn(c, points, "rewardpoints", "Redeem to wallet", "CREDIT");
            return ok("Reward points moved to wallet");
        });
        on("redeemtobank", f -> {
            Customer c = customers.get(f.get("customerid"));
            if (c == null) return fail("Invalid customer");
            String miss = missing(f, "beneName", "BankAccount", "ifsc", "BankName", "SenderMobileNo", "amount");
            if (miss != null) return fail("Please enter " + miss);
            double amt = amount(f.get("amount"));
            if (!(amt > 0)) return fail("Invalid amount");
            if (amt > c.wallet) return fail("Insufficient wallet balance");
            c.wallet -= amt;
            String acc = f.get("BankAccount").trim();
            txn(c, amt, "wallet", "Redeem to bank " + f.get("BankName").trim() + " A/c ..."
                    + acc.substring(Math.max(0, acc.length() - 4)), "DEBIT");
            return ok("Amount will be transferred to your bank account");
        });
        on("myreferrals", f -> {
            Customer c = customers.get(f.get("customerid"));
            if (c == null) return fail("Invalid customer");
            double pct = amount(settings.get("referralcommission").getAsString());
            int todayReg = 0, todayBuy = 0, totalBuy = 0;
            double todayCom = 0, totalCom = 0;
            JsonArray refdata = new JsonArray();
            List<Customer> referred = referredBy(c);
            for (Customer r : referred) {
                if (r.joined.equals(LocalDate.now())) todayReg++;
                boolean bought = false;
                for (Order o : orders) {
                    if (!o.customerid.equals(r.id)) continue;
                    bought = true;
                    double com = amount(o.total) * pct / 100;
                    totalBuy++;
                    totalCom += com;
                    if (o.day.equals(LocalDate.now())) {
                        todayBuy++;
                        todayCom += com;
                    }
                }
                JsonObject j = new JsonObject();
                j.addProperty("customerid", r.id);
                j.addProperty("st", bought ? "0" : "1"); // "0" has ordered, "1" registered only
                refdata.add(j);
            }
            JsonObject d = new JsonObject();
            d.addProperty("todayregistered", todayReg);
            d.addProperty("totalregistered", referred.size());
            d.addProperty("todaypurchase", todayBuy);
            d.addProperty("totalpurchase", totalBuy);
            d.addProperty("todaycommision", Math.round(todayCom));
            d.addProperty("totalcommision", Math.round(totalCom));
            d.add("refdata", refdata);
            return with(ok("Success"), "data", d);
        });

        // vendors and customised products
        on("vendor", f -> {
            String miss = missing(f, "aName", "aMobile", "aEmail", "company", "address", "password", "cpassword");
            if (miss != null) return fail("Please enter " + miss);
            if (!f.get("password").equals(f.get("cpassword"))) return fail("Password and confirm password do not match");
            for (Map<String, String> v : vendors) {
                if (v.get("aMobile").equals(f.get("aMobile").trim())) return fail("Vendor already registered");
            }
            Map<String, String> v = new HashMap<>(f);
            v.put("aMobile", f.get("aMobile").trim());
            vendors.add(v);
            return ok("Vendor Resistration Successfull!");
        });
        on("insert_image", f -> {
            if (customers.get(f.get("userid")) == null) return fail("Invalid customer");
            JsonObject p = f.get("id") == null ? null : products.get(f.get("id"));
            if (p == null) return fail("Invalid product");
            if (!"1".equals(p.get("customisation").getAsString())) return fail("This product cannot be customised");
            if (missing(f, "cImage") != null) return fail("Please select an image");
            images.add(new HashMap<>(f));
            return ok("Image Inserted");
        });
    }
}
