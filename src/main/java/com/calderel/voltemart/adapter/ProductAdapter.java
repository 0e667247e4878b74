/*
 * Shows a list of products with prices, a discount badge and a variant, and opens a product's
 * details when it is tapped. Binding chooses between two price layouts: when the offer price is
 * the exact text "0.00", the list price alone is shown; otherwise the offer price, a
 * struck-through list price and a rounded percent-off badge are shown. Visibility is set on both
 * sides of each branch because RecyclerView reuses holders between rows. A tap stores the
 * product's fields, including its category id and discount, with savePreferences and then starts
 * DetailsActivity.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import static com.calderel.voltemart.ui.SplashActivity.savePreferences;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyHolder> {
    int row;
    /**
     * The empty default is replaced by the caller's list in the constructor, which keeps the list
     * by reference.
     */
    List<Product> p_list=new ArrayList<>();
    CartViewModel cartViewModel;
    LinearLayout linearLayout;
    LinearLayout bottomNavigationView;
    TextView text;
    TextView price;
    private Context mCtx;
    LinearLayout bottom_layout;


    public ProductAdapter(List<Product> p_list, Context mCtx, LinearLayout bottomNavigationView, LinearLayout linearLayout, TextView text, TextView price, LinearLayout bottom_layout) {
        this.p_list = p_list;
        this.mCtx = mCtx;
        this.price=price;
        this.text=text;
        // Requires a context that is a ViewModelStoreOwner, which gives the CartViewModel shared
        // with other adapters on the same owner.
        cartViewModel=new ViewModelProvider((ViewModelStoreOwner) mCtx).get(CartViewModel.class);
        this.linearLayout=linearLayout;
        this.bottomNavigationView=bottomNavigationView;
        this.bottom_layout=bottom_layout;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.product_item, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        holder.name.setText(p_list.get(position).getProductname());
        holder.txt_desc.setText(Html.fromHtml(p_list.get(position).getProductshortdescription()));
        // Only the exact text "0.00" counts as having no offer; there the list price is shown as
        // the selling price, and the strike-through price and sale badge are hidden.
        if (p_list.get(position).getOfferprice().equals("0.00")){
            holder.txt_offer.setText(" ₹ "+p_list.get(position).getProductprice());
            holder.price.setVisibility(View.GONE);
            holder.btn_sale.setVisibility(View.GONE);
        }else{
            // Prices are rounded to whole units, and integer division truncates. For example,
            // 199.00 and 149.00 give (199 - 149) * 100 / 199 = 25, shown as "25% OFF".
            int offer =((Math.round((Float.parseFloat(p_list.get(position).getProductprice())))-Math.round((Float.parseFloat(p_list.get(position).getOfferprice()))))*100) / Math.round((Float.parseFloat(p_list.get(position).getProductprice())));
            // A discount that rounds away hides the badge; for example, 100.00 and 99.60 both
            // round to 100, which gives 0.
            if(offer<1){
                holder.btn_sale.setVisibility(View.GONE);
            }else {
                holder.btn_sale.setVisibility(View.VISIBLE);
                holder.btn_sale.setText(offer + "% OFF");
            }
            holder.txt_offer.setText(" ₹ "+p_list.get(position).getOfferprice());
            holder.price.setText(" ₹ "+p_list.get(position).getProductprice());
            // Set visible again because a recycled holder may come from a "0.00" row that hid it.
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // A variant of "0" hides the quantity label; the VISIBLE branch restores it for reused
        // holders.
        if(!p_list.get(position).getProductvarient().equals("0")){
            holder.qty.setText(p_list.get(position).getProductvarient());
            holder.qty.setVisibility(View.VISIBLE);
        }else {
            holder.qty.setVisibility(View.GONE);
        }
        // For a comma-separated image list only the first name is loaded, so "a.jpg,b.jpg" loads
        // "a.jpg"; a single name is loaded as given.
        if(p_list.get(position).getProductimage().contains(",")) {
            String images[] = p_list.get(position).getProductimage().split(",");
            Picasso.with(mCtx).load("https://www.store.example/uploads/products/" + images[0]).placeholder(R.drawable.logo).into(holder.imageView);
        }else{
            Picasso.with(mCtx).load("https://www.store.example/uploads/products/"+p_list.get(position).getProductimage()).placeholder(R.drawable.logo).into(holder.imageView);
        }


        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recomputed on tap from the same rule as the badge. With offer "0.00" this yields
                // 100, for example price 50 gives 50*100/50; a free product's price divides by 1.
                int offer =((Math.round((Float.parseFloat(p_list.get(position).getProductprice()))) - Math.round((Float.parseFloat(p_list.get(position).getOfferprice()))))*100) / Math.max(1, Math.round((Float.parseFloat(p_list.get(position).getProductprice()))));

                Intent intent = new Intent(mCtx, DetailsActivity.class);
                savePreferences("product_id",p_list.get(position).getProductid());
                savePreferences("stock",p_list.get(position).getOutofstock());
                savePreferences("available",p_list.get(position).getAvailable());
                savePreferences("gst",p_list.get(position).getGst());
                savePreferences("product_name",p_list.get(position).getProductname());
                savePreferences("offer_amount",p_list.get(position).getOfferprice());
                savePreferences("price",p_list.get(position).getProductprice());
                savePreferences("quantity",p_list.get(position).getProductvarient());
                savePreferences("customization",p_list.get(position).getCustomisation());
                savePreferences("desc",p_list.get(position).getProductshortdescription());
                savePreferences("image",p_list.get(position).getProductimage());
                savePreferences("off", String.valueOf(offer));
                savePreferences("no_of_images",p_list.get(position).getNo_of_image());
                // Unlike the offer-product rows, this list also stores the category id for the
                // details screen.
                savePreferences("categoryid",p_list.get(position).getCategoryid());
                mCtx.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {

        return p_list.size();
    }


    /**
     * Caches every view in product_item once per holder, including the sale badge that binding
     * shows or hides.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        Button add,bt_plus,bt_minus;
        TextView cart_qty,name,price,qty,txt_offer,txt_desc;
        LinearLayout ln_plus_minus;
        Button btn_sale;
        Button btn_out_stock;
        ImageView imageView;
        RelativeLayout relativeLayout;
        public MyHolder(@NonNull View itemView) {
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
