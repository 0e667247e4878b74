/*
 * Binds searched products to product_item rows, showing name, HTML description, price, variant, a
 * remote image and, when discounted, a struck-through list price and a percent-off badge. Tapping
 * a row stores that product's fields as preferences through SplashActivity.savePreferences and
 * then opens DetailsActivity, so the product reaches that screen through shared preference keys,
 * not Intent extras. The constructor casts the context to ViewModelStoreOwner to fetch a
 * CartViewModel, so it throws ClassCastException for a context that is not one, such as an
 * application context.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.SearchProduct;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.DetailsActivity;
import com.calderel.voltemart.ui.SplashActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyHolder> {
    Context mCtx;
    List<SearchProduct> p_list;
    TextView price;
     TextView text;
    CartViewModel cartViewModel;
    LinearLayout bottomNavigationView,linearLayout;
    public SearchAdapter(ArrayList<SearchProduct> p_list, Context mCtx,
                         LinearLayout linearLayout, LinearLayout bottomNavigationView,
                         TextView text, TextView price) {
        this.mCtx=mCtx;
        this.text=text;
        this.price=price;
        this.p_list =p_list;
        this.linearLayout = linearLayout;
        this.bottomNavigationView = bottomNavigationView;
        // ViewModelProvider scoped to the same owner returns one shared CartViewModel instance, so
        // this adapter and its host see the same cart state.
        cartViewModel = new ViewModelProvider((ViewModelStoreOwner) mCtx).get(CartViewModel.class);

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's XML layout params while leaving
        // it to RecyclerView to add the view.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.product_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        holder.name.setText(p_list.get(position).getProductname());
        // fromHtml turns markup in the short description into styled text instead of showing the
        // tags literally.
        holder.txt_desc.setText(Html.fromHtml(p_list.get(position).getProductshortdescription()));
        // Only the exact string "0.00" counts as no offer, and then the list price becomes the
        // main price and there is no sale badge. "0" or "0.0" take the offer branch.
        if (p_list.get(position).getOfferprice().equals("0.00")){
            holder.txt_offer.setText(" \u20B9 " +p_list.get(position).getProductprice()+"");
            holder.price.setVisibility(View.GONE);
            holder.btn_sale.setVisibility(View.GONE);
        }
        else {
            holder.txt_offer.setText(" \u20B9 "+p_list.get(position).getOfferprice()+"");
            holder.price.setText(" \u20B9 "+p_list.get(position).getProductprice()+"");
            holder.price.setVisibility(View.VISIBLE);
            holder.btn_sale.setVisibility(View.VISIBLE);

            // The flag is OR-ed onto the existing flags. The no-offer branch hides this view, so a
            // recycled row that still carries the strike never shows it.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.qty.setText(p_list.get(position).getProductvarient());
        // discount in percent of the list price
        int   discount_rate=( ( Math.round(Float.parseFloat(p_list.get(position).getProductprice()))-Math.round(Float.parseFloat(p_list.get(position).getOfferprice())))
                *100)/Math.max(1, Math.round(Float.parseFloat(p_list.get(position).getProductprice())));

        // Prices are rounded to whole units before the integer division, which truncates. For
        // example, 999.50 and 749 give (1000 - 749) * 100 / 1000 = 25. A list price that rounds
        // to 0, such as a free product's, divides by 1. A non-numeric price throws
        // NumberFormatException.
        holder.btn_sale.setText(discount_rate+" % OFF");
        // The image URL is the fixed uploads path plus the product's image file name, and the logo
        // drawable shows until the download lands.
        Picasso.with(mCtx)
                .load("https://www.store.example/uploads/products/" + p_list.get(position).getProductimage())
                .placeholder(R.drawable.logo)
                .into(holder.imageView);

        // The listener captures the position passed to this bind, so a click reads the product at
        // that index of p_list.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same formula as the badge, so the stored "off" value matches the
                // percentage shown on the row.
                int   discount_rate=( ( Math.round(Float.parseFloat(p_list.get(position).getProductprice()))-Math.round(Float.parseFloat(p_list.get(position).getOfferprice())))
                        *100)/Math.max(1, Math.round(Float.parseFloat(p_list.get(position).getProductprice())));


                // The intent carries no extras; every product field is written to preferences
                // first, and each key is overwritten on every tap.
                Intent intent =  new Intent(mCtx, DetailsActivity.class);
                SplashActivity.savePreferences("product_id",p_list.get(position).getProductid());
                SplashActivity.savePreferences("stock",p_list.get(position).getOutofstock());
                SplashActivity.savePreferences("available",p_list.get(position).getAvailable());
                SplashActivity.savePreferences("gst",p_list.get(position).getGst());
                SplashActivity.savePreferences("product_name",p_list.get(position).getProductname());
                SplashActivity.savePreferences("offer_amount",p_list.get(position).getOfferprice());
                SplashActivity.savePreferences("price",p_list.get(position).getProductprice());
                SplashActivity.savePreferences("quantity",p_list.get(position).getProductvarient());
                SplashActivity.savePreferences("customization",p_list.get(position).getCustomisation());
                SplashActivity.savePreferences("desc",p_list.get(position).getProductshortdescription());
                SplashActivity.savePreferences("image",p_list.get(position).getProductimage());
                SplashActivity.savePreferences("off",String.valueOf(discount_rate));
                SplashActivity.savePreferences("no_of_images",p_list.get(position).getNo_of_image());
              mCtx. startActivity(intent);

            }
        });




    }

    @Override
    public int getItemCount() {
        // p_list must not be null; an empty list shows no rows.
        return p_list.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding on scroll only sets text,
     * visibility and images.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView  name, price,qty,cart_qty,txt_offer,txt_desc, btn_sale;
        Button add, bt_plus, bt_minus;
        LinearLayout ln_plus_minus;
        RelativeLayout relativeLayout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            relativeLayout = itemView.findViewById(R.id.layout);
            txt_offer =itemView.findViewById(R.id.txt_offer);
            name = itemView.findViewById(R.id.txt_name_item);
            btn_sale = itemView.findViewById(R.id.sale);
            txt_desc =itemView.findViewById(R.id.txt_desc);

            price = itemView.findViewById(R.id.txt_price_item);
            qty = itemView.findViewById(R.id.txt_qty);
            imageView = itemView.findViewById(R.id.img_item_most);
            add = itemView.findViewById(R.id.btn_add_most);

            bt_plus = itemView.findViewById(R.id.btn_plus);
            bt_minus = itemView.findViewById(R.id.btn_minus);
            ln_plus_minus = itemView.findViewById(R.id.ln_cart_plusminus);
            cart_qty = itemView.findViewById(R.id.txt_quantity);
        }
    }
}
