/*
 * Lists categories as rows and, for each bound row, asks HomeViewModel for that category's
 * products, then fills a horizontal nested list with them or hides the row. The request starts in
 * onBindViewHolder and the answer arrives on the LiveData observer, so the nested adapter is set
 * only after the data comes back. mCtx is used as context, ViewModelStoreOwner and LifecycleOwner,
 * so it must be all three, as an activity is.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.CategoryData;
import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.Model.ProductResponse;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProductsScrollAdapter extends RecyclerView.Adapter<ProductsScrollAdapter.MyHolder> {
    List<CategoryData> list=new ArrayList<>();
    List<CategoryData> p_list=new ArrayList<>();
    Context mCtx;
    HomeViewModel homeViewModel;
    List<Product> product_list=new ArrayList<>();

    /**
     * The list is kept by reference, not copied; getItemCount and onBindViewHolder read it
     * directly.
     */
    public ProductsScrollAdapter(List<CategoryData> category_list, Context mCtx) {
        this.list = category_list;
        this.mCtx = mCtx;
        homeViewModel = new ViewModelProvider((ViewModelStoreOwner) mCtx).get(HomeViewModel.class);

    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mCtx).inflate(R.layout.product_list_item,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The category name is set at once; the row's product list fills in later, when the
        // observer below fires.
        holder.textView.setText( list.get( position ).getCategoryname() );
        // The observer is tied to the mCtx lifecycle and removes itself once this category's
        // products have arrived.
        final LiveData<ProductResponse> products = homeViewModel.productResponseMutableLiveData( list.get( position ).getCategoryid() );
        products.observe( ((LifecycleOwner) mCtx), new Observer<ProductResponse>() {
            @Override
            public void onChanged(ProductResponse productResponse) {
                products.removeObserver( this );
                // Each row gets its own new list, so rows do not share their products.
                List<Product> product_list=new ArrayList<>();
                // Both branches set the visibility of all three views because every row shares one
                // view type, so a holder recycled from an empty, hidden category must be made
                // visible again, and the other way round.
                if(productResponse.getProductData().getProducts().size()>0)
                {
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.horizontalScrollView.setVisibility(View.VISIBLE);
                    for(int i=0;i<productResponse.getProductData().getProducts().size();i++)
                    {
                        // Only these six fields are copied into each new Product; any other field
                        // keeps whatever a new Product holds, and FeaturedProductsAdapter gets
                        // only these copies.
                        Product product=new Product();
                        product.setProductname(productResponse.getProductData().getProducts().get(i).getProductname());
                        product.setProductimage(productResponse.getProductData().getProducts().get(i).getProductimage());
                        product.setProductprice(productResponse.getProductData().getProducts().get(i).getProductprice());
                        product.setOfferprice(productResponse.getProductData().getProducts().get(i).getOfferprice());
                        product.setProductvarient(productResponse.getProductData().getProducts().get(i).getProductvarient());
                        product.setProductshortdescription(productResponse.getProductData().getProducts().get(i).getProductshortdescription());
                        product_list.add(product);
                    }
                    FeaturedProductsAdapter featuredProductsAdapter=new FeaturedProductsAdapter(product_list,mCtx);
                    // The nested list scrolls sideways, and a new layout manager and adapter
                    // replace the old ones each time the row's data arrives.
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(mCtx, LinearLayoutManager.HORIZONTAL, false));
                    holder.recyclerView.setHasFixedSize(true);
                    holder.recyclerView.setAdapter(featuredProductsAdapter);

                }
                else
                {
                    holder.textView.setVisibility(View.GONE);
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.horizontalScrollView.setVisibility(View.GONE);
                }
            }
        } );

    }

    /**
     * The base class returns RecyclerView.NO_ID, so rows have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The base class returns 0, so all rows share one view type and holders move between
     * categories.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * title and view are never looked up here and stay null; the other four match ids in
     * product_list_item.
     */
    public class MyHolder extends RecyclerView.ViewHolder
    {
        TextView title,textView;
        RelativeLayout relativeLayout;
        HorizontalScrollView horizontalScrollView;
        RecyclerView recyclerView;
        View view;

        public MyHolder(@NonNull View itemView)
        {

            super( itemView );

            textView=itemView.findViewById( R.id.text );
            relativeLayout=itemView.findViewById( R.id.layout );
            horizontalScrollView=itemView.findViewById( R.id.horizontal );
            recyclerView=itemView.findViewById( R.id.products );
        }
    }
}
