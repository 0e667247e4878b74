/*
 * Adapter whose item count is always zero, so a RecyclerView using it shows no rows and never asks
 * it to create or bind a holder.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.R;

public class RefferalAdapter extends RecyclerView.Adapter<RefferalAdapter.MyHolder> {
    Context context;
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item_address layout would back each row if the count were ever above zero.
        View view= LayoutInflater.from(context).inflate(R.layout.item_address,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
    public class MyHolder extends RecyclerView.ViewHolder
    {

        public MyHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }
}
