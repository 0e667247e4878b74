/*
 * Splits the "Image" extra on commas into list and hands that list, together with the large
 * ImageView, to ImageAdapter so a thumbnail tap can change that view. The entry at "position" is
 * loaded into the large view with Picasso, and the logo is shown while it loads.
 */
package com.calderel.voltemart.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.ImageAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the product's images ("Image", comma-separated file names) as thumbnails, with the one at
 * "position" large; tapping a thumbnail shows it large.
 */
public class ImageSliderActivity extends AppCompatActivity {
    ImageView imageView;
    RecyclerView recyclerView;
    ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);

        // Splits exactly at each comma with no trimming, so "a.jpg, b.jpg" yields " b.jpg" with a
        // leading space.
        list = new ArrayList<>(Arrays.asList(getIntent().getStringExtra("Image").split(",")));
        // position arrives as a string extra and is parsed here. It must index into list: for
        // three names, 0 to 2.
        int position = Integer.parseInt(getIntent().getStringExtra("position"));

        imageView = findViewById(R.id.image_large);
        recyclerView = findViewById(R.id.recyclerview_images);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ImageAdapter(list, this, imageView));

        // Each file name is appended to a fixed uploads folder URL to form the full image address.
        Picasso.with(this).load("https://www.shop.example/uploads/products/" + list.get(position)).placeholder(R.drawable.logo).into(imageView);
    }
}
