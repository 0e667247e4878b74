/*
 * Shows offer banners from a caller-supplied list and opens OfferActivity when one is tapped. Each
 * row loads the offer image with Picasso into the item_offer layout. A tap passes the offer's id
 * to OfferActivity as the "offer" intent extra, so that screen loads the products itself.
 */
package com.calderel.voltemart.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.OfferData;
import com.calderel.voltemart.Model.OfferProduct;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.OfferActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferMainAdapter extends RecyclerView.Adapter<OfferMainAdapter.MyHolder>{
    Context context;
    List<OfferData> list;

    List<OfferProduct>p_list=new ArrayList<>();

    ProgressDialog progressDialog;


    /**
     * Keeps the given list reference; binding and getItemCount read it directly, so the caller's
     * list decides what is shown.
     */
    public OfferMainAdapter(Context context, List<OfferData> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_offer, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        // The offer image name is appended to a fixed uploads path, and the logo drawable shows as
        // the placeholder while it loads.
        Picasso.with(context).load("https://www.store.example/uploads/offers/"+list.get(position).getOfferimage()).placeholder(R.drawable.logo).into(holder.imageView);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, and the offer id for that
                // position is sent as the "offer" extra.
                context.startActivity(new Intent(context, OfferActivity.class).putExtra("offer",list.get(position).getOfferid()));

            }
        });

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the banner image and the clickable frame from item_offer.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        FrameLayout cardView;
        public MyHolder(View itemView) {
            super(itemView);
            cardView =itemView.findViewById(R.id.card_view);
            imageView = itemView.findViewById(R.id.img);

        }
    }
}
