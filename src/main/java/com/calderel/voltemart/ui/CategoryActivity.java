/*
 * Runs a product browsing screen with a horizontal strip of categories, a two-column product grid,
 * a search result list and a cart summary bar, plus links to the app's other screens. onCreate
 * finds the views in init, builds the category and search adapters in recyclerview, reads the
 * "product" and "Category" intent extras, and then getdata uses which of those is null to choose
 * what to load from HomeViewModel. A search, started by the Enter key or the search icon, stores
 * the typed text in product and calls getSearchData, which hides the grid and shows the result
 * list. getcount follows CartViewModel's item count and shows the cart bar once it is non-zero.
 * The category, product and search lists are cleared and refilled in place, and their adapters are
 * then notified.
 */
package com.calderel.voltemart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.CategoryData;
import com.calderel.voltemart.Model.CategoryResponse;
import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.Model.ProductResponse;
import com.calderel.voltemart.Model.SearchProduct;
import com.calderel.voltemart.Model.SearchResponse;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.CategoryAdapterActivity;
import com.calderel.voltemart.adapter.ProductAdapter;
import com.calderel.voltemart.adapter.SearchAdapter;
import com.calderel.voltemart.ui.home.HomeViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout view_cart_layout;
    BottomNavigationView bottomNavigationView;
    TextView txt_view_cart;
    /**
     * Category id from the "Category" extra. The "" default is overwritten in onCreate, and
     * getStringExtra gives null when the extra is absent, which getdata tests.
     */
    String value = "";
    /**
     * Categories for rec_category. categoryadapter is built on this list, so getdata refills it in
     * place and then notifies the adapter.
     */
    ArrayList<CategoryData> arrayList = new ArrayList<>();
    ArrayList<Product> product_list = new ArrayList<>();
    RecyclerView rec_category, product_recyclerview, search_data;
    CategoryAdapterActivity categoryadapter;
    HomeViewModel homeViewModel;
    TextView txt_item, txt_price;
    /**
     * linearLayout is the cart summary bar (rl_cart_item). getcount shows it and hides
     * bottom_layout once the cart holds items.
     */
    LinearLayout linearLayout, bottom_layout;
    CartViewModel cartViewModel;
    ImageView img_back_profile;
    RelativeLayout no_product;
    CustomProgressBar customProgressBar;
    EditText searchView;
    ImageView search;
    /**
     * Search text. It starts as the "product" extra, or null when that is absent, and is replaced
     * by the field text on each search. getSearchData sends whatever it holds at the time of the
     * call.
     */
    String product = "";
    RelativeLayout header;
    ArrayList<SearchProduct> search_list = new ArrayList<>();
    SearchAdapter searchAdapter;
    LinearLayout layout_offeri, layout_account, layout_home;
    RelativeLayout layout_cart;
    UserData userData;
    private SessionManager session;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens, even though the search field is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // init has to run before recyclerview, because the adapters are handed views that init
        // finds. Both have to run before getdata, whose observers use customProgressBar,
        // homeViewModel and the adapters.
        init();
        recyclerview();

        // Example: an intent that carries only "Category" = "5" leaves product null and value "5",
        // so getdata takes its second branch.
        product = getIntent().getStringExtra("product");

        value = getIntent().getStringExtra("Category");
        Log.d("TAG", "categoryidvalue" + value);

        getdata();
        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter or D-pad center starts a search, so one key press
                // searches once rather than once on down and again on up. Returning true consumes
                // that press, and any other key returns false so typing works as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                    product = searchView.getText().toString();
                    customProgressBar.show(CategoryActivity.this, "Please Wait...");
                    getSearchData();
                    return true;
                }
                return false;
            }
        });

        getcount();

    }

    /**
     * Chooses what to load. If both extras are null, it loads products for the fixed id "1". If
     * only product is null, it loads the categories and the products of category value. If product
     * is set, it loads the categories and runs the search. Each observer dismisses the progress
     * dialog when its data arrives.
     */
    public void getdata() {
        if (product == null && value == null) {
            customProgressBar.show(CategoryActivity.this, "Please Wait...");
            homeViewModel.productResponseMutableLiveData("1").observe(this, new Observer<ProductResponse>() {
                @Override
                public void onChanged(ProductResponse productResponse) {
                    customProgressBar.dialog.dismiss();
                    product_list.clear();
                    // Replaces the grid contents on every emission, so the grid never keeps
                    // products from an earlier response.
                    product_list.addAll(productResponse.getProductData().getProducts());
                    ProductAdapter productAdapter = new ProductAdapter(product_list, CategoryActivity.this, bottom_layout, linearLayout, txt_item, txt_price, linearLayout);
                    product_recyclerview.setHasFixedSize(true);
                    // A two-column grid. A new adapter and layout manager are attached on each
                    // emission.
                    product_recyclerview.setLayoutManager(new GridLayoutManager(CategoryActivity.this, 2));
                    product_recyclerview.setAdapter(productAdapter);

                }
            });
        } else if (product == null) {
            customProgressBar.show(CategoryActivity.this, "Please Wait...");
            // The category strip is loaded as well, so the user can switch categories from this
            // screen.
            homeViewModel.categoryResponseMutableLiveData().observe(this, new Observer<CategoryResponse>() {
                @Override
                public void onChanged(CategoryResponse categoryResponse) {
                    customProgressBar.dialog.dismiss();
                    arrayList.clear();
                    if (categoryResponse.getData().size() > 0) {
                        arrayList.addAll(categoryResponse.getData());
                        categoryadapter.notifyDataSetChanged();

                    }
                }
            });
            homeViewModel.productResponseMutableLiveData(value).observe(this, new Observer<ProductResponse>() {
                @Override
                public void onChanged(ProductResponse productResponse) {
                    customProgressBar.dialog.dismiss();
                    // When the category has no products, the empty-state view is shown and the
                    // grid is left as it was.
                    if (productResponse.getProductData().getProducts().size() > 0) {
                        product_list.clear();
                        product_list.addAll(productResponse.getProductData().getProducts());
                        ProductAdapter productAdapter = new ProductAdapter(product_list, CategoryActivity.this, bottom_layout, linearLayout, txt_item, txt_price, linearLayout);
                        product_recyclerview.setHasFixedSize(true);
                        product_recyclerview.setLayoutManager(new GridLayoutManager(CategoryActivity.this, 2));
                        product_recyclerview.setAdapter(productAdapter);
                    } else {
                        no_product.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // The categories are loaded on the search path too, and getSearchData keeps
            // rec_category visible above the results.
            homeViewModel.categoryResponseMutableLiveData().observe(this, new Observer<CategoryResponse>() {
                @Override
                public void onChanged(CategoryResponse categoryResponse) {
                    customProgressBar.dialog.dismiss();
                    arrayList.clear();
                    if (categoryResponse.getData().size() > 0) {
                        arrayList.addAll(categoryResponse.getData());
                        categoryadapter.notifyDataSetChanged();

                    }
                }
            });
            customProgressBar.show(CategoryActivity.this, "Please Wait...");
            getSearchData();
        }

    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and the next line then opens
        // MainActivity.
        super.onBackPressed();
        startActivity(new Intent(CategoryActivity.this, MainActivity.class));
    }

    public void init() {
        // Read once here. onClick decides between login and cart from whether getId() is null.
        userData = PrefManager.getInstance(this).getUserData();
        customProgressBar = new CustomProgressBar();
        bottom_layout = findViewById(R.id.bottom_layout);
        header = findViewById(R.id.header);
        layout_offeri = findViewById(R.id.offeri_layout);
        layout_offeri.setOnClickListener(this);
        layout_cart = findViewById(R.id.cart_layout);
        layout_cart.setOnClickListener(this);
        layout_account = findViewById(R.id.account_layout);
        layout_account.setOnClickListener(this);
        layout_home = findViewById(R.id.home_layout);
        layout_home.setOnClickListener(this);
        no_product = findViewById(R.id.no_product);
        searchView = findViewById(R.id.searchview);
        search = findViewById(R.id.search);
        search_data = findViewById(R.id.search_data);
        img_back_profile = findViewById(R.id.img_back_profile);
        img_back_profile.setOnClickListener(this);
        view_cart_layout = findViewById(R.id.view_cart_layout);
        view_cart_layout.setOnClickListener(this);
        bottomNavigationView = findViewById(R.id.bottomBar);
        // Scoped to this activity, so the count and cost observers in getcount stop when it is
        // destroyed.
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        session = new SessionManager(this);


        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        linearLayout = findViewById(R.id.rl_cart_item);
        rec_category = findViewById(R.id.category);
        product_recyclerview = findViewById(R.id.product);
        customProgressBar = new CustomProgressBar();
        // Activity-scoped as well. The same instance serves the product, category and search
        // requests.
        homeViewModel = ViewModelProviders.of(CategoryActivity.this).get(HomeViewModel.class);
        txt_item = findViewById(R.id.txt_item_count);
        txt_price = findViewById(R.id.txt_item_price);
        txt_view_cart = findViewById(R.id.txt_view_cart);

        // Search icon taps go to onClick, which runs the same steps as the Enter key handler.
        search.setOnClickListener(this);


    }

    /**
     * Clears the session login flag, the "type" preference, PrefManager's stored user and the
     * default shared preferences. It then opens MainActivity with an empty "type" extra and
     * finishes this screen.
     */
    private void logout() {
        session.setLogin(false);
        SplashActivity.savePreferences("type", "");

        PrefManager.getInstance(CategoryActivity.this).logout();
        Toast.makeText(CategoryActivity.this, "Successfully logged out", Toast.LENGTH_LONG).show();
        PreferenceManager.getDefaultSharedPreferences(CategoryActivity.this).edit().clear().apply();
        PrefManager.getInstance(CategoryActivity.this).logout();
        Intent i = new Intent(CategoryActivity.this, MainActivity.class);
        i.putExtra("type", "");
        startActivity(i);
        finish();
        // Called after startActivity and finish, so the slide animation applies to this switch of
        // screens.
        CategoryActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Returning true marks the tapped item as handled. An id not listed in the switch returns
     * false and is not selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    startActivity(new Intent(CategoryActivity.this, MainActivity.class));
                    return true;
                case R.id.navigation_profile:
                    startActivity(new Intent(CategoryActivity.this, ProfileActivity.class));
                    return true;
                case R.id.navigation_offers:
                    startActivity(new Intent(CategoryActivity.this, OfferActivity.class));
                    return true;
                case R.id.navigation_orders:
                    startActivity(new Intent(CategoryActivity.this, CartActivity.class));
                    return true;
                case R.id.logout:
                    logout();
                    return true;
            }
            return false;
        }
    };


    /**
     * The category adapter is handed the product grid, the cart bar views, the empty-state view
     * and the search list. The search adapter is handed the cart bar views.
     */
    public void recyclerview() {
        categoryadapter = new CategoryAdapterActivity(arrayList, this, product_recyclerview, bottom_layout, linearLayout, txt_item, txt_price, no_product, search_data);
        rec_category.setHasFixedSize(true);
        // Horizontal, so the categories scroll sideways as a single row.
        rec_category.setLayoutManager(new LinearLayoutManager(CategoryActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rec_category.setAdapter(categoryadapter);


        searchAdapter = new SearchAdapter(search_list, this, linearLayout, bottom_layout, txt_item, txt_price);
        search_data.setHasFixedSize(true);
        search_data.setLayoutManager(new LinearLayoutManager(CategoryActivity.this));
        search_data.setAdapter(searchAdapter);

    }

    /**
     * The click source is matched by identity against the stored views. The checks are independent
     * ifs, but the views are distinct, so one click matches at most one branch.
     */
    @Override
    public void onClick(View view) {
        if (view == txt_view_cart) {
            if (userData.getId() == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, CartActivity.class));
            }
        }
        if (view == view_cart_layout) {
            // Without a stored user id the cart is not opened and the login screen is shown
            // instead.
            if (userData.getId() == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, CartActivity.class));
            }
        }
        if (view == search) {
            product = searchView.getText().toString();
            customProgressBar.show(CategoryActivity.this, "Please Wait...");
            getSearchData();
        }
        if (view == img_back_profile) {
            startActivity(new Intent(CategoryActivity.this, MainActivity.class));
        }
        if (view == layout_home) {
            startActivity(new Intent(CategoryActivity.this, MainActivity.class));
        }
        if (view == layout_cart) {
            startActivity(new Intent(CategoryActivity.this, CartActivity.class));
        }
        if (view == layout_offeri) {
            startActivity(new Intent(CategoryActivity.this, OfferActivity.class));
        }
        if (view == layout_account) {
            // The account entry checks the session login flag rather than userData.
            if (session.isLoggedIn()) {
                startActivity(new Intent(CategoryActivity.this, ProfileActivity.class));
            } else {// user is not logged in redirect him to Login Activity
                startActivity(new Intent(CategoryActivity.this, LoginActivity.class));
            }
        }
    }

    /**
     * Watches the cart's item count. When a count other than zero arrives, it shows the cart bar,
     * hides bottom_layout and registers observers that keep the price and item labels up to date.
     * The try only covers the setup of the first observer.
     */
    public void getcount() {
        try {
            cartViewModel.GetCount().observe(CategoryActivity.this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // The number is compared as text. For example, a count of 3 gives "3", which
                    // is not "0", so the bar is shown.
                    if (!integer.toString().equals("0")) {
                        linearLayout.setVisibility(View.VISIBLE);
                        bottom_layout.setVisibility(View.GONE);
                        cartViewModel.getCost().observe(CategoryActivity.this, new Observer<Integer>() {
                            @Override
                            public void onChanged(Integer integer) {
                                // For example, a cost of 250 is shown as " ₹ 250".
                                txt_price.setText(" ₹ " + integer);
                            }
                        });

                        cartViewModel.GetCount().observe(CategoryActivity.this, new Observer<Integer>() {
                            @Override
                            public void onChanged(Integer integer) {
                                // For example, a count of 3 is shown as "3 Items".
                                txt_item.setText(integer + " Items");
                            }
                        });


                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Sends the current product text to the search endpoint. Callers show the progress dialog
     * first, because the observer dismisses it when the result arrives.
     */
    public void getSearchData() {
        try {
            homeViewModel.searchresponse(product).observe(CategoryActivity.this, new Observer<SearchResponse>() {
                @Override
                public void onChanged(SearchResponse searchResponse) {
                    customProgressBar.dialog.dismiss();
                    search_list.clear();
                    // With results, the search list takes the place of the product grid, the
                    // empty-state view is hidden and the category strip stays visible.
                    if (searchResponse.getData().getProducts().size() > 0) {
                        no_product.setVisibility(View.GONE);
                        search_list.addAll(searchResponse.getData().getProducts());
                        searchAdapter.notifyDataSetChanged();
                        search_data.setVisibility(View.VISIBLE);
                        rec_category.setVisibility(View.VISIBLE);
                        product_recyclerview.setVisibility(View.GONE);
                    } else {
                        // The list was emptied above, so the adapter drops rows of an earlier search.
                        searchAdapter.notifyDataSetChanged();
                        // With no results, the grid stays hidden, so the empty-state view is what
                        // appears below the categories.
                        rec_category.setVisibility(View.VISIBLE);
                        product_recyclerview.setVisibility(View.GONE);
                        no_product.setVisibility(View.VISIBLE);
                    }
                }
            });
        }catch (Exception e){

        }

    }
}
