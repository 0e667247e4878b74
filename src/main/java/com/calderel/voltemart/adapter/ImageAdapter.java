/*
 * Shows product image file names as thumbnails that Picasso loads from the product upload path.
 * Tapping a thumbnail loads the same file into the ImageView passed to the constructor, which
 * lives outside this list.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyHolder> {
    ArrayList<String> images = new ArrayList<>();
    Context context;

    ImageView imageView;
    CustomProgressBar customProgressBar;

    /**
     * The ImageView is the load target shared by all rows, so the last thumbnail tapped decides
     * what it shows.
     */
    public ImageAdapter(ArrayList<String> images, Context context,ImageView imageView) {
        this.context = context;
        this.images = images;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_image,parent,false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The thumbnail and the tap build the same URL from the file name at this position.
        Picasso.with(context).load("https://www.shop.example/uploads/products/" + images.get(position)).placeholder(R.drawable.logo).into(holder.imageView);
holder.linearLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Loading into the outer ImageView replaces whatever image it showed, with the logo shown
        // until this load completes.
        Picasso.with(context).load("https://www.shop.example/uploads/products/" + images.get(position)).placeholder(R.drawable.logo).into(imageView);
    }
});
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {


        ImageView imageView;
        LinearLayout linearLayout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // The thumbnail view is found under the id textvalue in layout_image.
            imageView = itemView.findViewById(R.id.textvalue);
            linearLayout = itemView.findViewById(R.id.linear_layout);
        }
    }
}
