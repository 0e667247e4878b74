/*
 * Fills product cards from a list of Product objects, showing the name, the HTML short
 * description, prices with a discount badge, a variant label and the first product image, loaded
 * with Picasso. A tap on a card stores the product's fields in preferences through
 * SplashActivity.savePreferences and then starts DetailsActivity, whose intent carries no extras.
 * Price texts are parsed as floats and rounded to whole numbers before the discount is worked out.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.DetailsActivity;
import com.calderel.voltemart.ui.SplashActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RelatedProductsAdapter extends RecyclerView.Adapter<RelatedProductsAdapter.MyHolder> {
    List<Product> p_list=new ArrayList<>();
    Context mCtx;
    public RelatedProductsAdapter(List<Product> p_list, Context mCtx) {
        this.p_list = p_list;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mCtx).inflate(R.layout.featured_list,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position)
    {
        holder.name.setText(p_list.get(position).getProductname());
        // Html.fromHtml renders markup in the short description as styled text instead of showing
        // the tags.
        holder.txt_desc.setText(Html.fromHtml(p_list.get(position).getProductshortdescription()));
        // Only the exact text "0.00" counts as no offer; it shows the regular price alone in
        // txt_offer and hides the struck-through price and the badge. "0" or "0.0" would take the
        // else branch.
        if(p_list.get(position).getOfferprice().equals("0.00"))
        {
            holder.txt_offer.setText(" \u20B9 "+p_list.get(position).getProductprice());
            holder.price.setVisibility(View.GONE);
            holder.btn_sale.setVisibility(View.GONE);

        }
        else
        {
            // Both prices are rounded before the integer percentage is taken, and the division
            // truncates: price "499.00" and offer "399.00" give (499-399)*100/499 = 10000/499 =
            // 20.
            int discount=(Math.round(Float.parseFloat(p_list.get(position).getProductprice()))-Math.round(Float.parseFloat(p_list.get(position).getOfferprice())))*100/(Math.round(Float.parseFloat(p_list.get(position).getProductprice())));

            // A cut under 1% hides the badge: price 1000 and offer 995 give 5*100/1000 = 0.
            if(discount<1)
            {
                holder.btn_sale.setVisibility(View.GONE);
            }
            else
            {
                holder.btn_sale.setVisibility(View.VISIBLE);
                holder.btn_sale.setText(discount+"% OFF");
            }
            holder.txt_offer.setText(" \u20B9 "+p_list.get(position).getOfferprice());
            holder.price.setText(" \u20B9 "+p_list.get(position).getProductprice());
            holder.price.setVisibility(View.VISIBLE);
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags; the no-offer
            // branch hides the view instead of clearing the flag.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
        // A variant of "0" hides the quantity label; any other text is shown as it is.
        if(p_list.get(position).getProductvarient().equals("0"))
        {
            holder.qty.setVisibility(View.GONE);
        }
        else
        {
            holder.qty.setText(p_list.get(position).getProductvarient());
            holder.qty.setVisibility(View.VISIBLE);

        }
        // The image field may list several names joined by commas; only the first is loaded, so
        // "a.jpg,b.jpg" loads a.jpg under the products upload path. The logo drawable shows until
        // the image arrives.
        if(p_list.get(position).getProductimage().contains(","))
        {
            String images[]=p_list.get(position).getProductimage().split(",");
            Picasso.with(mCtx).load("https://www.shop.example/uploads/products/"+images[0])
                    .placeholder(R.drawable.logo)
                    .into(holder.imageView);

        }
        else
        {
            Picasso.with(mCtx).load("https://www.shop.example/uploads/products/"+p_list.get(position).getProductimage())
                    .placeholder(R.drawable.logo)
                    .into(holder.imageView);

        }
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discount is recomputed for the tapped product. With offer "0.00" it comes to
                // 100: price 250.00 gives (250-0)*100/250 = 100. A free product's price divides by 1.
                int discount=(Math.round(Float.parseFloat(p_list.get(position).getProductprice()))-Math.round(Float.parseFloat(p_list.get(position).getOfferprice())))*100/(Math.max(1, Math.round(Float.parseFloat(p_list.get(position).getProductprice()))));
                Intent intent=new Intent(mCtx, DetailsActivity.class);
                // Thirteen values are stored under fixed keys, including the discount as a string
                // under "off"; all are written before startActivity is called.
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
                SplashActivity.savePreferences("off",String.valueOf(discount));
                SplashActivity.savePreferences("no_of_images",p_list.get(position).getNo_of_image());
                mCtx.startActivity(intent);


            }

        });

    }

    /**
     * Ids equal positions, so an item's id changes if the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives each row its own view type, so holders are never recycled from
     * one position to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return p_list.size();
    }

    /**
     * Several views found here, such as the add, plus and minus buttons, the out-of-stock button
     * and the cart quantity, are not written in onBindViewHolder and keep their layout state.
     */
    public class MyHolder extends RecyclerView.ViewHolder
    {
        TextView name,price,qty,txt_desc,txt_offer,cart_qty;
        View view;
        RelativeLayout relativeLayout;
        ImageView imageView;
        Button btn_out_stock, btn_sale,add,bt_plus,bt_minus;
        LinearLayout ln_plus_minus;
        public MyHolder(@NonNull View itemView)
        {
            super(itemView);
            relativeLayout=itemView.findViewById(R.id.layout);
            name=itemView.findViewById(R.id.txt_name_item);
            price=itemView.findViewById(R.id.txt_price_item);
            qty=itemView.findViewById(R.id.txt_qty);
            imageView=itemView.findViewById(R.id.img_item_most);
            btn_sale=itemView.findViewById(R.id.sale);
            btn_out_stock=itemView.findViewById(R.id.btn_out_stock);
            add=itemView.findViewById(R.id.btn_add_most);
            bt_plus=itemView.findViewById(R.id.btn_plus);
            txt_desc=itemView.findViewById(R.id.txt_desc);
            bt_minus=itemView.findViewById(R.id.btn_minus);
            txt_offer=itemView.findViewById(R.id.txt_offer);
            ln_plus_minus=itemView.findViewById(R.id.ln_cart_plusminus);
            cart_qty=itemView.findViewById(R.id.txt_quantity);



        }
    }
}
