/*
 * Shows a RecyclerView of image tiles for a list of Product objects inside UploadImageActivity,
 * each tile showing the Uri stored on its product or nothing. Tapping a tile hands that Product to
 * the activity's captureImage with the tag "image". When a Uri is ready, setImageInItem writes it
 * onto the product and redraws every tile, so the list holds the chosen images.
 */
package com.calderel.voltemart.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.UploadImageActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.MyHolder> {
    List<Product> list=new ArrayList<>();
    private static final int PICK_IMAGE_GALLERY = 222;
    private static final int PICK_IMAGE_CAMERA =111;
    /**
     * Typed as the concrete activity because tile clicks call its captureImage method.
     */
    UploadImageActivity context;
    String image;

    Uri img;
    public UploadImageAdapter(UploadImageActivity context, List<Product> list) {
        this.context= context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.uploadimage_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder ,final int position) {

         // This field is overwritten on every bind. A null image clears the ImageView, so a
         // reused tile shows no earlier picture.
         img =list.get(holder.getAdapterPosition()).getImage();
        if (list.get(holder.getAdapterPosition()).getImage()!=null){
            holder.imageView.setImageURI(img);
        } else {
            holder.imageView.setImageDrawable(null);
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the Product object itself rather than an index, so later updates can act
                // on that same object.
                context.captureImage(list.get(position),"image");

            }
        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The tile changes only if product is the same object held in list, such as the one given to
     * captureImage. notifyDataSetChanged rebinds every tile because no position is known here.
     */
    public void setImageInItem(Product product, Uri imageUri) {
        Log.d("ContentValues", "bitmap"+imageUri);
        product.setImage(imageUri);
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout cardView;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            cardView = itemView.findViewById(R.id.cardview);

        }
    }

}
