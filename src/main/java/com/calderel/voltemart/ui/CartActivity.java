/*
 * Shows the cart's items from CartViewModel, lets the user choose a delivery address and a mix of
 * wallet, cashback, cash on delivery or PayU, and places the order through a Retrofit checkout
 * call. onCreate binds views in init, then setadapter observes cart rows, rebuilds the item JSON
 * and triggers gettotal, which adds the stored shipping charge into totall and then reads savings.
 * The checkbox listeners rewrite the shown amount and the shared fields total and calculate_total.
 * onClick on proceed sets pg, pgtype, wallet and cashback before calling checkout. A successful
 * reply either opens the order dialog or starts the PayUmoney flow, whose result comes back
 * through onActivityResult and reuses orderid to open the same dialog.
 */
package com.calderel.voltemart.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Apiinterface.apiinterface;
import com.calderel.voltemart.Config.Configuration;
import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Database.Cart;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.AddressData;
import com.calderel.voltemart.Model.HashResponse;
import com.calderel.voltemart.Model.OrderResponse;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.CartItemAdapter;
import com.calderel.voltemart.ui.home.HomeViewModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.paynimo.android.payment.PaymentModesActivity;
import com.paynimo.android.payment.model.Checkout;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves every clickable view wired in init, telling them apart by comparing the
 * clicked view with the stored fields.
 */
public class CartActivity extends  AppCompatActivity implements View.OnClickListener {
    RelativeLayout layout;
    RecyclerView recyclerView;
    TextView txt_item_total, txt_to_pay,txt_save,delivery_address,shiiping_charge,txt_delivery_fee;
    CartViewModel cartViewModel;
    HomeViewModel homeViewModel;
    Float cost;
    String orderid="";
    ImageView img_back_profile;
    Button add_item;
    GPSTracker gpsTracker;
    CheckBox cash_delivery,payu,rd_wallet,rd_balance;
    ImageView imageView;
    CartItemAdapter cartItemAdapter;
    LinearLayout proceed;
    List<Cart> list = new ArrayList<>();
    RelativeLayout no_carts;
    LocationManager locationManager;
    /**
     * Address parts taken from the launching intent's extras; they stay empty strings when the
     * activity has no logged-in user.
     */
    String address="",state="",city="",pincode="",name="",mobile="";
    LinearLayout address_layout,wallet_layout,shipping_layout;
    LinearLayout payment_gateway;
    TextView amount,txt_rs;
    /**
     * wallet is the rounded wallet balance; totall is cart cost plus shipping; total and
     * calculate_total hold the amount after the checkbox listeners have applied a wallet
     * deduction.
     */
    int wallet,cashback,total,saving,totall,calculate_total,pay;
    int use_cashback;
    CustomProgressBar customProgressBar;
    UserData userData;
    Float walletFloat;
    TextView change_address,add_address;

    RadioGroup  wallet_cashback;

    SessionManager session;

    /**
     * Default address parts read from SplashActivity preferences in onCreate.
     */
    String getAddress="",getState="",getCity="",getPincode="";
    CheckBox paynim;
    public static int selectedTheme = -1;
    /**
     * Filled once in onCreate from gpsTracker, and again by getLocation if it is called; both stay
     * null when no location is available, and checkout still sends them.
     */
    Double latitude,longitude;


    RecyclerView recy_address;
    ArrayList<AddressData> address_list = new ArrayList<>();

    /**
     * Built by launchPayUMoneyFlow and kept in a field so that GetHashesFromServerTask can later
     * set a hash on the same object.
     */
    PayUmoneySdkInitializer.PaymentParam mPaymentParams;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag goes on the window before super.onCreate and setContentView, so the
        // first layout already fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // init must come first because setadapter, the checks below and every listener use the
        // views and view models it assigns.
        init();
        setadapter();
        // The label depends on the text the view holds right now, which comes from the layout,
        // because the preference and intent addresses are only written into it further down.
        if (delivery_address.getText().toString().equalsIgnoreCase("No default address selected")){
            change_address.setText("Add");
        }  else {
            change_address.setText("Change");
        }

        getAddress = SplashActivity.getPreferences("Default_address","");
        // The shipping row appears only when a minAmount preference exists; only then does
        // shiiping take the stored charge, which gettotal parses as a whole number and adds to the
        // cost.
        if (!SplashActivity.getPreferences("minAmount","").equals("")){
            shipping_layout.setVisibility(View.VISIBLE);

            shiiping = SplashActivity.getPreferences("shippingCharge","");
            shiiping_charge.setText(shiiping);

        }

        // The stored default address is shown as address,state,city,pincode joined by commas.
        if (!getAddress.equals("")){
            getState = SplashActivity.getPreferences("state","");
            getCity = SplashActivity.getPreferences("city","");
            getPincode = SplashActivity.getPreferences("pincode","");
            delivery_address.setText(getAddress+","+getState+","+getCity+","+getPincode);
        }

        if (gpsTracker.canGetLocation()){
            latitude= gpsTracker.getLatitude();
            longitude= gpsTracker.getLongitude();
        }
        // A non-null id means a stored user. The wallet string is parsed as a float and rounded,
        // so "120.6" becomes 121 and "120.4" becomes 120. An intent address, when present,
        // replaces the one shown from preferences.
        if (userData.getId()!=null) {
            walletFloat = Float.parseFloat(userData.getWallet());
             wallet = Math.round(walletFloat);
            address = getIntent().getStringExtra("address");
            state = getIntent().getStringExtra("state");
            city = getIntent().getStringExtra("city");
            pincode = getIntent().getStringExtra("pincode");
            if (address != null) {
                delivery_address.setText(address + "," + state + "," + city + "," + pincode);
            }

            if (userData.getId() == null) {
                address_layout.setVisibility(View.GONE);
                proceed.setVisibility(View.VISIBLE);
            }

            gettotal();
        }
        // Logged-out sessions get no wallet or cashback section, so only the gateway options stay
        // visible.
        if (!session.isLoggedIn()){
            wallet_layout.setVisibility(View.GONE);
        }


        // Wallet and cashback boxes are kept exclusive here. When the wallet is checked, the
        // amount becomes totall minus the wallet balance. With totall 500 and wallet 120, pay is
        // 380 and amount shows 380. With wallet 600, amount shows 0 and the gateway options are
        // hidden. With wallet exactly 500, the else branch runs, amount shows 0 and the gateway
        // stays visible.
        rd_wallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (rd_wallet.isChecked()){

                    if (rd_balance.isChecked()) {
                        rd_balance.setChecked(false);
                    }

                    // calculate_total restarts from totall on every check, so repeated toggling
                    // never subtracts the wallet twice.
                    calculate_total=0;
                    calculate_total=totall;


                    if ((wallet)> calculate_total){
                        calculate_total= 0;
                        txt_rs.setVisibility(View.VISIBLE);
                        payment_gateway.setVisibility(View.GONE);
                        amount.setText(String.valueOf(0));
                    }else {
                        txt_rs.setVisibility(View.VISIBLE);
                        pay = calculate_total-wallet;
                        calculate_total = pay;
                        amount.setText(String.valueOf(pay));
                    }
                }
                else {
                    // Unchecking the wallet shows the gateway options again whatever the cashback
                    // box holds.
                    if(rd_balance.isChecked()){
                        payment_gateway.setVisibility(View.VISIBLE);
                    } else {
                        payment_gateway.setVisibility(View.VISIBLE);
                    }


                    // After unchecking, the full totall is shown again when a gateway box is
                    // checked or when nothing at all is checked.
                    if (cash_delivery.isChecked() || payu.isChecked() || rd_wallet.isChecked() || rd_balance.isChecked()){
                        if (cash_delivery.isChecked() || payu.isChecked()){
                            amount.setText(String.valueOf(totall));
                            payment_gateway.setVisibility(View.VISIBLE);
                        }
                    }
                    else  {
                        amount.setText(String.valueOf(totall));
                    }

                }
            }
        });

        // Cash on delivery and PayU are kept exclusive: checking one unchecks the other, and that
        // unchecking fires the other box's listener as well.
        cash_delivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (cash_delivery.isChecked()){
                    if (payu.isChecked()){
                        payu.setChecked(false);
                    }
                    // With wallet or cashback also checked, total takes the reduced
                    // calculate_total, which later becomes pg for a cash-on-delivery order;
                    // otherwise the full totall is shown.
                    if (rd_wallet.isChecked() || rd_balance.isChecked()){
                        total=calculate_total;
                        txt_rs.setVisibility(View.VISIBLE);
                        amount.setText(String.valueOf(total));
                    }
                    else {
                        if (rd_wallet.isChecked() && rd_balance.isChecked()){

                        }
                        else {
                            txt_rs.setVisibility(View.VISIBLE);
                            amount.setText(String.valueOf(totall));
                        }
                    }

                }
                else  if (!cash_delivery.isChecked() && !payu.isChecked() && !rd_wallet.isChecked() && !rd_balance.isChecked()){
                    amount.setText(String.valueOf(totall));
                }
                else  {
                    amount.setText(String.valueOf(total));
                }

            }
        });

        // Mirrors the cash-on-delivery listener: with PayU alone the full totall shows, and with
        // wallet or cashback checked the reduced calculate_total is copied into total and shown.
        payu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (payu.isChecked()){
                    if (cash_delivery.isChecked()){
                        cash_delivery.setChecked(false);
                    }
                    if (payu.isChecked()&& !cash_delivery.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()){
                        txt_rs.setVisibility(View.VISIBLE);
                        amount.setText(String.valueOf(totall));
                    }
                    else {
                        if (rd_wallet.isChecked() || rd_balance.isChecked()){
                            total=calculate_total;
                            txt_rs.setVisibility(View.VISIBLE);
                            amount.setText(String.valueOf(total));
                        }
                        else {
                            if (rd_wallet.isChecked() && rd_balance.isChecked()){

                            }
                            else {
                                txt_rs.setVisibility(View.VISIBLE);
                                amount.setText(String.valueOf(totall));
                            }
                        }
                    }
                }
                else if (!cash_delivery.isChecked() && !payu.isChecked() && !rd_wallet.isChecked() && !rd_balance.isChecked()){
                    amount.setText(String.valueOf(totall));
                }
                else {
                    amount.setText(String.valueOf(total));
                }
            }
        });


        // The app's cache directory is emptied both when the cart opens and again in onDestroy.
        deleteCache(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteCache(this);
    }

    /**
     * Any exception from deleteDir, including one from a null child list, is caught here and
     * ignored, so cache clearing never stops the activity.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Depth-first delete: the children of a directory go first because File.delete cannot remove a
     * non-empty directory. The first failed child makes the whole call return false and leaves its
     * remaining siblings in place. A path that is neither a file nor a directory returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

   /**
    * Observes the total saving. A positive value is shown as is, and zero or less is shown as 0,
    * but the saving field keeps the raw value that checkout sends.
    */
   public void gettotalsaving(){
        cartViewModel.gettotalsaving().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer!=null&&String.valueOf(total)!=null) {
                    saving = integer;
                    if (saving>0) {
                        txt_save.setText(" ₹ "+saving);
                    }
                    else {
                        txt_save.setText(" ₹ "+"0");
                    }

                }
            }
        });

    }

    /**
     * super finishes this activity, then MainActivity is started, so Back always lands on the main
     * screen instead of whatever was below the cart.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Asks for fine location under request code 199, then either prompts to turn on GPS or reads a
     * location right away.
     */
    public void getlatlng(){
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 199);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE) ;
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            OnGPS();
        }else {
            getLocation();}

    }
    /**
     * Reads the last known GPS fix, not a fresh one. It requests permission again when neither
     * fine nor coarse location is granted. The fix overwrites latitude and longitude, then
     * Geocoder turns it into at most one address, from which the first entry is read.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(CartActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CartActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions(CartActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 199);
        } else {
            Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (locationGPS != null) {
               latitude = locationGPS.getLatitude();
               longitude= locationGPS.getLongitude();


                Geocoder geocoder = new Geocoder(CartActivity.this, Locale.getDefault());
                try {
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    String address = addresses.get(0).getAddressLine(0);
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    String postalCode = addresses.get(0).getPostalCode();
                    String knownName = addresses.get(0).getFeatureName();

                }catch (IOException e) {
                    // A geocoder I/O failure is only printed; the coordinates set just above are
                    // kept.
                    e.printStackTrace();
                }


            } else {
                // No cached GPS fix: latitude and longitude keep their earlier values.
                Toast.makeText(this,"Unable to find location.",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The dialog cannot be dismissed without a choice: Yes opens the system location settings and
     * No just closes it.
     */
    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Binds every view, attaches this activity as click listener where needed, loads the stored
     * UserData and creates both view models scoped to this activity.
     */
    public void init(){
        txt_delivery_fee = findViewById(R.id.txt_delivery_fee);
        gpsTracker = new GPSTracker(this);
        session = new SessionManager(this);
        shiiping_charge = findViewById(R.id.shiping_charge);
        shipping_layout = findViewById(R.id.shipping_charge_layout);
        add_item = findViewById(R.id.add_item);
        add_item.setOnClickListener(this);
        txt_save = findViewById(R.id.txt_to_save);
        img_back_profile = findViewById(R.id.img_back_profile);
        img_back_profile.setOnClickListener(this);


        paynim = findViewById(R.id.paynim);
        txt_rs = findViewById(R.id.rs);
        cash_delivery = findViewById(R.id.cash_delvery);
        payu = findViewById(R.id.payu);
        amount = findViewById(R.id.amount);
        rd_wallet = findViewById(R.id.wallet_radio);
        rd_balance = findViewById(R.id.cashback_radio);
        wallet_layout = findViewById(R.id.wallet_balance);
        payment_gateway = findViewById(R.id.payment_gateway);
        add_address = findViewById(R.id.add_address);
        address_layout= findViewById(R.id.address_layout);
        userData = PrefManager.getInstance(this).getUserData();
        change_address = findViewById(R.id.change);
        change_address.setOnClickListener(this);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        customProgressBar = new CustomProgressBar();
        delivery_address= findViewById(R.id.delivery_address);
        layout = findViewById(R.id.layout);
        proceed = findViewById(R.id.proceed);
        no_carts =findViewById(R.id.no_carts);
        imageView = findViewById(R.id.img_back_cart);
        imageView.setOnClickListener(this);
        proceed.setOnClickListener(this);
        recyclerView =  findViewById(R.id.recyclerview_cart);
        txt_item_total = findViewById(R.id.txt_item_total);
        txt_to_pay = findViewById(R.id.txt_to_pay);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);

    }
    /**
     * Each emission of the cart list replaces the adapter's list and rebuilds jsonArray, the item
     * payload that checkout sends. It also calls gettotal, which registers one more cost observer.
     */
    public void setadapter(){
        cartViewModel.getcartitems().observe(this, new Observer<List<Cart>>() {
            @Override
            public void onChanged(List<Cart> carts) {

                // An empty cart hides the content and the proceed button and shows the empty-cart
                // view instead.
                if (carts.size()>0) {
                    layout.setVisibility(View.VISIBLE);
                    proceed.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(carts);
                    // A fresh array on every emission means removed or changed items never linger
                    // in the order payload.
                    jsonArray = new JSONArray();

                    for (int i = 0; i < carts.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Every row becomes one object with its id, name, actual and offer
                            // price, quantity, size and variant; a JSONException on one field
                            // leaves the earlier fields of that object and still adds it.
                            jsonObject.put("productid", carts.get(i).productid);
                            jsonObject.put("productname", carts.get(i).name);
                            jsonObject.put("productprice", carts.get(i).actual_price);
                            jsonObject.put("offerprice", carts.get(i).offer_price);
                            jsonObject.put("quantity", carts.get(i).quantity);
                            jsonObject.put("size", carts.get(i).size);
                            jsonObject.put("productvarient", carts.get(i).varient);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        jsonArray.put(jsonObject);
                    }
                    // The adapter gets the two total views so it can update them itself when
                    // quantities change.
                    cartItemAdapter = new CartItemAdapter(list, CartActivity.this, txt_item_total, txt_to_pay);
                    recyclerView.setLayoutManager(new LinearLayoutManager(CartActivity.this));
                    recyclerView.setAdapter(cartItemAdapter);
                    gettotal();
                }

                else {
                    layout.setVisibility(View.GONE);
                    no_carts.setVisibility(View.VISIBLE);
                    proceed.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Adds shipping to the observed cost: a cost of 450 with a stored charge of "40" gives totall
     * 490 and shows "₹ 490". Integer.parseInt needs a whole-number string, so a charge such as
     * "40.5" throws NumberFormatException. total is reset to totall on every cost change, which
     * drops any wallet deduction the listeners applied until a box is toggled again.
     */
    public void gettotal(){
        cartViewModel.getCost().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer!=null){
                    txt_item_total.setText(" ₹ "+integer);
                    if (shiiping!=null&&!shiiping.equals("")&&!shiiping.isEmpty()){
                         totall = integer+Integer.parseInt(shiiping);
                    }
                    else {
                         totall = integer;
                    }



                    txt_to_pay.setText(" ₹ "+totall);

                    total=totall;
                    gettotalsaving();
                }
            }
        });
    }
    /**
     * Shipping charge text from preferences. It starts empty so that gettotal adds nothing when no
     * minimum amount is stored.
     */
    String shiiping="";

    JSONArray jsonArray;
    /**
     * Rebuilt in each proceed branch as a one-element array holding wallet, cashback, pgtype and
     * pg as they were before the branch adjusts wallet and cashback.
     */
    JSONArray paymentDetails;
    @Override
    public void onClick(View v) {
        if (v==add_item){
            startActivity(new Intent(this, CategoryActivity.class).putExtra("Category","1"));
        }
        if (v==img_back_profile){
            startActivity(new Intent(CartActivity.this,MainActivity.class));
        }
        if (v==imageView){
            startActivity(new Intent(this,MainActivity.class));
        }
        // Branch order decides the mode: a missing address first, then PayU alone, then cash on
        // delivery alone, then any wallet or cashback mix. Each branch fills pg, pgtype, wallet
        // and cashback before checkout, because checkout reads those fields.
        if(v==proceed){

            if (session.isLoggedIn()) {

                if (delivery_address.getText().toString().equalsIgnoreCase("No default address selected")) {
                    Toast.makeText(CartActivity.this, "Please select address", Toast.LENGTH_SHORT).show();
                }
                else if (payu.isChecked() && !rd_wallet.isChecked() && !rd_balance.isChecked()) {
                    paymentDetails = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    pgtype = "payu";
                    pg = amount.getText().toString();
                    customProgressBar.show(this, "Please Wait...");
                    txt_rs.setVisibility(View.VISIBLE);
                    try {
                        jsonObject.put("wallet", wallet);
                        jsonObject.put("cashback", cashback);
                        jsonObject.put("pgtype", "payu");
                        jsonObject.put("pg", "0");
                      paymentDetails.put(jsonObject);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    if (rd_wallet.isChecked()){
                        cashback=0;
                        if (wallet>totall){
                            wallet = totall;
                        }

                    }
                    else {
                        wallet=0;
                    }
                    checkout();
                } else if (cash_delivery.isChecked() && !rd_wallet.isChecked() && !rd_balance.isChecked()) {
                    paymentDetails = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    pgtype = "cod";
                    pg = amount.getText().toString();
                    customProgressBar.show(this, "Please Wait...");
                    txt_rs.setVisibility(View.VISIBLE);
                    try {
                        jsonObject.put("wallet", wallet);
                        jsonObject.put("cashback", cashback);
                        jsonObject.put("pgtype", "payu");
                        jsonObject.put("pg", "0");
                        paymentDetails.put(jsonObject);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    if (rd_wallet.isChecked()){
                        cashback=0;
                        if (wallet>totall){
                            wallet = totall;
                        }

                    }
                    else {
                        wallet=0;
                    }
                    checkout();
                } else if (rd_wallet.isChecked() || rd_balance.isChecked()) {

                    // The shown amount is parsed as a whole number. When the wallet covers
                    // everything, for example totall 300 and wallet 500 giving an amount of 0, the
                    // order goes as cash on delivery with pg set to total, and wallet is capped to
                    // 300 with cashback 0.
                    if (Integer.parseInt(amount.getText().toString()) <= 0) {

                        customProgressBar.show(this, "Please Wait...");
                        pgtype = "cod";
                        pg = String.valueOf(total);
                        paymentDetails = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("wallet", wallet);
                            jsonObject.put("cashback", cashback);
                            jsonObject.put("pgtype", "cod");
                            jsonObject.put("pg", "cod");
                            paymentDetails.put(jsonObject);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        if (rd_wallet.isChecked()){
                            if (wallet>totall){
                                wallet = totall;
                            }
                            cashback=0;
                        }
                        else if (rd_balance.isChecked()){
                            wallet=0;
                        }

                        checkout();
                    }
                    else if (Integer.parseInt(amount.getText().toString()) > 0) {
                        if (cash_delivery.isChecked() || payu.isChecked() || paynim.isChecked()) {


                            if (rd_wallet.isChecked() || rd_balance.isChecked()) {

                            } else {
                                amount.setText(String.valueOf(total));

                            }

                            paymentDetails = new JSONArray();
                            JSONObject jsonObject = new JSONObject();

                            // Cash on delivery plus wallet or cashback: pg is total, which the
                            // cash-on-delivery listener set to the reduced calculate_total.
                            if (cash_delivery.isChecked()) {
                                pgtype = "cod";
                                pg = String.valueOf(total);
                                customProgressBar.show(this, "Please Wait...");

                                try {
                                    jsonObject.put("wallet", wallet);
                                    jsonObject.put("cashback", cashback);
                                    jsonObject.put("pgtype", "cod");
                                    jsonObject.put("pg","cod");
                                    paymentDetails.put(jsonObject);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }

                                if (rd_wallet.isChecked()){
                                    if (wallet>totall){
                                        wallet = totall;
                                    }
                                    cashback=0;
                                }
                                else if (rd_balance.isChecked()){
                                    wallet=0;
                                }
                                checkout();
                            } else if (payu.isChecked()) {
                                pgtype = "payu";
                                pg = amount.getText().toString();
                                customProgressBar.show(this, "Please Wait...");
                                txt_rs.setVisibility(View.VISIBLE);
                                try {
                                    jsonObject.put("wallet", wallet);
                                    jsonObject.put("cashback", cashback);
                                    jsonObject.put("pgtype", "payu");
                                    jsonObject.put("pg","0");
                                    paymentDetails.put(jsonObject);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }

                                if (rd_wallet.isChecked()){
                                    cashback=0;
                                    if (wallet>totall){
                                        wallet = totall;
                                    }

                                }
                                else if (rd_balance.isChecked()){
                                    wallet=0;
                                }
                                checkout();
                            }

                        } else {
                            Toast.makeText(CartActivity.this, "Please select payment option", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
            else {
                // Guests are sent to login first; nothing in the cart changes.
                startActivity(new Intent(CartActivity.this, LoginActivity.class));
            }

        }
        if (v==add_address){
            // Opens the address screen under request code 1; onActivityResult handles only the
            // PayUmoney request code, so this result is only logged.
            startActivityForResult(new Intent(this, CheckOutActivityy.class),1);

        }
        // Changing the address is only offered to logged-in sessions.
        if (v==change_address){
            if (session.isLoggedIn()) {
                startActivity(new Intent(this, CheckOutActivityy.class));
            }
            else {
                Toast.makeText(CartActivity.this, "Please login to continue", Toast.LENGTH_SHORT).show();

            }
        }

    }
    /**
     * Payment gateway amount and type chosen in onClick and read by checkout.
     */
    String pg="",pgtype="";

    /**
     * A new Gson, OkHttp client with 100-second connect and read timeouts, and Retrofit service
     * are built on every call. The request carries the user fields, the address parts stored in
     * preferences, jsonArray, totall, the coordinates, wallet, cashback, pg, pgtype, saving and
     * the shipping text. jsonArray must already be set by setadapter.
     */
    public void checkout() {

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();
        apiinterface apiInterface = new retrofit2.Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .build().create(apiinterface.class);
        Log.d("TAG", "JSONDATA"+"\n"+userData.getId()+"\n"+userData.getFirst_name()+"\n"+userData.getEmail()+"\n"+
               userData.getPhone()+"\n"+SplashActivity.getPreferences("Default_address","")+"\n"+SplashActivity.getPreferences("city","")+"\n"+SplashActivity.getPreferences("state","")+
               "\n"+SplashActivity.getPreferences("pincode","")+"\n"+jsonArray.toString()+"\n"+totall+"\n"+latitude+"\n"+longitude+"\n"+String.valueOf(wallet)+"\n"+String.valueOf(cashback)+
               "\n"+shiiping_charge.getText().toString()+"\n"+pg+"\n"+pgtype);
        Call<OrderResponse> userCall = apiInterface.checkout("YOUR_API_KEY",userData.getId(),userData.getEmail(),userData.getFirst_name(),userData.getPhone(),SplashActivity.getPreferences("Default_address",""),SplashActivity.getPreferences("city",""),SplashActivity.getPreferences("state",""),SplashActivity.getPreferences("pincode",""),
                jsonArray.toString(),String.valueOf(totall),latitude,longitude,String.valueOf(wallet),String.valueOf(cashback),pg,pgtype,String.valueOf(saving),shiiping_charge.getText().toString());
        // enqueue runs the request off the main thread; Retrofit on Android delivers both
        // callbacks on the main thread, so the views can be touched here.
        userCall.enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                customProgressBar.dialog.dismiss();
                // A missing body, as Retrofit gives for a non-2xx reply, shows the failure dialog
                // instead of reading fields from it.
                if (response.body() == null) {
                    order("E","","");
                    return;
                }
                // Kept in a field because onActivityResult needs the order id after the PayUmoney
                // screen returns.
                orderid = response.body().getOrderId().toString();
               // The listeners keep cash on delivery and PayU exclusive, so after a Success reply
               // exactly one of the two calls below runs: the success dialog for non-PayU orders,
               // or the PayUmoney flow for PayU.
               if (response.body().getMessage().equalsIgnoreCase("Success")){
                   if (!payu.isChecked()){
                       order("S",response.body().getOrderId().toString(),response.body().getText());
                   }
                   if (!cash_delivery.isChecked() && payu.isChecked()){
                       launchPayUMoneyFlow(response.body().getOrderId().toString());
                   }

                }
                else {
                    order("E","","");
                }

            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                // A network failure only dismisses the progress dialog and shows the throwable's
                // text; no order dialog appears.
                customProgressBar.dialog.dismiss();
                Toast.makeText(CartActivity.this, ""+t, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a non-cancelable result dialog. Status "S", in any case, shows the order id and the
     * server text; anything else shows a retry message. Its single button is the only way out.
     */
    public void order(String status,String orderid,String txt){

        final Dialog dialog = new Dialog(CartActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_recharge);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView message,order_id,txt_status_recharge,txt_status;
        ImageView imageView;
        Button button;
        message = dialog.findViewById(R.id.message);
        order_id = dialog.findViewById(R.id.order_id);
        txt_status_recharge = dialog.findViewById(R.id.txt_status_recharge);
        imageView = dialog.findViewById(R.id.img_status_recharge);
        txt_status = dialog.findViewById(R.id.txt_status);
        button = dialog.findViewById(R.id.btn_okay);
        if (status.equalsIgnoreCase("S")){
            message.setText("Order Successfull");
            imageView.setImageResource(R.drawable.success);
            order_id.setText("Order Id:"+orderid);
            txt_status.setText(txt);
            txt_status_recharge.setText("Thank You for your order");
        }
        else {
            message.setText("Something went wrong");
            imageView.setImageResource(R.drawable.failed);
            txt_status.setText("Please try again");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the button clears the local cart, opens the main screen and reports
                // the order id through updateorder; on failure it only navigates home, so the cart
                // stays intact.
                if (status.equalsIgnoreCase("S")){
                    cartViewModel.deleteall();
                    startActivity(new Intent(CartActivity.this, MainActivity.class));
                    updateorder(orderid);
                }
                else {
                    startActivity(new Intent(CartActivity.this, MainActivity.class));
                }
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

 /**
  * Observes HomeViewModel's update for this order id and dismisses the shared progress dialog when
  * a reply arrives.
  */
 public void updateorder(String orderid){
        homeViewModel.updateorder(orderid).observe(this, new Observer<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onChanged(com.calderel.voltemart.Model.Response response) {
                customProgressBar.dialog.dismiss();
            }
        });
    }

    /**
     * Fills a Paynimo Checkout with fixed literal values rather than cart data, then hands it to
     * callingPaymentActivity.
     */
    public void getpaynimo(){
        Checkout checkout = new Checkout();
        // Merchant unique identifier
        checkout.setMerchantIdentifier("YOUR_MERCHANT_ID");

        // Unique identifier of the transaction
        checkout.setTransactionIdentifier("TXN001");
        // Unique reference of the transaction
        checkout.setTransactionReference("ORD0001");

        // Sale with a debit sub-type; the currency set below is INR.
        checkout.setTransactionType("Sale");
        checkout.setTransactionSubType("Debit");


        checkout.setTransactionCurrency("INR");
        // Numeric value without currency symbol
        checkout.setTransactionAmount("1.00");
        checkout.setTransactionDateTime("06-07-2020");

        checkout.setConsumerIdentifier("User1");
        checkout.setConsumerEmailID("customer@mail.example");
        checkout.setConsumerMobileNumber("5550100000");
        checkout.setConsumerAccountNo("");

        checkout.addCartItem("ProductID", "ProductAmount", "ProductSurchargeOrDiscountAmount", "CommisionAmount", "ProductSKU", "ProductReference", "ProductDescriptor", "ProductProviderID");


        checkout.setPaymentInstructionAction("Y");

        checkout.setPaymentInstructionType("F");

        // Maximum value of the payment instruction
        checkout.setPaymentInstructionLimit("1000.00");

        checkout.setPaymentInstructionFrequency("ADHO");

        checkout.setPaymentInstructionStartDateTime("08-07-2020");

        checkout.setPaymentInstructionEndDateTime("25-12-2051");

        checkout.setTransactionMerchantInitiated("Y");

        checkout.setPaymentInstrumentIdentifier("4111111111111111");
        checkout.setPaymentInstrumentExpiryMonth("02");
        checkout.setPaymentInstrumentExpiryYear("2022");
        checkout.setPaymentInstrumentVerificationCode("123");
        checkout.setPaymentInstrumentHolderName("Card Holder");

        checkout.setTransactionIsRegistration("Y");


        checkout.setTransactionMerchantInitiated("Y");
        checkout.setPaymentInstrumentToken("123234");
        checkout.setPaymentInstrumentVerificationCode("123");
        checkout.setTransactionMerchantInitiated("Y");
        checkout.setPaymentMethodToken("123234");


        // for intent flow
        callingPaymentActivity(checkout);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
        // The transaction is not verified with the server here
        // Check which request you are receiving.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT) {
            // Only a RESULT_OK with data is examined. A cancelled or failed return, and any
            // non-successful transaction status, leaves the screen as it is with no dialog.
            if (resultCode == RESULT_OK && data != null) {
                TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
                ResultModel resultModel = data.getParcelableExtra("result");

                if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {

                    // A successful PayU transaction reuses the orderid stored by checkout to show
                    // the success dialog, whose button then clears the cart.
                    if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                        //Success Transaction
                        order("S",orderid,"Transaction Successfull");


                    }

                    // Response from Payumoney
                    String payuResponse = transactionResponse.getPayuResponse();

                    // Response from SURl and FURL
                    String merchantResponse = transactionResponse.getTransactionDetails();

                } else if (resultModel != null && resultModel.getError() != null) {
                    // Neither response object is usable: the SDK error, or the fact that both are
                    // null, is only logged under TAG.
                    Log.d(TAG, "Error response : " + resultModel.getError().getTransactionResponse());
                } else {
                    Log.d(TAG, "Both objects are null!");
                }
            }
        }

    }


    private static final String TAG = "CheckoutActivity";

    /**
     * Opens Paynimo's PaymentModesActivity with the Checkout object, a public key and all payment
     * modes enabled. The result returns under request code 7281, which onActivityResult does not
     * handle.
     */
    private void callingPaymentActivity(Checkout checkout){

        Intent intent = new Intent(CartActivity.this, PaymentModesActivity.class);
        Log.d("Checkout Request Object",  checkout.getMerchantRequestPayload().toString());
        intent.putExtra("ARGUMENT_DATA_CHECKOUT", checkout);
        intent.putExtra("paynimo.payment.publicKey","YOUR_PUBLIC_KEY");
        intent.putExtra("paynimo.payment.requestedPaymentMode","All");

        startActivityForResult(intent, 7281);
    }

    /**
     * Starts the PayUmoney SDK flow for a server order id. The charge is the displayed amount
     * parsed as a double, so "380" becomes the string "380.0". When parsing fails the charge stays
     * 0 and is sent as "0.0". The hash is computed from these same params, so the amount string in
     * the hash matches the one sent. The result comes back to onActivityResult under
     * PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
     */
    private void launchPayUMoneyFlow(String txnId) {

        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        //Use this to set your custom text on result screen button
        payUmoneyConfig.setDoneButtonText("PayuMoney");

        //Use this to set your custom title for the activity
        payUmoneyConfig.setPayUmoneyActivityTitle("PayuMoney");

        payUmoneyConfig.disableExitConfirmation(false);

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        double amt = 0;

        try {
            amt = Double.parseDouble(amount.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server order id doubles as the PayU transaction id, which is how onActivityResult
        // can match the payment to orderid.
        String txnId1 = ""+txnId;
        String phone = userData.getPhone();
        String productName = "productName";
        String firstName = userData.getFirst_name();
        String email = userData.getEmail();
        String udf1 = "";
        String udf2 = "";
        String udf3 = "";
        String udf4 = "";
        String udf5 = "";
        String udf6 = "";
        String udf7 = "";
        String udf8 = "";
        String udf9 = "";
        String udf10 = "";

        builder.setAmount(String.valueOf(amt))
                .setTxnId(txnId1)
                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(firstName)
                .setEmail(email)
                .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")
                .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")
                .setUdf1(udf1)
                .setUdf2(udf2)
                .setUdf3(udf3)
                .setUdf4(udf4)
                .setUdf5(udf5)
                .setUdf6(udf6)
                .setUdf7(udf7)
                .setUdf8(udf8)
                .setUdf9(udf9)
                .setUdf10(udf10)
                .setIsDebug(false)
                .setKey("YOUR_PAYU_KEY")
                .setMerchantId("YOUR_PAYU_MERCHANT_ID");

        try {

            // build, hashing or the flow start can throw; any exception is shown as a long toast
            // and no payment screen opens.
            mPaymentParams = builder.build();

            mPaymentParams = calculateServerSideHashAndInitiatePayment1(mPaymentParams);

            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, CartActivity.this, R.style.AppTheme_Green, true);
        } catch (Exception e) {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Joins the params with pipes in the order key, txnid, amount, productInfo, firstName, email,
     * udf1 to udf5, then five empty fields and the salt, and stores the SHA-512 of that string as
     * the merchant hash. With all udf values empty, the email is followed by eleven pipes before
     * the salt. A key missing from the map adds the text null, since string concatenation renders
     * a null reference that way.
     */
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {

        // SHA-512 of key|txnid|amount|productInfo|firstName|email|udf1..udf5||||||salt
        HashMap<String, String> params = paymentParam.getParams();
        String key =params.get("key") + "|";
        String txnid =params.get("txnid") + "|";
        String amount = params.get("amount") + "|";
        String productInfo = params.get("productInfo") + "|";
        String firstName = params.get("firstName") + "|";
        String email = params.get("email") + "|";
        String udf1 = params.get("udf1") + "|";
        String udf2 = params.get("udf2") + "|";
        String udf3 = params.get("udf3") + "|";
        String udf4 = params.get("udf4") + "|";
        String udf5 = params.get("udf5") + "||||||";
        String salt = "YOUR_PAYU_SALT";
        String pay =key+txnid+amount+productInfo+firstName+email+udf1+udf2+udf3+udf4+udf5+salt;

        String hashString = pay;
        paymentParam.setMerchantHash(hashCal(hashString));
        return paymentParam;


    }
    /**
     * Hashes the string's default-charset bytes with SHA-512 and returns lowercase hex, 128
     * characters for the 64-byte digest. If the algorithm is unavailable the exception is ignored
     * and an empty string comes back.
     */
    public static String hashCal(String str) {
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();

            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff". A
                // single-digit result gets a leading zero, so 10 becomes "0a" and every byte gives
                // two characters.
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException ignored) {
        }
        return hexString.toString();

    }

    /**
     * Formats one query pair with a trailing ampersand, for example "amount=380.0&".
     */
    protected String concatParams(String key, String value) {
        return key + "=" + value + "&";
    }



    /**
     * Asks the backend for a payment hash and writes it into mPaymentParams when the reply
     * arrives. mPaymentParams, jsonArray and paymentDetails must already exist, because the
     * callback and the log line read them.
     */
    public void GetHashesFromServerTask(String hash) {


        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();
        apiinterface apiInterface = new retrofit2.Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .build().create(apiinterface.class);
        Log.d("TAG", "JSONDATA"+"\n"+userData.getId()+"\n"+userData.getFirst_name()+"\n"+userData.getEmail()+"\n"+
                userData.getPhone()+"\n"+address+"\n"+city+"\n"+state+"\n"+
                pincode+"\n"+jsonArray.toString()+"\n"+amount.getText().toString()+"\n"+latitude+"\n"+longitude+"\n"+paymentDetails.toString());
        Call<HashResponse> userCall = apiInterface.gethash("YOUR_API_KEY", "YOUR_HASH_KEY", hash, amount.getText().toString(),"product_name","Customer",userData.getEmail(),"","","","","","YOUR_HASH_SALT");

        userCall.enqueue(new Callback<HashResponse>() {
            @Override
            public void onResponse(Call<HashResponse> call, Response<HashResponse> response) {
                // Arrives asynchronously, so it replaces the hash on the shared params object only
                // after the request completes.
                mPaymentParams.setMerchantHash(response.body().getHash());
            }

            @Override
            public void onFailure(Call<HashResponse> call, Throwable t) {
                // Failure dismisses the progress dialog and shows the throwable's text;
                // mPaymentParams keeps whatever hash it already had.
                customProgressBar.dialog.dismiss();
                Toast.makeText(CartActivity.this, ""+t, Toast.LENGTH_SHORT).show();
            }
        });


    }
}
