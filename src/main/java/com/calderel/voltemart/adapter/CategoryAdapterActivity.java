/*
 * Shows each category as a button and, on a tap, loads that category's products into a separate
 * grid. The tap shows a progress dialog and asks HomeViewModel for products by category id. When
 * the response arrives, the id is saved in preferences under "categoryid". The grid is then filled
 * through a new ProductAdapter, or the empty-state layout is shown. The search results list is
 * hidden in both cases, so a category result replaces a search on screen.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.CategoryData;
import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.SplashActivity;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapterActivity extends RecyclerView.Adapter<CategoryAdapterActivity.MyHolder> {

    List<CategoryData> list = new ArrayList<>();
    Context ctx;
    RecyclerView recyclerView;
    ProductAdapter productAdapter;
    HomeViewModel homeViewModel;

    /**
     * p_list is reused across taps and cleared on each response, so an earlier category's products
     * are not kept.
     */
    List<Product> p_list = new ArrayList<>();
    LinearLayout bottomNavigationView;
    LinearLayout linearLayout;
    TextView txt_item;
    TextView txt_price;
    RelativeLayout no_product;
    RecyclerView search_data;

    /**
     * ctx must be both a ViewModelStoreOwner and a LifecycleOwner, since it is cast to each. The
     * host's views are kept so they can be shown, hidden or handed to ProductAdapter.
     */
    public CategoryAdapterActivity(ArrayList<CategoryData> list, Context ctx, RecyclerView recyclerView,LinearLayout bottomNavigationView,LinearLayout linearLayout,TextView txt_item,TextView txt_price, RelativeLayout no_product, RecyclerView search_data) {
        this.list = list;
        this.ctx = ctx;
        this.recyclerView=recyclerView;
        this.homeViewModel=new ViewModelProvider((ViewModelStoreOwner) ctx).get(HomeViewModel.class);
        this.bottomNavigationView=bottomNavigationView;
        this.linearLayout=linearLayout;
        this.txt_item=txt_item;
        this.txt_price=txt_price;
        this.no_product=no_product;
        this.search_data=search_data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(ctx).inflate(R.layout.category_item,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // If getCategoryname returns null, calling toString on it throws NullPointerException.
        holder.txt_category.setText(list.get(position).getCategoryname().toString());

        holder.txt_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made for each tap, so each response dismisses only the dialog
                // its own tap showed.
                CustomProgressBar customProgressBar= new CustomProgressBar();
                customProgressBar.show(ctx,"Please Wait...");
                homeViewModel.productResponseMutableLiveData(list.get(position).getCategoryid()).observe((LifecycleOwner) ctx, response -> {
                    SplashActivity.savePreferences("categoryid",list.get(position).getCategoryid());
                    customProgressBar.dialog.dismiss();
                    p_list.clear();
                    // An empty product list takes the else branch; getProductData() and its
                    // product list must both be non-null here.
                    if (response.getProductData().getProducts().size()>0) {
                        search_data.setVisibility(View.GONE);
                        no_product.setVisibility(View.GONE);
                        no_product.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        p_list.addAll(response.getProductData().getProducts());
                        // Each non-empty result gets a new adapter and a two-column
                        // GridLayoutManager instead of a refresh of the old adapter.
                        productAdapter = new ProductAdapter(p_list, ctx,bottomNavigationView,linearLayout,txt_item,txt_price,linearLayout);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new GridLayoutManager(ctx, 2));
                        recyclerView.setAdapter(productAdapter);
                    }
                    else{
                        search_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        no_product.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {
        Button txt_category;
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            txt_category = itemView.findViewById(R.id.textvalue);
        }
    }
}
