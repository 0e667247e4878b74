/*
 * Shows either a two-column grid of offers or, when the launching intent carries an "offer" extra,
 * a grid of that offer's products, together with a cart count badge and bottom navigation.
 * onCreate runs init to look up views and view models, starts observing the cart count, then picks
 * one of two HomeViewModel LiveData sources. It shows the progress dialog and builds the offers
 * adapter afterwards. LiveData delivers to observers only once the activity is started, after
 * onCreate returns, so the dialog and offerAdapter exist when the observers run and dismiss or
 * notify them. Taps and menu choices lead to the home, cart, profile or login screens, and the app
 * cache directory is emptied on create and on destroy.
 */
package com.calderel.voltemart.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.OfferData;
import com.calderel.voltemart.Model.OfferProduct;
import com.calderel.voltemart.Model.OfferProductResponse;
import com.calderel.voltemart.Model.OfferResponse;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.OfferAdapter;
import com.calderel.voltemart.adapter.OfferProductAdapter;
import com.calderel.voltemart.ui.home.HomeViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfferActivity extends AppCompatActivity
        implements View.OnClickListener {
    LinearLayout layout_home, layout_account,layout_cart,layout_offeri;
    ImageView imageView;
    RecyclerView recyclerView,offer_product;
    HomeViewModel homeViewModel;
    OfferAdapter offerAdapter;
    /**
     * Shared with OfferAdapter: getoffers appends to this same list and then notifies the adapter.
     */
    ArrayList<OfferData> arrayList = new ArrayList<>();
    OfferProductAdapter offerProductAdapter;
    /**
     * Cleared and refilled on each product emission before being wrapped in a new adapter.
     */
    List<OfferProduct> p_list =  new ArrayList<>();
    UserData userData;
    BottomNavigationView bottomNavigationView;
    LinearLayout bottom_layout,view_cart_layout,linearLayout;
    TextView txt_item,txt_price,txt_view_cart;
    CartViewModel cartViewModel;
    TextView counter;
    /**
     * After onCreate's check this holds the intent's "offer" extra, or null when none was passed.
     */
    String offer ="";
    CustomProgressBar customProgressBar;
    private SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar for this window and is set before the content view is installed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        // Must run first, because getcartdata and both branches below use the views, view models
        // and progress bar it creates.
        init();
        getcartdata();

        // The assignment inside the test stores the extra; a non-null value switches the screen to
        // that single offer's products instead of the offer list.
        if ((offer = getIntent().getStringExtra("offer"))!=null){
            homeViewModel.offerproduct(getIntent().getStringExtra("offer")).observe(OfferActivity.this, new Observer<OfferProductResponse>() {
                @Override
                public void onChanged(OfferProductResponse offerProductResponse) {
                    // Hides the offers grid and shows the product grid in its place.
                    recyclerView.setVisibility(View.GONE);
                    offer_product.setVisibility(View.VISIBLE);
                    p_list.clear();
                    // Clears before adding, so a repeated emission leaves only the latest products
                    // rather than appending them.
                    p_list.addAll(offerProductResponse.getData().getProducts());
                    // Each emission builds a fresh adapter that receives the cart bar views along
                    // with the list.
                    offerProductAdapter = new OfferProductAdapter(p_list,
                            OfferActivity.this, bottom_layout, linearLayout, txt_item,
                            txt_price);
                    offer_product.setHasFixedSize(true);
                    offer_product.setLayoutManager(new GridLayoutManager(OfferActivity.this, 2));
                    offer_product.setAdapter(offerProductAdapter);
                    // Closes the dialog that onCreate shows after registering this observer.
                    customProgressBar.dialog.dismiss();
                }
            });
        }else {
            getoffers();
        }
        // Shown after the observers are registered, then dismissed inside whichever observer runs
        // first once the activity starts.
        customProgressBar.show(OfferActivity.this, "Please Wait...");
        setadapter();
        // The cache is cleared at startup and again in onDestroy.
        deleteCache(this);
    }
    public void getcartdata(){
        cartViewModel.GetCount().observe(OfferActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // This one observer writes every count, 0 included.
                counter.setText(integer.toString());
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteCache(this);
    }
    /**
     * Any exception thrown while finding or deleting the cache is swallowed, so clearing never
     * interrupts the caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {

        }
    }
    /**
     * Deletes bottom-up: a directory is removed only after each child returns true, and the first
     * failing child stops the walk with false, leaving the rest in place. For cache/a/b.txt it
     * deletes b.txt, then a, then cache itself. A null path, or one that is neither file nor
     * directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if ( !success ) {
                    return false;
                }
            }
            return dir.delete();
        }
        else if (dir!= null && dir.isFile()) {
            return dir.delete();
        }
        else {
            return false;
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens MainActivity and this activity stays on
        // the stack.
        startActivity(new Intent(OfferActivity.this,MainActivity.class));
    }
    public void init(){
        counter = findViewById(R.id.counter);
        // Scoped to this activity, so the count observer lives only as long as this screen.
        cartViewModel = new ViewModelProvider(OfferActivity.this).get(CartViewModel.class);
        layout_home =  findViewById(R.id.home_layout);
        layout_home.setOnClickListener(this);

        bottom_layout= findViewById(R.id.bottom_layout);
        // Same view id as bottom_layout, so a tap on the cart bar is matched by the layout_cart
        // branch in onClick.
        layout_cart =  findViewById(R.id.bottom_layout);
        layout_cart.setOnClickListener(this);

        layout_account =  findViewById(R.id.account_layout);
        layout_account.setOnClickListener(this);

        layout_offeri =  findViewById(R.id.offeri_layout);
        layout_offeri.setOnClickListener(this);

        view_cart_layout = findViewById(R.id.view_cart_layout);
        view_cart_layout.setOnClickListener(this);

        txt_item =findViewById(R.id.txt_item_count);
        txt_price =findViewById(R.id.txt_item_price);
        linearLayout = findViewById(R.id.rl_cart_item);
        offer_product =findViewById(R.id.offer_product);
        session = new SessionManager(this);
        // Read once here; the navigation listener tests its id for sign-in, so a later login is
        // not seen until the activity is recreated.
        userData = PrefManager.getInstance(this).getUserData();
        bottomNavigationView = findViewById(R.id.bottomBar);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        Menu menu = bottomNavigationView.getMenu();
        MenuItem menuItem = menu.findItem(R.id.navigation_offers);
        // Marks the offers tab as checked so the bar matches the current screen.
        menuItem.setChecked(true);

        customProgressBar = new CustomProgressBar();
        imageView= findViewById(R.id.img_back_profile);
        imageView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        homeViewModel= new ViewModelProvider(this).get(HomeViewModel.class);

    }
    @Override
    public void onClick(View v) {
        // Each tap is matched by identity against the views saved in init.
        if (v==imageView){
            startActivity(new Intent(OfferActivity.this, MainActivity.class));
        }
        if (v==view_cart_layout){
            startActivity(new Intent(OfferActivity.this, CartActivity.class));
        }
        if (v == layout_home) {
            startActivity(new Intent(OfferActivity.this, MainActivity.class));
        }
        if (v == layout_cart) {
            startActivity(new Intent(OfferActivity.this, CartActivity.class));
        }
        if (v == layout_account) {
            // Account goes to the profile only when the session reports a login, otherwise to
            // login.
            if (session.isLoggedIn()) {
                startActivity(new Intent(OfferActivity.this, ProfileActivity.class));
            } else {
                startActivity(new Intent(OfferActivity.this, LoginActivity.class));
            }
        }
    }

    public void getoffers(){
        homeViewModel.offer().observe(OfferActivity.this, new Observer<OfferResponse>() {
            @Override
            public void onChanged(OfferResponse offerResponse) {
                // Dismissed before the null check, so a null response still closes the dialog; the
                // adapter is notified even when nothing was added.
                customProgressBar.dialog.dismiss();
                if (offerResponse!=null) {
                    // Appends without clearing, so each emission adds its offers after those
                    // already in the list.
                    arrayList.addAll(offerResponse.getData());
                }
                offerAdapter.notifyDataSetChanged();
            }
        });
    }
    public void setadapter(){
        // Takes both recycler views and the cart bar views as well as arrayList, the list
        // getoffers fills.
        offerAdapter = new OfferAdapter(this,
                arrayList,recyclerView,offer_product,bottom_layout,linearLayout,
                txt_item,txt_price);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(offerAdapter);
    }
    /**
     * Clears the session flag, the "type" preference, PrefManager's user data and the default
     * shared preferences, then reopens MainActivity with an empty type and finishes this screen
     * with a slide animation.
     */
    private void logout() {
        session.setLogin(false);
        SplashActivity.savePreferences("type", "");
        PrefManager.getInstance(this).logout();
        Toast.makeText(this, "Successfully logged out", Toast.LENGTH_LONG).show();
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply();
        PrefManager.getInstance(this).logout();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("type", "");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // Handled ids return true so the tab shows as selected; any other id returns false and
            // the selection is not shown.
            switch (item.getItemId()) {
                case R.id.logout:
                    logout();
                    return true;
                case R.id.navigation_home:
                    startActivity(new Intent(OfferActivity.this, MainActivity.class));
                    return true;
                case R.id.navigation_orders:
                    // A null user id is taken as signed out and sends the orders tab to login;
                    // otherwise it opens CartActivity.
                    if (userData.getId()==null){
                        startActivity(new Intent(OfferActivity.this, LoginActivity.class));
                    }else {
                        startActivity(new Intent(OfferActivity.this, CartActivity.class));
                    }

                    return true;
                case R.id.navigation_profile:
                    // The profile tab uses the same null-id test, opening login or
                    // ProfileActivity.
                    if (userData.getId()==null){
                        startActivity(new Intent(OfferActivity.this, LoginActivity.class));
                    }else {
                        startActivity(new Intent(OfferActivity.this, ProfileActivity.class));
                    }

                    return true;
            }

            return false;
        }
    };
}
