/*
 * Shows a list of CategoryData as rows, each inflated from nav_row with the category name written
 * into its item text view. RecyclerView takes the row count from getItemCount, creates holders
 * through onCreateViewHolder, then fills each holder by position in onBindViewHolder; the
 * constructor stores the caller's list reference, so later changes to it appear only after a
 * notify call.
 */
package com.calderel.voltemart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.CategoryData;
import com.calderel.voltemart.R;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.MyHolder> {
    Context context;
    List<CategoryData> item_list;
    public NavigationAdapter(Context context, List<CategoryData> item_list) {
        this.context = context;
        this.item_list = item_list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.nav_row,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.textView.setText(item_list.get(position).getCategoryname());
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
