/*
 * Shows each category as a row with its name and an image loaded by Picasso. Tapping a row shows a
 * progress dialog, stores the category id in preferences through SplashActivity, and starts
 * CategoryActivity with the same id as the "Category" extra. The list and context come from the
 * constructor, and the context also serves as the ViewModelStoreOwner for HomeViewModel.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.CategoryData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CategoryActivity;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.SplashActivity;
import com.calderel.voltemart.ui.home.HomeViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Categoryadapter extends RecyclerView.Adapter<Categoryadapter.MyHolder> {
    List<CategoryData> list = new ArrayList<>();
    private Context mCtx;
    TextView item,price;
    LinearLayout linearLayout;

    HomeViewModel homeViewModel;
    int row_index;
    RecyclerView recyclerView;
    BottomNavigationView bottomNavigationView;

    /**
     * mCtx must implement ViewModelStoreOwner, such as an activity, or the cast below throws
     * ClassCastException. The list reference is kept rather than copied, so getItemCount follows
     * later changes the caller makes to it.
     */
    public Categoryadapter(ArrayList<CategoryData> list, Context mCtx, RecyclerView recyclerView) {
        this.list = list;
        this.mCtx = mCtx;
        homeViewModel = new ViewModelProvider((ViewModelStoreOwner) mCtx).get(HomeViewModel.class);

        this.recyclerView = recyclerView;
        this.bottomNavigationView = bottomNavigationView;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.category_itemm, parent, false);
        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {


        // Calls toString on the name, so a null category name throws NullPointerException during
        // binding.
        holder.txt_category.setText(list.get(position).getCategoryname().toString());

        // The listener reads the item at the position captured when this row was bound.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomProgressBar customProgressBar = new CustomProgressBar();
                customProgressBar.show(mCtx, "Please Wait...");

                try {
                    // Any exception from saving is swallowed, so the activity still starts with
                    // the id in the intent extra.
                    SplashActivity.savePreferences("categoryid", list.get(position).getCategoryid());
                } catch (Exception e) {
                }


                mCtx.startActivity(new Intent(mCtx, CategoryActivity.class)
                        .putExtra("Category",list.get(position).getCategoryid()));

            }
        });
        // The image file name is appended to a fixed upload path, and the logo drawable shows
        // until Picasso finishes loading.
        Picasso.with(mCtx).load("https://www.shop.example/uploads/categoryImages/"+list.get(position).getCategoryimage()).placeholder(R.drawable.logo).into(holder.icon);



    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        LinearLayout linearLayout;
        TextView txt_category;
        RecyclerView recyclerView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.linear_layout);
            icon = itemView.findViewById(R.id.icon);
            txt_category = itemView.findViewById(R.id.textvalue);
            recyclerView = itemView.findViewById(R.id.product);

        }

    }


}
