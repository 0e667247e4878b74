/*
 * Shows one text row per category, filling each row's text view with the category name from the
 * list given to the constructor. Every row inflates the same product_list_item layout, but only
 * its view and text children are looked up, and only the text is set.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.CategoryData;
import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProductByCategoryAdapter extends RecyclerView.Adapter<ProductByCategoryAdapter.MyHolder>
{
    List<CategoryData> category_list=new ArrayList<>();
    Context mCtx;
    HomeViewModel homeViewModel;
    List<Product> product_list=new ArrayList<>();

    /**
     * The caller's list is kept by reference, so later changes to it show only after the adapter
     * is notified. mCtx must implement ViewModelStoreOwner, as an activity does, or the cast
     * throws ClassCastException; the HomeViewModel then comes from that owner's store.
     */
    public ProductByCategoryAdapter(ArrayList<CategoryData> category_list, Context mCtx)
    {
        this.category_list = category_list;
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
        holder.text.setText(category_list.get(position).getCategoryname());
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for a
     * different position.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public int getItemCount() {
        return category_list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {
        TextView title,text;
        RelativeLayout relativeLayout;
        HorizontalScrollView horizontalScrollView;
        RecyclerView recyclerView;
        View view;

        public MyHolder(@NonNull View itemView)
        {

            super( itemView );
            view=itemView.findViewById( R.id.view );
            text=itemView.findViewById( R.id.text );

        }
    }
}
