/*
 * Binds product cards that show the name, the HTML short description, the price, a discount badge,
 * a variant label and the first image. When an offer price exists, the badge percent is worked out
 * from rounded prices, the regular price is struck through and the offer price is shown; otherwise
 * only the regular price appears. Tapping a card writes the product's fields into preferences
 * through SplashActivity and then opens DetailsActivity, whose intent carries no extras and so
 * relies on those saved values. Each position is reported as its own view type and id.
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
import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.DetailsActivity;
import com.calderel.voltemart.ui.SplashActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FeaturedProductsAdapter extends RecyclerView.Adapter<FeaturedProductsAdapter.MyHolder>{

    List<Product> p_list = new ArrayList<>();
    private Context mCtx;

    CartViewModel cartViewModel;

    /**
     * mCtx must be a ViewModelStoreOwner for the CartViewModel lookup, and the list is kept by
     * reference.
     */
    public FeaturedProductsAdapter(List<Product> p_list, Context mCtx) {
        this.p_list = p_list;
        this.mCtx = mCtx;
        cartViewModel = new ViewModelProvider((ViewModelStoreOwner) mCtx).get(CartViewModel.class);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.featured_list,parent,false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        holder.name.setText(p_list.get(position).getProductname());

        // Html.fromHtml renders tags in the short description as styled text rather than showing
        // them literally.
        holder.txt_desc.setText(Html.fromHtml(p_list.get(position).getProductshortdescription()));

        // Only the exact string "0.00" means no offer; a value such as "0" or "0.0" takes the
        // discount branch. Both branches set price and badge visibility, so a rebound holder never
        // keeps the state of the other case.
        if (p_list.get(position).getOfferprice().equals("0.00")){
            holder.txt_offer.setText(" ₹ "+p_list.get(position).getProductprice());
            holder.price.setVisibility(View.GONE);
            holder.btn_sale.setVisibility(View.GONE);

        } else{

            float originalprice = Float.parseFloat(p_list.get(position).getProductprice());
            float offerprice = Float.parseFloat(p_list.get(position).getOfferprice());

            // Worked example: price "499.50" and offer "399.00" round to 500 and 399, so the
            // discount is 101 and the percent is 10100 / 500 = 20 after integer division, giving
            // "20% OFF".
            int original = Math.round(originalprice);
            int offer = Math.round(offerprice);

            int discount = original - offer;

            int percent = (discount * 100)/original;

            // A discount under one percent after truncation, or an offer above the price, gives a
            // percent below 1 and hides the badge; for example, 100 and 99.60 both round to 100,
            // giving 0.
            if (percent<1){

                holder.btn_sale.setVisibility(View.GONE);
            } else {
                holder.btn_sale.setVisibility(View.VISIBLE);
                holder.btn_sale.setText(percent + "% OFF");

            }

            holder.txt_offer.setText(" ₹ " + p_list.get(position).getOfferprice());

            holder.price.setText(" ₹ " + p_list.get(position).getProductprice());
            holder.price.setVisibility(View.VISIBLE);
            // OR-ing in the strike-through flag keeps whatever paint flags the view already has.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        // A variant of "0" hides the quantity label; any other value is shown as given.
        if (p_list.get(position).getProductvarient().equals("0")){
            holder.qty.setVisibility(View.GONE);
        } else{
            holder.qty.setText(p_list.get(position).getProductvarient());
            holder.qty.setVisibility(View.VISIBLE);

        }

        // For a comma-separated image list only the first entry is loaded, so "a.jpg,b.jpg" shows
        // a.jpg; the full list is still saved under "image" on tap.
        if (p_list.get(position).getProductimage().contains(",")){
            String sep[] = p_list.get(position).getProductimage().split(",");

            Picasso.with(mCtx).load("https://www.shop.example/uploads/products/"+sep[0]).placeholder(R.drawable.logo).into(holder.imageView);

        }else {
            Picasso.with(mCtx).load("https://www.shop.example/uploads/products/"+p_list.get(position).getProductimage()).placeholder(R.drawable.logo).into(holder.imageView);

        }



        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same rounding and truncation as the badge. The value is stored even
                // when it is 0 or negative; a free product's price divides by 1.
                int offer = ((Math.round(Float.parseFloat(p_list.get(position).getProductprice()))- Math.round(Float.parseFloat(p_list.get(position).getOfferprice()))) * 100)
                        /Math.max(1, Math.round(Float.parseFloat(p_list.get(position).getProductprice())));

                // Every value is saved before startActivity, so all of them are in place before
                // DetailsActivity starts.
                SplashActivity.savePreferences("categoryid",p_list.get(position).getCategoryid());
                Intent intent=new Intent(mCtx, DetailsActivity.class);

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
                // Stored as text, so a discount of 20 becomes "20".
                SplashActivity.savePreferences("off",  ""+offer);
                SplashActivity.savePreferences("no_of_images",p_list.get(position).getNo_of_image());


                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return p_list.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        View view;
    ImageView imageView;
    Button add,btn_sale;
    TextView name,txt_offer,qty;
        TextView txt_desc,price;
        LinearLayout ln_plus_minus;
        Button bt_plus,bt_minus;
        TextView cart_qty;
        Button btn_out_stock;


        public MyHolder(@NonNull View itemView) {
            super(itemView);

            relativeLayout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.txt_name_item);
            price = itemView.findViewById(R.id.txt_price_item);
            qty = itemView.findViewById(R.id.txt_qty);
            imageView = itemView.findViewById(R.id.img_item_most);
            btn_sale = itemView.findViewById(R.id.sale);
            btn_out_stock = itemView.findViewById(R.id.btn_out_stock);
            add = itemView.findViewById(R.id.btn_add_most);
            bt_plus =itemView.findViewById(R.id.btn_plus);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            bt_minus =itemView.findViewById(R.id.btn_minus);
            txt_offer = itemView.findViewById(R.id.txt_offer);
            ln_plus_minus=itemView.findViewById(R.id.ln_cart_plusminus);
            cart_qty=itemView.findViewById(R.id.txt_quantity);
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever items before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * RecyclerView pools holders by view type, so returning the position keeps holders from being
     * shared between positions; a recycled holder can only come back to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
