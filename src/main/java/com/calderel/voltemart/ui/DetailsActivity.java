/*
 * Shows one product's details from values that SplashActivity keeps in preferences, and lets the
 * user share the product or add it to a local cart. onCreate runs init to read those values and
 * bind views, then setAdapter and getrelatedproducts, and finally hooks the size spinner to a
 * stock lookup on HomeViewModel. Product images come from a comma-separated "image" preference: a
 * single name goes to one ImageView, several go to the SliderAdapter pager. A tap on buy checks
 * the cart through CartViewModel and either shows the cart summary bar or inserts a new Cart row.
 * onActivityResult stores a camera bitmap back under the same "image" key as Base64 and writes it
 * to a JPEG file.
 */
package com.calderel.voltemart.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Database.Cart;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.Model.ProductResponse;
import com.calderel.voltemart.Model.ProductSize;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.RelatedProductsAdapter;
import com.calderel.voltemart.ui.home.HomeViewModel;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimerTask;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * One onClick handles every clickable view registered in init, telling them apart by reference
 * comparison with the view fields, so a new clickable view needs both a field and a branch there.
 */
public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView back,imageView,share_image;
    TextView price,offer_price,description;
    Button buy,comming_soon;
    /**
     * These st_ strings are filled from preferences in init and compared as text with literals
     * such as "1", "0" and "0.00", never parsed, except for price and GST when a cart row is
     * built.
     */
    String st_product_id,st_cust,st_no_of_images,image="",st_available;
    String st_price, st_description, st_name, st_offer, st_out, st_gst,st_quantity,off;

    Spinner quantity;
    ViewPager viewPager;
    SessionManager session;

    TextView name, total_price, total_quantity,txt_off,btn_out_stock;
    LinearLayout rl_layout,view_cart_layout,whatspp_layout,face_layout,insta_layout,related_layout;
    LinearLayout linearLayout;
    CartViewModel cartViewModel;
    HomeViewModel homeViewModel;
    String st_image;
    Button upload_image;
    CustomProgressBar customProgressBar;
    SliderAdapter sliderAdapter;
    /**
     * Image names split from st_image; SliderAdapter holds this same list, and init fills it
     * before setAdapter builds the adapter, so no notify call is needed for the pager.
     */
    List<String> arrayList=new ArrayList<>();
    Bitmap bitmap;
    RecyclerView recyclerView,related_products;
    public static final int RequestPermissionCode = 1;
    String imgPath;
    InputStream inputStreamImg;

    File destination = null;


    RelatedProductsAdapter relatedProducts;
    String st_categorid;
    Product product;
    boolean status = false;

    /**
     * Related products shown by RelatedProductsAdapter; getrelatedproducts clears and refills this
     * same list, so the adapter sees changes once notified.
     */
    List<Product> list=new ArrayList<>();
    /**
     * Spinner entries built by getvarient, with the placeholder "Select size" at index 0 that the
     * stock listener and the buy branch check for.
     */
    List<String> size_list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before super.onCreate and setContentView, so
        // the first layout is already drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // init must run first: it finds the views, creates both view models and reads
        // st_categorid, all of which setAdapter and getrelatedproducts use.
        init();

        setAdapter();
        getrelatedproducts();

        try {
            // init has already copied "image" into st_image, so clearing the key here means the
            // buy handler's later read of "image" only sees a value written after this point, such
            // as the Base64 capture saved by onActivityResult.
            SplashActivity.removepreference("image");

        } catch (Exception e) {
        }

        try {
            // Each selection, including the placeholder, asks HomeViewModel for stock of this
            // product id with the chosen size label and updates the buy and out-of-stock buttons.
            quantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    homeViewModel.getstock(st_product_id, quantity.getSelectedItem().toString()).observe(DetailsActivity.this, new Observer<ProductSize>() {
                        @Override
                        public void onChanged(ProductSize productSize) {
                            // The out-of-stock state needs the exact message "Out Of Stock." and a
                            // real size. Otherwise the buy button comes back, unless the product
                            // itself is out of stock or not yet available.
                            if (productSize.getMessage().equals("Out Of Stock.") && !quantity.getSelectedItem().equals("Select size")) {
                                btn_out_stock.setVisibility(View.VISIBLE);
                                buy.setVisibility(View.GONE);
                            } else {
                                // Example: st_out "1" shows the out-of-stock button and hides buy;
                                // st_out "0" with st_available "1" hides it and shows buy. The
                                // coming-soon button is not changed here.
                                btn_out_stock.setVisibility(st_out.equals("1") ? View.VISIBLE : View.GONE);
                                buy.setVisibility(st_out.equals("1") || st_available.equals("0") ? View.GONE : View.VISIBLE);
                            }
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }catch (Exception e){}


    }

    /**
     * Both adapters keep references to the activity's lists, so later changes to list or arrayList
     * reach the views without making new adapters.
     */
    public void setAdapter(){
        relatedProducts=new RelatedProductsAdapter(list,this);

        related_products.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        related_products.setAdapter(relatedProducts);





        sliderAdapter = new SliderAdapter(this, arrayList);
        viewPager.setAdapter(sliderAdapter);
    }

    /**
     * Loads the products of the stored category, shows a progress dialog until the first answer,
     * and fills list with every product except the one shown here.
     */
    public void getrelatedproducts(){
        try{

            customProgressBar.show(DetailsActivity.this,"Please Wait...");
            homeViewModel.productResponseMutableLiveData(st_categorid).observe(this, new Observer<ProductResponse>() {
                @Override
                public void onChanged(ProductResponse productResponse) {
                    // The dialog is dismissed on each emission, before the size check, so an empty
                    // answer also closes it.
                    customProgressBar.dialog.dismiss();
                    // With no products both list and related_layout stay as they were. Example:
                    // three products returned, one of them this product, gives two entries and a
                    // visible related_layout.
                    if(productResponse.getProductData().getProducts().size()>0){
                        // Clearing first makes a repeated emission replace the entries instead of
                        // adding them again.
                        list.clear();
                        for(int i=0;i<productResponse.getProductData().getProducts().size();i++){

                            if(!productResponse.getProductData().getProducts().get(i).getProductid().equals(st_product_id)){
                                related_layout.setVisibility(View.VISIBLE);
                                // A new Product is made on every pass, so each list entry is its
                                // own object even though the product field is reused.
                                product=new Product();
                                product.setProductname(productResponse.getProductData().getProducts().get(i).getProductname());
                                product.setProductid(productResponse.getProductData().getProducts().get(i).getProductid());
                                product.setOutofstock(productResponse.getProductData().getProducts().get(i).getOutofstock());
                                product.setAvailable(productResponse.getProductData().getProducts().get(i).getAvailable());
                                product.setGst(productResponse.getProductData().getProducts().get(i).getGst());
                                product.setOfferprice(productResponse.getProductData().getProducts().get(i).getOfferprice());
                                product.setProductprice(productResponse.getProductData().getProducts().get(i).getProductprice());
                                product.setProductvarient(productResponse.getProductData().getProducts().get(i).getProductvarient());
                                product.setCustomisation(productResponse.getProductData().getProducts().get(i).getCustomisation());
                                product.setProductshortdescription(productResponse.getProductData().getProducts().get(i).getProductshortdescription());
                                product.setProductimage(productResponse.getProductData().getProducts().get(i).getProductimage());
                                product.setNo_of_image(productResponse.getProductData().getProducts().get(i).getNo_of_image());
                                list.add(product);
                                // notifyDataSetChanged runs once for each added product, inside
                                // the loop.
                                relatedProducts.notifyDataSetChanged();

                            }
                        }
                    }
                }
            });

        }catch (Exception e){

        }
    }

    /**
     * Reads the product attributes from preferences, binds every view, and sets the first
     * visibility of the images, upload, buy, coming-soon and out-of-stock views, then asks for
     * variants when the product has them.
     */
    public void init() {
        related_layout=findViewById(R.id.related_layout);
        customProgressBar=new CustomProgressBar();
        homeViewModel= ViewModelProviders.of(this).get(HomeViewModel.class);
        try {
            st_categorid = SplashActivity.getPreferences("categoryid", "");
        } catch (Exception e) {
        }
        related_products=findViewById(R.id.related_products);
        upload_image=findViewById(R.id.upload);
        upload_image.setOnClickListener(this);
        st_no_of_images = SplashActivity.getPreferences("no_of_images", "");
        st_cust = SplashActivity.getPreferences("customization", "");
        // expandableLayout is declared further down in the class; collapsing it here keeps the
        // share choices closed until share_image is tapped.
        expandableLayout=findViewById(R.id.expandable_layout);
        expandableLayout.collapse();

        linearLayout=findViewById(R.id.share_layout);
        whatspp_layout=findViewById(R.id.whats_layout);
        whatspp_layout.setOnClickListener(this);
        face_layout=findViewById(R.id.face_layout);
        face_layout.setOnClickListener(this);

        insta_layout=findViewById(R.id.insta_layout);
        insta_layout.setOnClickListener(this);

        share_image=findViewById(R.id.share);
        share_image.setOnClickListener(this);

        viewPager = findViewById(R.id.view_pager);
        session=new SessionManager(this);
        txt_off = findViewById(R.id.off);
        recyclerView = findViewById(R.id.recyclerview);

        imageView = findViewById(R.id.img_item_most);
        imageView.setOnClickListener(this);

        comming_soon = findViewById(R.id.btn_comming_soon);
        btn_out_stock = findViewById(R.id.btn_out_stock);

        view_cart_layout=findViewById(R.id.view_cart_layout);
        view_cart_layout.setOnClickListener(this);

        back = findViewById(R.id.img_back_profile);
        back.setOnClickListener(this);

        name = findViewById(R.id.txt_name_item);
        total_price = findViewById(R.id.txt_item_price);
        total_quantity = findViewById(R.id.txt_item_count);
        rl_layout = findViewById(R.id.rl_cart_item);
        // CartViewModel and HomeViewModel come from two provider APIs, but both are scoped to this
        // activity.
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);

        st_available = SplashActivity.getPreferences("available", "");

        st_out = SplashActivity.getPreferences("stock", "");
        st_name = SplashActivity.getPreferences("product_name", "");
        st_product_id = SplashActivity.getPreferences("product_id", "");
        st_gst = SplashActivity.getPreferences("gst", "");
        off = SplashActivity.getPreferences("off", "");
        st_offer = SplashActivity.getPreferences("offer_amount", "");
        st_quantity = SplashActivity.getPreferences("quantity", "");
        st_price = SplashActivity.getPreferences("price", "");
        st_description = SplashActivity.getPreferences("desc", "");
        st_image = SplashActivity.getPreferences("image", "");

        // A comma means several images. Example: "a.jpg,b.jpg" hides imageView, shows the pager
        // and gives it two pages. A single "a.jpg" is loaded into imageView only, and arrayList
        // stays empty, so the pager has no pages.
        if(st_image.contains(",")){
            imageView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);

            String[] images=st_image.split(",");
            for(int i=0;i<images.length;i++){
                arrayList.add(images[i]);
            }

            // The first image is still loaded into imageView even though it was just hidden.
            Picasso.with(this)
                    .load("https://www.shop.example/uploads/products/" + images[0])
                    .placeholder(R.drawable.logo)
                    .into(imageView);
        }
        else {
            Picasso.with(this)
                    .load("https://www.shop.example/uploads/products/" + st_image)
                    .placeholder(R.drawable.logo)
                    .into(imageView);
        }

        // The upload button shows only when customization is "1", the image count is not "0", and
        // the session is logged in; when logged out in that case, its visibility stays as the
        // layout sets it.
        try {
            if (st_cust.equals("1")){
                if (st_no_of_images.equals("0")){
                    upload_image.setVisibility(View.GONE);
                }else {
                    if (session.isLoggedIn()){
                        upload_image.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                upload_image.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }


        buy = findViewById(R.id.btn_add_most);
        buy.setOnClickListener(this);

        name.setText(st_name);
        price = findViewById(R.id.txt_price_item);
        offer_price = findViewById(R.id.txt_offer);
        quantity = findViewById(R.id.txt_qty);
        description = findViewById(R.id.txt_desc);
        // The offer text is set even when the offer is "0.00"; that case hides it just below.
        offer_price.setText(" ₹ " + st_offer);


        // Both checks can hide buy, and a product that is both out of stock and unavailable shows
        // both the out-of-stock and the coming-soon buttons.
        if (st_out.equals("1")) {
            btn_out_stock.setVisibility(View.VISIBLE);
            buy.setVisibility(View.GONE);
        }
        if (st_available.equals("0")) {
            comming_soon.setVisibility(View.VISIBLE);
            buy.setVisibility(View.GONE);
        }

        // Only the exact string "0.00" counts as no offer: the price then shows plain, black and
        // at 18 size. Any other value, even "0", strikes through the price and shows the offer
        // beside it.
        if (st_offer.equals("0.00")) {
            txt_off.setVisibility(View.GONE);
            offer_price.setVisibility(View.GONE);
            price.setText(" ₹ " + st_price);
            price.setTextSize(18);
            price.setTextColor(Color.parseColor("#000000"));
        } else {
            offer_price.setVisibility(View.VISIBLE);
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price.setText(" ₹ " + st_price);
        }
        // st_quantity is the variant id sent to getproductvarient; "0" hides the spinner, and that
        // visibility later picks which buy branch runs.
        if (st_quantity.equals("0")) {
            quantity.setVisibility(View.GONE);
        } else {
            getvarient();
        }
        description.setText(st_description);
        // The percent label is set even when the no-offer branch above has hidden it.
        txt_off.setText("(" + off + "% OFF)");

    }

    /**
     * Builds the spinner list from the variant answer: the placeholder first, then each option
     * name. Example: options S and M give ["Select size", "S", "M"]. size_list is not cleared
     * between emissions.
     */
    public void getvarient() {
        homeViewModel.getproductvarient(st_quantity).observe(this, new Observer<ProductSize>() {
            @Override
            public void onChanged(ProductSize productSize) {
                size_list.add("Select size");
                for (int i = 0; i < productSize.getData().size(); i++) {
                    size_list.add(productSize.getData().get(i).getOptiontagname());
                }


                ArrayAdapter adapter = new ArrayAdapter(DetailsActivity.this, android.R.layout.simple_list_item_1, size_list);
                quantity.setAdapter(adapter);
            }
        });
    }

    /**
     * Set in init; share_image toggles it.
     */
    ExpandableLayout expandableLayout;
    /**
     * The checks are separate ifs, not an else chain, so each compares the tapped view against
     * every field, and at most one matches.
     */
    @Override
    public void onClick(View view) {

        if (view == imageView) {
            // The full-screen viewer gets the whole comma-separated image string and starts at
            // page 0.
            startActivity(new Intent(DetailsActivity.this, ImageSliderActivity.class)
                    .putExtra("Image", st_image).putExtra("position", String.valueOf(0)));
        }

        if (view == upload_image) {
            startActivity(new Intent(this, UploadImageActivity.class)
                    .putExtra("product_id", st_product_id)
            .putExtra("st_no_of_images", st_no_of_images));

        }

        // The Instagram and Facebook rows both open a generic text chooser with the product link.
        // Neither targets a package, so the chooser lists every app that accepts plain text.
        if (view == insta_layout) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Storefront");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this product https://www.shop.example/product/"+st_product_id+"\n\n");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        }

        if (view == face_layout) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Storefront");
            intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this product https://www.shop.example/product/"+st_product_id+"\n\n");
            startActivity(Intent.createChooser(intent, "choose one"));
        }
        if (view == whatspp_layout) {
            Intent waIntent = new Intent();
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.putExtra(Intent.EXTRA_TEXT, "Check this product https://www.shop.example/product/"+st_product_id);
            waIntent.setType("text/plain");
            waIntent.setPackage("com.whatsapp");
            // resolveActivity returns null when no installed app handles the WhatsApp-targeted
            // intent, so a toast is shown instead of starting an activity that would fail.
            if (waIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(waIntent);
            } else {
                Toast.makeText(DetailsActivity.this, "whatsapp not install please install whatsapp", Toast.LENGTH_LONG).show();
            }
        }

        // share_layout is made visible on every tap, while the expandable part inside it opens and
        // closes in turn.
        if(view==share_image){
            linearLayout.setVisibility(View.VISIBLE);
            if(expandableLayout.isExpanded()){
                expandableLayout.collapse();
            }else {
                expandableLayout.expand();
            }
        }

        if (view == view_cart_layout) {
            startActivity(new Intent(DetailsActivity.this, CartActivity.class));
        }

        // Buy has two paths, chosen by spinner visibility. With the spinner visible, a real size
        // must be picked first. Both paths observe the cart row for this product id: an existing
        // row shows the summary bar with totals, and a missing row builds and inserts a new Cart
        // with quantity 1.
        if (view == buy) {
            if (quantity.getVisibility() == View.VISIBLE) {

                if (!quantity.getSelectedItem().toString().equals("Select size")) {
                    try {
                        cartViewModel.getitems(st_product_id).observe(this, new Observer<Cart>() {
                            @Override
                            public void onChanged(Cart cart) {

                                // An existing row hides buy and shows the cart bar; totals are
                                // bound only when the row's productid matches this product.
                                if (cart != null) {
                                    buy.setVisibility(View.GONE);
                                    rl_layout.setVisibility(View.VISIBLE);

                                    if (cart.productid != null) {

                                        if (cart.productid.equals(st_product_id)) {

                                            // Quantity and cost come from separate LiveData and
                                            // update the bar on each change.
                                            cartViewModel.getQuantity().observe(DetailsActivity.this, new Observer<Integer>() {
                                                @Override
                                                public void onChanged(Integer integer) {
                                                    total_quantity.setText(integer + " items");
                                                }
                                            });

                                            cartViewModel.getCost().observe(DetailsActivity.this, new Observer<Integer>() {
                                                @Override
                                                public void onChanged(Integer integer) {
                                                    total_price.setText(" ₹ " + integer);
                                                }
                                            });

                                        }
                                    }

                                } else {
                                    // The "image" preference here holds the customer capture, not
                                    // product names, because onCreate cleared the product copy.
                                    String st_img = "";
                                    try {
                                        st_img = SplashActivity.getPreferences("image", "");
                                    } catch (Exception e) {

                                    }

                                    // With no offer ("0.00") the row's total uses st_price;
                                    // otherwise total uses st_offer. total_actual is always
                                    // st_price.
                                    if (st_offer.equals("0.00")) {

                                        buy.setVisibility(View.GONE);
                                        rl_layout.setVisibility(View.VISIBLE);
                                        Cart cart1 = new Cart();
                                        cart1.name = st_name;
                                        cart1.productid = st_product_id;
                                        cart1.offer_price = st_offer;
                                        cart1.actual_price = st_price;
                                        cart1.total = st_price;
                                        cart1.total_actual = st_price;
                                        cart1.image = st_image;
                                        cart1.varient = st_quantity;
                                        cart1.gst = st_gst;
                                        // The size is stored in lower case. Example: "XL" becomes
                                        // "xl"; only an empty label becomes "0".
                                        if (quantity.getSelectedItem().toString().toLowerCase().equals("")) {
                                            cart1.size = "0";

                                        } else {
                                            cart1.size = quantity.getSelectedItem().toString().toLowerCase();
                                        }

                                        cart1.cust_image = st_img;

                                        // gst_price is the price plus its GST share. Example:
                                        // st_gst "18" and st_price "500" give f = 0.18 × 500 =
                                        // 90.0, so gst_price is "590.0". parseFloat needs numeric
                                        // strings here.
                                        float f = (Float.parseFloat(st_gst) / 100) * Float.parseFloat(st_price);
                                        cart1.gst_price = Float.valueOf(Float.parseFloat(st_price) + f).toString();

                                        cart1.quantity = "1";
                                        cartViewModel.insert(cart1);

                                    } else {
                                        buy.setVisibility(View.GONE);
                                        rl_layout.setVisibility(View.VISIBLE);
                                        Cart cart1 = new Cart();
                                        cart1.name = st_name;
                                        cart1.productid = st_product_id;
                                        cart1.offer_price = st_offer;
                                        cart1.actual_price = st_price;
                                        cart1.total = st_offer;
                                        cart1.total_actual = st_price;
                                        cart1.varient = st_quantity;
                                        cart1.image = st_image;
                                        cart1.gst = st_gst;
                                        if (quantity.getSelectedItem().toString().toLowerCase().equals("")) {
                                            cart1.size = "0";

                                        } else {
                                            cart1.size = quantity.getSelectedItem().toString().toLowerCase();
                                        }

                                        cart1.cust_image = st_img;

                                        // Same formula on the offer. Example: st_offer "400" and
                                        // st_gst "5" give f = 20.0 and gst_price "420.0".
                                        float f = (Float.parseFloat(st_gst) / 100) * Float.parseFloat(st_offer);
                                        cart1.gst_price = Float.valueOf(Float.parseFloat(st_offer) + f).toString();

                                        cart1.quantity = "1";
                                        cartViewModel.insert(cart1);

                                    }

                                }
                            }
                        });
                    } catch (Exception e) {

                    }


                } else {
                    // Reached when the placeholder is still selected; nothing is inserted.
                    Toast.makeText(DetailsActivity.this, "Select Size", Toast.LENGTH_SHORT).show();
                }

            } else {
                // The spinner is not visible here, so no size check comes first.
                try {
                    cartViewModel.getitems(st_product_id).observe(this, new Observer<Cart>() {
                        @Override
                        public void onChanged(Cart cart) {

                            if (cart != null) {
                                buy.setVisibility(View.GONE);
                                rl_layout.setVisibility(View.VISIBLE);

                                if (cart.productid != null) {
                                    if (cart.productid.equals(st_product_id)) {
                                        cartViewModel.getQuantity().observe(DetailsActivity.this, new Observer<Integer>() {
                                            @Override
                                            public void onChanged(Integer integer) {
                                                total_quantity.setText(integer + " items");
                                            }
                                        });

                                        cartViewModel.getCost().observe(DetailsActivity.this, new Observer<Integer>() {
                                            @Override
                                            public void onChanged(Integer integer) {
                                                total_price.setText(" ₹ " + integer);
                                            }
                                        });
                                    }
                                }

                            } else {
                                String img = "";
                                try {
                                    img = SplashActivity.getPreferences("image", "");
                                } catch (Exception e) {

                                }

                                if (st_offer.equals("0.00")) {

                                    buy.setVisibility(View.GONE);
                                    rl_layout.setVisibility(View.VISIBLE);
                                    Cart cart1 = new Cart();
                                    cart1.name = st_name;
                                    cart1.productid = st_product_id;
                                    cart1.offer_price = st_offer;
                                    cart1.actual_price = st_price;
                                    cart1.total = st_price;
                                    cart1.total_actual = st_price;
                                    cart1.image = st_image;
                                    cart1.varient = st_quantity;
                                    cart1.gst = st_gst;
                                    // The size is "0" when the spinner is GONE, as init sets it
                                    // for variant "0". Any other non-visible state stores the
                                    // selected label in lower case.
                                    if (quantity.getVisibility() == View.GONE) {
                                        cart1.size = "0";
                                    } else {
                                        cart1.size = quantity.getSelectedItem().toString().toLowerCase();
                                    }

                                    cart1.cust_image = img;

                                    float f = (Float.parseFloat(st_gst) / 100) * Float.parseFloat(st_price);
                                    cart1.gst_price = Float.valueOf(Float.parseFloat(st_price) + f).toString();
                                    cart1.quantity = "1";
                                    cartViewModel.insert(cart1);

                                } else {
                                    buy.setVisibility(View.GONE);
                                    rl_layout.setVisibility(View.VISIBLE);
                                    Cart cart1 = new Cart();
                                    cart1.name = st_name;
                                    cart1.productid = st_product_id;
                                    cart1.offer_price = st_offer;
                                    cart1.actual_price = st_price;
                                    cart1.total = st_offer;
                                    cart1.total_actual = st_price;
                                    cart1.varient = st_quantity;
                                    cart1.image = st_image;
                                    cart1.gst = st_gst;
                                    if (quantity.getVisibility() == View.GONE) {
                                        cart1.size = "0";
                                    } else {
                                        cart1.size = quantity.getSelectedItem().toString().toLowerCase();
                                    }
                                    cart1.cust_image = img;

                                    // Same GST formula as above, applied to the offer price, so
                                    // the stored gst_price follows the amount the row charges.
                                    float f = (Float.parseFloat(st_gst) / 100) * Float.parseFloat(st_offer);
                                    cart1.gst_price = Float.valueOf(Float.parseFloat(st_offer) + f).toString();

                                    cart1.quantity = "1";
                                    cartViewModel.insert(cart1);

                                }

                            }
                        }
                    });
                } catch (Exception e) {

                }

            }


        }
        // Back opens a new CategoryActivity instead of finishing, so this activity stays on the
        // back stack beneath it.
        if (view == back) {

            startActivity(new Intent(DetailsActivity.this, CategoryActivity.class));
        }


    }


    /**
     * Pager over image file names. It is an inner class, so page taps can reach st_image and start
     * activities from DetailsActivity.
     */
    public class SliderAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        private List<String> imageModelList;

        public SliderAdapter(Context context, List<String> imageModelList) {
            this.mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.imageModelList = imageModelList;
        }

        @Override
        public int getCount() {
            // The count follows the shared list's current size.
            return imageModelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the key check is
            // reference equality; the cast needs the page layout's root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.product_details_layout, container, false);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each page opens the full-screen viewer at its own position, passing the
                    // whole comma-separated image string.
                    startActivity(new Intent(DetailsActivity.this, ImageSliderActivity.class)
                            .putExtra("Image", st_image).putExtra("position", String.valueOf(position)));

                }
            });

            ImageView imageView = itemView.findViewById(R.id.image);

            Picasso.with(DetailsActivity.this)
                    .load("https://www.shop.example/uploads/products/" + imageModelList.get(position))
                    .placeholder(R.drawable.logo)
                    .into(imageView);

            // After the first addView the parent is always the container, so the check removes the
            // view and the second addView puts it back; the page ends up attached once.
            container.addView(itemView);
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            container.addView(itemView);


            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((LinearLayout) object);
        }
    }


    /**
     * Runs on a timer thread and posts each step to the UI thread, because ViewPager may only be
     * changed there. Pages go 0 to 1 to 2, then back to 0.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            // getApplicationContext is checked first, and the pager step is posted only when it is
            // not null.
            if (getApplicationContext() != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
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

    /**
     * When Android says a rationale should be shown, only a toast appears and no request is made;
     * otherwise CAMERA is requested under RequestPermissionCode 1.
     */
    private void EnableRuntimePermissionToAccessCamera() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {

            Toast.makeText(DetailsActivity.this, "CAMERA permission allows us to Access CAMERA app", Toast.LENGTH_LONG).show();

        } else {

            ActivityCompat.requestPermissions(DetailsActivity.this, new String[]{
                    Manifest.permission.CAMERA}, RequestPermissionCode);

        }
    }


    /**
     * Takes the bitmap under the "data" extra, compresses it to JPEG at quality 100, and saves it
     * Base64-encoded under the "image" preference, where the buy handler reads it as cust_image.
     * The same bytes are then written to a timestamped file. requireNonNull throws when the result
     * has no extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        inputStreamImg = null;
        bitmap = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        image = Base64.encodeToString(byteArray, Base64.DEFAULT);
        Log.e("Activity", "Pick from Camera::>>> ");

        SplashActivity.savePreferences("image", image);
        // The pattern yyyyMMdd_HHmmss gives names of the form IMG_<date>_<time>.jpg, so captures
        // from different seconds do not overwrite each other.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        destination = new File(Environment.getExternalStorageDirectory() + "/" +
                getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");
        try {
            // createNewFile throws IOException when the app-name folder on external storage does
            // not exist; the error is only printed, and imgPath is still set to the path.
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            fo.write(byteArrayOutputStream.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imgPath = destination.getAbsolutePath();

    }

}
