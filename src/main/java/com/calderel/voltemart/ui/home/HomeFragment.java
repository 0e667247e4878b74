/*
 * Builds the home screen. When the view is created it binds the views, gives each RecyclerView an
 * adapter over one of the fragment's own lists, and then starts several loads whose results refill
 * those lists and reveal their sections. Product rows for category ids "1" to "6", the featured
 * row and the offers come from HomeViewModel LiveData observed with the view lifecycle. Slider
 * images and categories come from Retrofit calls enqueued here. A Timer advances the image pager
 * until onDestroyView cancels it. Clicks on cards, bottom layouts and navigation items all start
 * activities, and some of them go to LoginActivity when no user is signed in.
 */
package com.calderel.voltemart.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calderel.voltemart.Apiinterface.apiinterface;
import com.calderel.voltemart.Config.Configuration;
import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.CategoryData;
import com.calderel.voltemart.Model.CategoryResponse;
import com.calderel.voltemart.Model.Categoryname;
import com.calderel.voltemart.Model.FeaturedProductResponse;
import com.calderel.voltemart.Model.ImageData;
import com.calderel.voltemart.Model.ImageSliderResponse;
import com.calderel.voltemart.Model.OfferData;
import com.calderel.voltemart.Model.OfferResponse;
import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.Model.ProductResponse;
import com.calderel.voltemart.Model.SearchProduct;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.Categoryadapter;
import com.calderel.voltemart.adapter.FeaturedProductsAdapter;
import com.calderel.voltemart.adapter.OfferMainAdapter;
import com.calderel.voltemart.adapter.SearchAdapter;
import com.calderel.voltemart.ui.CartActivity;
import com.calderel.voltemart.ui.CategoryActivity;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.GPSTracker;
import com.calderel.voltemart.ui.LoginActivity;
import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.OfferActivity;
import com.calderel.voltemart.ui.ProfileActivity;
import com.calderel.voltemart.ui.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One onClick serves every view that init registers. It tells them apart by reference against the
 * fields below.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private HomeViewModel homeViewModel;
    RecyclerView featured_list,product_by_category;
    RecyclerView category,searchlist;
    LinearLayout linearLayout,view_cart_layout;
    RecyclerView slider_list,product_recyclerview;
    TextView txt_item,txt_price,txt_view_cart;
    FeaturedProductsAdapter featuredProductsAdapter;
    /**
     * Backs OfferMainAdapter. getoffers only appends to it and never clears it.
     */
    ArrayList<OfferData> arrayList=new ArrayList<>();
    OfferMainAdapter offerAdapter;
    SearchAdapter searchAdapter;
    Categoryadapter categoryadapter;
    HorizontalScrollView horizontalScrollView, ayur_horiz, foot_hori, clothi_horiz, electr_horiz, gifts_horiz, acce_hori;
    RecyclerView footwe_layout, clothin_laout, electr_layoutm, gifts_layout ,mobile_gifts;
    /**
     * Each of these product lists is the backing list of one adapter built in recyclerview().
     * Callbacks refill them in place and notify, so a field must never be pointed at a new list,
     * or its adapter would keep showing the old one.
     */
    ArrayList<Product> featured_array_list=new ArrayList<>();
    ArrayList<Product> ayur_array_list=new ArrayList<>();
    ArrayList<Product> footwear_array_list=new ArrayList<>();
    ArrayList<Categoryname> categorynames=new ArrayList<>();
    ArrayList<Product> clothing_array_list=new ArrayList<>();
    ArrayList<Product> electro_array_list=new ArrayList<>();
    ArrayList<Product> gifts_array_list=new ArrayList<>();
    ArrayList<Product> acce_array_list=new ArrayList<>();
    ArrayList<CategoryData> category_list=new ArrayList<>();
    ArrayList<SearchProduct> search_list=new ArrayList<>();
    LinearLayout bottom_layout,featured,offer_layout,category_layout ;
    CardView ayur_card_layout,footwear_card_layout,clothin_card_layout,electronics_card_layout,gifts_card_layuot,mobile_card_layout;
    UserData userData;
    CartViewModel cartViewModel;
    CustomProgressBar customProgressBar;
    CardView feature_card_layout;
    RecyclerView recyclerView;
    SliderAdapter sliderAdapter;
    private LinearLayout dotsLayout;
    ImageData imageData;
    ViewPager viewPager;
    GPSTracker gps;
    /**
     * Shared with SliderAdapter, which reads its size and entries directly. getSlider appends to
     * this same list.
     */
    List<ImageData> images_list=new ArrayList<>();
    BottomNavigationView bottomNavigationView;
    RelativeLayout layout_cart;
    LinearLayout layout_account,layout_offeri,layout_home;
    private SessionManager session;
    Geocoder geocoder;
    TextView counter;
    Timer timer;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState ) {
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // init must come first, because every later call reads views and view models that it
        // assigns.
        init(root);
        // The pager adapter is created before getSlider, so the slider callback always has an
        // adapter to notify.
        settimageslider();
        getcartdata();
        gps = new GPSTracker(getContext());
        geocoder =new Geocoder(getContext());

        // The observers registered here only get values once the view lifecycle is started, which
        // is after onCreateView returns. By then recyclerview() has attached every adapter that
        // their callbacks notify.
        getoffers();
        getProducts();
        recyclerview();
        getSlider();
        getfeatured();
        getcategory();
        // A new Timer is made each time the view is created, because a cancelled Timer cannot
        // schedule again.
        timer = new Timer();
        // The first tick comes after 1000 ms, then one every 3000 ms. Timer runs on its own
        // background thread, so SliderTimer posts page changes to the UI thread. onDestroyView
        // cancels it with the view it moves.
        timer.scheduleAtFixedRate(new SliderTimer(), 1000, 3000);

        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further slider ticks once the pager they move is gone. A task already queued still
        // checks getActivity() before it touches the view.
        timer.cancel();
    }

    private void settimageslider() {
        // The adapter wraps images_list itself rather than a copy, so entries that getSlider
        // appends show up after notifyDataSetChanged.
        sliderAdapter = new SliderAdapter(getActivity(),images_list);
        viewPager.setAdapter(sliderAdapter);
    }

    /**
     * Registers six observers, one per category id "1" to "6". Each id fills a fixed list and row:
     * 1 ayur, 2 footwear, 3 clothing, 4 electronics, 5 gifts, 6 accessories. A non-empty response
     * replaces the row's contents and shows it, and an empty one hides it. The try blocks wrap
     * only the observe calls; onChanged runs later, outside them.
     */
    public  void getProducts(){
       try {
           // The observer is bound to the fragment's view, so it goes with the view it fills.
           homeViewModel.productResponseMutableLiveData("1").observe(getViewLifecycleOwner(), new Observer<ProductResponse>() {
               @Override
               public void onChanged(ProductResponse productResponse) {
                   if (productResponse.getProductData().getProducts().size() > 0){
                       // Any non-empty section closes the dialog shown by getcategory, so
                       // whichever load answers first with data ends the wait.
                       customProgressBar.dialog.dismiss();
                       ayur_array_list.clear();
                       ayur_array_list.addAll(productResponse.getProductData().getProducts());
                       ayur_horiz.setVisibility(View.VISIBLE);
                       // product_by_category holds the adapter that recyclerview() built over
                       // ayur_array_list, so notifying it redraws the list just filled.
                       product_by_category.getAdapter().notifyDataSetChanged();
                   }
                   else {
                       ayur_horiz.setVisibility(View.GONE);
                   }
               }
           });
       }catch (Exception e){

       }

        try {

            homeViewModel.productResponseMutableLiveData("2").observe(getViewLifecycleOwner(), new Observer<ProductResponse>() {
                @Override
                public void onChanged(ProductResponse productResponse) {

                    if (productResponse.getProductData().getProducts().size() > 0){
                        customProgressBar.dialog.dismiss();
                        footwear_array_list.clear();
                        footwear_array_list.addAll(productResponse.getProductData().getProducts());
                        foot_hori.setVisibility(View.VISIBLE);
                        footwe_layout.getAdapter().notifyDataSetChanged();
                    }
                    else {
                        foot_hori.setVisibility(View.GONE);
                    }

                }
            });
        }catch (Exception e){

        }

        try {
            homeViewModel.productResponseMutableLiveData("3").observe(getViewLifecycleOwner(), new Observer<ProductResponse>() {
                @Override
                public void onChanged(ProductResponse productResponse) {

                    if (productResponse.getProductData().getProducts().size() > 0){
                        customProgressBar.dialog.dismiss();
                        clothing_array_list.clear();
                        clothing_array_list.addAll(productResponse.getProductData().getProducts());
                        clothi_horiz.setVisibility(View.VISIBLE);
                        clothin_laout.getAdapter().notifyDataSetChanged();
                    }
                    else {
                        clothi_horiz.setVisibility(View.GONE);
                    }

                }
            });
        }catch (Exception e){

        }

        try {
            homeViewModel.productResponseMutableLiveData("4").observe(getViewLifecycleOwner(), new Observer<ProductResponse>() {
                @Override
                public void onChanged(ProductResponse productResponse) {
                    if (productResponse.getProductData().getProducts().size() > 0){
                        customProgressBar.dialog.dismiss();
                        electro_array_list.clear();
                        electro_array_list.addAll(productResponse.getProductData().getProducts());
                        electr_horiz.setVisibility(View.VISIBLE);
                        electr_layoutm.getAdapter().notifyDataSetChanged();
                    }
                    else {
                        electr_horiz.setVisibility(View.GONE);
                    }
                }
            });
        }catch (Exception e){

        }
        try {
            homeViewModel.productResponseMutableLiveData("5").observe(getViewLifecycleOwner(), new Observer<ProductResponse>() {
                @Override
                public void onChanged(ProductResponse productResponse) {

                    if (productResponse.getProductData().getProducts().size() > 0){
                        customProgressBar.dialog.dismiss();
                        gifts_array_list.clear();
                        gifts_array_list.addAll(productResponse.getProductData().getProducts());
                        gifts_horiz.setVisibility(View.VISIBLE);
                        gifts_layout.getAdapter().notifyDataSetChanged();
                    }
                    else {
                        gifts_horiz.setVisibility(View.GONE);
                    }
                }
            });
        }catch (Exception e){

        }

        try {

            homeViewModel.productResponseMutableLiveData("6").observe(getViewLifecycleOwner(), new Observer<ProductResponse>() {
                @Override
                public void onChanged(ProductResponse productResponse) {
                    if (productResponse.getProductData().getProducts().size() > 0){
                        customProgressBar.dialog.dismiss();
                        acce_array_list.clear();
                        acce_array_list.addAll(productResponse.getProductData().getProducts());
                        // For id "6" the RecyclerView itself is shown or hidden, not a surrounding
                        // scroll view.
                        mobile_gifts.setVisibility(View.VISIBLE);
                        mobile_gifts.getAdapter().notifyDataSetChanged();
                    }
                    else {
                        mobile_gifts.setVisibility(View.GONE);
                    }

                }
            });
        }catch (Exception e){

        }
    }

    /**
     * The counter shows the cart count and follows it as it changes.
     */
    public void getcartdata(){
       try {
           // cartViewModel is scoped to the host activity in init, so this count follows the cart
           // shared with the activity's other screens.
           cartViewModel.GetCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
               @Override
               public void onChanged(Integer integer) {
                   // This one observer writes every count, 0 included.
                   counter.setText(integer.toString());
               }
           });
       }catch (Exception e){

       }
    }

    /**
     * Each call builds its own OkHttpClient, with 100-second connect and read timeouts, and its
     * own Retrofit instance. The response arrives on the main thread, where views may be touched.
     */
    public void getSlider(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface api = retrofit.create(apiinterface.class);
        Call<ImageSliderResponse> call = api.getsliders("API_KEY_PLACEHOLDER");
        call.enqueue(new Callback<ImageSliderResponse>() {
            @Override
            public void onResponse(Call<ImageSliderResponse> call, Response<ImageSliderResponse> response) {
                // A call that returns an error status has no body, so it leaves the slider list
                // unchanged.
                if (response.body()!=null){
                    // Copies only the image name of each entry into a fresh ImageData and appends
                    // it. Two responses would append two sets, for example 3 images followed by 3
                    // more giving 6 pages.
                    for (int x=0;x<response.body().getData().size();x++){
                        imageData=new ImageData();
                        imageData.setSliderimage(response.body().getData().get(x).getSliderimage());
                        images_list.add(imageData);
                    }
                    // PagerAdapter re-reads getCount and rebuilds its pages only after this
                    // notify.
                    sliderAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<ImageSliderResponse> call, Throwable t) {
                // A failure is only logged, so the pager keeps whatever pages it already has, or
                // none.
                Log.d("TAG", "VALUEDATA" + t);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each test stands alone rather than chaining with else-if. A view equals at most one of
        // these fields, so one click starts at most one activity.
        if (view==view_cart_layout){
            // userData is read once in init, so a login made while this view lives is not seen
            // here until the view is created again.
            if (userData.getId()==null){
                startActivity(new Intent(getContext(), LoginActivity.class));
            }else {
                startActivity(new Intent(getContext(), CartActivity.class));
            }
        }
        // The card ids "1" to "6" match the ids that getProducts requests for the rows, so a card
        // opens the same category its row previews.
        if (view==ayur_card_layout){
            startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("Category","1"));
        }
        if (view==footwear_card_layout){
            startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("Category","2"));
        }
        if (view==clothin_card_layout){
            startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("Category","3"));
        }
        if (view==electronics_card_layout){
            startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("Category","4"));
        }
        if (view==gifts_card_layuot){
            startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("Category","5"));
        }
        if (view==mobile_card_layout){
            startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("Category","6"));
        }
        if (view==layout_home){
            startActivity(new Intent(getContext(), MainActivity.class));
        }
        if (view==layout_cart){
            startActivity(new Intent(getContext(), CartActivity.class));
        }
        if (view==layout_offeri){
            startActivity(new Intent(getContext(), OfferActivity.class));
        }
        if(view==layout_account){
            // Unlike the view-cart button, the account entry decides by the session flag instead
            // of the stored user id.
            if (session.isLoggedIn()){
                startActivity(new Intent(getContext(), ProfileActivity.class));
            }else{
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

        }
    }

    /**
     * Every id looked up here must exist in fragment_home. A missing id returns null, and the
     * setOnClickListener or setter call right after it would throw.
     */
    public void init(View root){
        ayur_card_layout=root.findViewById(R.id.ayur_feature);
        ayur_card_layout.setOnClickListener(this);
        footwear_card_layout=root.findViewById(R.id.card_footwear);
        footwear_card_layout.setOnClickListener(this);
        clothin_card_layout=root.findViewById(R.id.card_clothing);
        clothin_card_layout.setOnClickListener(this);
        electronics_card_layout=root.findViewById(R.id.card_electronics);
        electronics_card_layout.setOnClickListener(this);
        gifts_card_layuot=root.findViewById(R.id.card_gifts);
        gifts_card_layuot.setOnClickListener(this);
        mobile_card_layout=root.findViewById(R.id.acce_card);
        mobile_card_layout.setOnClickListener(this);
        ayur_horiz = root.findViewById(R.id.ayur_horizontl);
        foot_hori= root.findViewById(R.id.foot_horizontal);
        clothi_horiz=root.findViewById(R.id.clothi_horizontal);
        electr_horiz=root.findViewById(R.id.electronics_horizontal);
        gifts_horiz=root.findViewById(R.id.gifts_horizontal);
        acce_hori=root.findViewById(R.id.acce_horizontal);
        horizontalScrollView = root.findViewById(R.id.horizontal);
        footwe_layout = root.findViewById(R.id.footwear_recy);
        clothin_laout = root.findViewById(R.id.clothing_recy);
        electr_layoutm = root.findViewById(R.id.electronics_recy);
        gifts_layout = root.findViewById(R.id.gifts_recy);
        mobile_gifts = root.findViewById(R.id.acce_recy);
        product_by_category = root.findViewById(R.id.products_by_category);
        bottom_layout = root.findViewById(R.id.bottom_layout);
        // The cast requires the host context to be a ViewModelStoreOwner. Scoping the model to the
        // activity lets other screens in that activity share the same cart count.
        cartViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(CartViewModel.class);
        counter=root.findViewById(R.id.counter);
        layout_offeri=root.findViewById(R.id.offeri_layout);
        layout_offeri.setOnClickListener(this);
        layout_cart=root.findViewById(R.id.cart_layout);
        layout_cart.setOnClickListener(this);
        layout_account=root.findViewById(R.id.account_layout);
        layout_account.setOnClickListener(this);
        layout_home=root.findViewById(R.id.home_layout);
        layout_home.setOnClickListener(this);
        featured=root.findViewById(R.id.featured);
        offer_layout=root.findViewById(R.id.offer_layout);
        category_layout=root.findViewById(R.id.category_layout);
        txt_item=root.findViewById(R.id.txt_item_count);
        txt_price=root.findViewById(R.id.txt_item_price);
        txt_view_cart=root.findViewById(R.id.txt_view_cart);
        view_cart_layout=root.findViewById(R.id.view_cart_layout);
        view_cart_layout.setOnClickListener(this);
        linearLayout=root.findViewById(R.id.rl_cart_item);
        featured_list=root.findViewById(R.id.featured_list);
        customProgressBar=new CustomProgressBar();
        slider_list=root.findViewById(R.id.offer_list);
        // Takes a snapshot of the stored user when the view is created; onClick reads this copy.
        userData= PrefManager.getInstance(getContext()).getUserData();
        // Scoped to this fragment, so the same HomeViewModel and its LiveData are returned each
        // time the view is recreated while the fragment lives.
        homeViewModel =  ViewModelProviders.of(this).get(HomeViewModel.class);
        category=root.findViewById(R.id.category);
        searchlist=root.findViewById(R.id.searchlist);
        session = new SessionManager(getContext());
        viewPager = root.findViewById(R.id.view_pager);
        recyclerView=root.findViewById(R.id.categoryrec);
        product_recyclerview=root.findViewById(R.id.product);
        dotsLayout = root.findViewById(R.id.layoutDots);
        bottomNavigationView=root.findViewById(R.id.bottomBar);
        // The listener field is set when the fragment is constructed, so it already exists when
        // init runs.
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


    }
    /**
     * Attaches seven adapters. The same featuredProductsAdapter field is reassigned for each
     * product row, but each RecyclerView keeps the adapter it was given. That is why the callbacks
     * reach them through getAdapter().
     */
    public void recyclerview(){
        // The category adapter also receives product_recyclerview, which it is handed at
        // construction.
        categoryadapter = new Categoryadapter(category_list,getContext(),product_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Categories are laid out as a grid two columns wide.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(categoryadapter);
        offerAdapter=new OfferMainAdapter(getActivity(),arrayList);
        // The offer list scrolls vertically, while every product row below scrolls horizontally.
        slider_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        slider_list.setAdapter(offerAdapter);
        featuredProductsAdapter=new FeaturedProductsAdapter(featured_array_list,getActivity());
        featured_list.setHasFixedSize(true);
        featured_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        featured_list.setAdapter(featuredProductsAdapter);
        featuredProductsAdapter=new FeaturedProductsAdapter(ayur_array_list,getActivity());
        product_by_category.setHasFixedSize(true);
        product_by_category.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        product_by_category.setAdapter(featuredProductsAdapter);
        featuredProductsAdapter=new FeaturedProductsAdapter(footwear_array_list,getActivity());
        footwe_layout.setHasFixedSize(true);
        footwe_layout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        footwe_layout.setAdapter(featuredProductsAdapter);
        featuredProductsAdapter=new FeaturedProductsAdapter(clothing_array_list,getActivity());
        clothin_laout.setHasFixedSize(true);
        clothin_laout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        clothin_laout.setAdapter(featuredProductsAdapter);
        featuredProductsAdapter=new FeaturedProductsAdapter(electro_array_list,getActivity());
        electr_layoutm.setHasFixedSize(true);
        electr_layoutm.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        electr_layoutm.setAdapter(featuredProductsAdapter);
        featuredProductsAdapter=new FeaturedProductsAdapter(gifts_array_list,getActivity());
        gifts_layout.setHasFixedSize(true);
        gifts_layout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        gifts_layout.setAdapter(featuredProductsAdapter);
        // After the last reassignment, featuredProductsAdapter refers to the adapter for
        // acce_array_list shown in mobile_gifts, so each list's callback notifies the adapter of
        // its own RecyclerView instead.
        featuredProductsAdapter=new FeaturedProductsAdapter(acce_array_list,getActivity());
        mobile_gifts.setHasFixedSize(true);
        mobile_gifts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mobile_gifts.setAdapter(featuredProductsAdapter);

    }

    /**
     * Offer data is appended to arrayList, so each emission of the LiveData adds its offers after
     * the ones already shown.
     */
    public void getoffers(){
        try {
            homeViewModel.offer().observe(getViewLifecycleOwner(), new Observer<OfferResponse>() {
                @Override
                public void onChanged(OfferResponse offerResponse) {
                    // A null response adds nothing, but the section below is still notified and
                    // made visible.
                    if ( offerResponse!=null ) {
                        arrayList.addAll(offerResponse.getData());
                    }
                    offerAdapter.notifyDataSetChanged();
                    offer_layout.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){

        }
    }
    /**
     * Returning true marks the tapped item as selected, and false leaves the selection as it was.
     * Home and offers break out of the switch to the final return true. Unknown ids fall to
     * default and return false.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    break;
                case R.id.navigation_offers:
                    startActivity(new Intent(getContext(), OfferActivity.class));
                    break;
                case R.id.navigation_orders:
                    // The orders item opens CartActivity, the same screen as the cart layout.
                    startActivity(new Intent(getContext(), CartActivity.class));
                    return true;
                case R.id.navigation_profile:
                    if( session.isLoggedIn()){
                        startActivity(new Intent(getContext(), ProfileActivity.class));
                    }else{
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                    return true;
                case R.id.logout:
                    logout();
                    return true;
                default:
                    return false;
            }
            return true;
        }
    };
    /**
     * Clears the session flag, the "type" preference, PrefManager's stored user and then all
     * default shared preferences. It then restarts MainActivity with an empty "type" extra and
     * finishes the host activity, so back does not return to the signed-in screen.
     */
    private void logout() {

        session.setLogin(false);
        SplashActivity.savePreferences("type", "");
        PrefManager.getInstance(getContext()).logout();
        Toast.makeText(getContext(), "Successfully logged out", Toast.LENGTH_LONG).show();

        // apply writes in the background, so the cleared values are already visible to reads in
        // this process even before they reach disk.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().clear().apply();

        PrefManager.getInstance(getContext()).logout();
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("type", "");
        startActivity(intent);
        getActivity().finish();
        // Called right after finish, so the push-left animations replace the default exit
        // transition.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void getcategory(){
        // Objects.requireNonNull throws if the fragment is not attached. The dialog shown here is
        // dismissed by the category response or failure, or by any non-empty product response.
        customProgressBar.show(Objects.requireNonNull(getContext()), "Please Wait...");
        // Unlike getSlider, this builds Retrofit with no custom client, so the library's default
        // timeouts apply.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface api = retrofit.create(apiinterface.class);
        Call<CategoryResponse> call = api.getcategory("API_KEY_PLACEHOLDER");
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // The list is cleared before refilling, so repeated responses replace the
                // categories rather than add to them. An error status has no body and adds none.
                category_list.clear();
                customProgressBar.dialog.dismiss();
                if (response.body() != null) {
                    category_list.addAll(response.body().getData());
                }
                // The adapter is notified even when nothing was added, so an error response shows
                // the section with an empty grid.
                categoryadapter.notifyDataSetChanged();
                category_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                customProgressBar.dialog.dismiss();
            }
        });
    }
    /**
     * Each emission replaces the featured list wholesale and always reveals both the scroll view
     * and the section. There is no empty check here as there is for the category rows.
     */
    public void getfeatured(){
        try {
            // Like the observers above, this one is tied to the fragment's view lifecycle, so it
            // stops when the view is destroyed.
            homeViewModel.getfeatured().observe(getViewLifecycleOwner(), new Observer<FeaturedProductResponse>() {
                @Override
                public void onChanged(FeaturedProductResponse featuredProductResponse) {
                        featured_array_list.clear();
                        // A response without data or products would throw here, inside onChanged,
                        // which the surrounding try does not cover.
                        featured_array_list.addAll(featuredProductResponse.getData().getProducts());
                        featured_list.getAdapter().notifyDataSetChanged();
                        horizontalScrollView.setVisibility(View.VISIBLE);
                        featured.setVisibility(View.VISIBLE);
                    }

            });
            }
        catch (Exception e){

        }
    }

    /**
     * The Cancel button has a null listener, so it only dismisses the dialog. OK runs the listener
     * the caller passes in.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * An inner class, so instantiateItem can call the fragment's getContext() for Picasso.
     * mContext is used only to get the inflater.
     */
    public class SliderAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        private List<ImageData> imageModelList;


        public SliderAdapter(Context context, List<ImageData> imageModelList) {
            this.imageModelList = imageModelList;
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The page count is the current size of the shared images_list, which getSlider grows.
            return imageModelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity against the object that instantiateItem returns. That
            // object is the inflated view, whose root must be a LinearLayout, or this cast and the
            // one in destroyItem throw.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, so the view is added to the container explicitly below.
            View itemView = mLayoutInflater.inflate(R.layout.linear_layout, container, false);
            ImageView imageView = itemView.findViewById(R.id.image);
            // The image name from the response is appended to a fixed uploads path. The logo shows
            // until the download completes, and it stays if the download fails.
            Picasso.with(getContext()).load("https://www.store.example/uploads/sliders/" + imageModelList.get(position).getSliderimage()).placeholder(R.drawable.logo).into(imageView);

            // The parent check removes the view that was just added before adding it again, so it
            // is attached to the container exactly once when it is returned.
            container.addView(itemView);
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            container.addView(itemView);
            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page view that instantiateItem created for this position.
            container.removeView((LinearLayout) object);
        }
    }
    // Moves the slider forward one page per tick and wraps back to the first page after the third.
    private class SliderTimer extends TimerTask {

        /**
         * Runs on the Timer's background thread. getActivity() is null while the fragment is
         * detached, and then the tick is skipped.
         */
        @Override
        public void run() {
            if(getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With the 1000 ms delay and 3000 ms period, the pager shows page 0 at the
                        // start, page 1 after 1 s, page 2 after 4 s and page 0 again after 7 s.
                        if (viewPager.getCurrentItem() < 2) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    }
                });
            }
        }
    }
}
