/*
 * Shows the products of one offer and lets the user add them to the cart or open their details.
 * Each row shows the name, offer price, HTML short description, struck-through list price, variant
 * and image. The add button looks up the product's cart row through CartViewModel. If there is no
 * row yet, it builds a Cart with quantity one and inserts it. Once the row exists, it shows the
 * quantity, swaps the bottom bar for the cart bar, and observes the cart's item count and cost to
 * keep the shared summary views current. Tapping the row stores the product's fields with
 * savePreferences, including a whole-percent discount, and then opens DetailsActivity.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Database.Cart;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.OfferProduct;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.DetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import static com.calderel.voltemart.ui.SplashActivity.savePreferences;

public class OfferProductAdapter extends RecyclerView.Adapter<OfferProductAdapter.MyHolder> {
    Context context;
    /**
     * The list given by the caller, kept by reference; OfferAdapter passes its reused p_list here.
     */
    List<OfferProduct> p_list;
    CartViewModel cartViewModel;
    LinearLayout bottomNavigationView;
    LinearLayout linearLayout;
    TextView text;
    TextView price;

    public OfferProductAdapter(List<OfferProduct> list, Context context, LinearLayout bottomNavigationView, LinearLayout linearLayout, TextView text, TextView price) {
        this.p_list = list;
        this.context = context;
        this.price=price;
        this.text=text;
        // Scoped to the context's ViewModelStore, so adapters built with the same owner share one
        // CartViewModel; the context must be a ViewModelStoreOwner or this cast throws.
        cartViewModel=new ViewModelProvider((ViewModelStoreOwner) context).get(CartViewModel.class);
        this.linearLayout=linearLayout;
        this.bottomNavigationView=bottomNavigationView;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_offer_product, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        holder.name.setText(p_list.get(position).getProductname());
        // The offer price string is shown as stored, after a rupee sign.
        holder.txt_offer.setText(" ₹ "+p_list.get(position).getOfferprice());
        // Html.fromHtml renders markup in the short description instead of showing raw tags.
        holder.txt_desc.setText(Html.fromHtml(p_list.get(position).getProductshortdescription()));
        holder.price.setText(" ₹ "+p_list.get(position).getProductprice());
        // OR keeps any paint flags already set and adds strike-through, marking the list price as
        // replaced by the offer price.
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.qty.setText(p_list.get(position).getProductvarient());
        Picasso.with(context).load("https://www.store.example/uploads/products/"+p_list.get(position).getProductimage()).placeholder(R.drawable.logo).into(holder.imageView);


        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Looks up a cart row by product id as a string. A null result means the product
                // is not in the cart yet. The observer leaves once the row is there, so a later
                // removal from the cart does not insert it again.
                final LiveData<Cart> item = cartViewModel.getitems(p_list.get(position).getProductid().toString());
                // The context is cast to LifecycleOwner, so the observer stops when that lifecycle
                // ends.
                item.observe((LifecycleOwner) context, new Observer<Cart>() {
                    @Override
                    public void onChanged(Cart cartItem) {
                        if(cartItem != null) {
                            item.removeObserver(this);
                            // The stored quantity, kept as a string in Cart, is shown in this
                            // row's counter.
                            holder.cart_qty.setText(String.valueOf(cartItem.quantity));
                            // The bottom navigation bar is swapped for the cart summary bar as
                            // soon as the product is in the cart.
                            bottomNavigationView.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            // Count and cost observers are registered only when the stored id
                            // equals this row's product id, and only when it is not null.
                            if (cartItem.productid != null && cartItem.productid.equals(p_list.get(position).getProductid())) {
                                linearLayout.setVisibility(View.VISIBLE);
                                // Both observers write to the shared summary views, not to this
                                // row, so every add keeps the bar in step with the whole cart.
                                cartViewModel.getQuantity().observe((LifecycleOwner) context, new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer count) {
                                        // A count of 3, for example, shows as "3 items".
                                        text.setText(count + " items");
                                    }
                                });
                                cartViewModel.getCost().observe((LifecycleOwner) context, new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer cost) {
                                        price.setText(" ₹ " + cost);


                                    }
                                });
                            }
                        }else {
                            // The cart bar is shown at once, before the insert completes.
                            bottomNavigationView.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            Cart cart = new Cart();
                            cart.name = p_list.get(position).getProductname();
                            cart.productid = p_list.get(position).getProductid();
                            cart.offer_price = p_list.get(position).getOfferprice();
                            cart.actual_price = p_list.get(position).getProductprice();
                            // Totals start equal to the unit prices because the new row's quantity
                            // is one.
                            cart.total = p_list.get(position).getOfferprice();
                            cart.total_actual = p_list.get(position).getProductprice();
                            cart.varient = p_list.get(position).getProductvarient();
                            cart.image = p_list.get(position).getProductimage();
                            cart.gst = p_list.get(position).getGst();
                            // The GST percentage is applied to the offer price, and both strings
                            // must parse as floats. For example, gst "18" and offer "100.00" give
                            // 0.18 * 100 = 18.0.
                            Float gst_amount = (Float.parseFloat(p_list.get(position).getGst()) / 100) * Float.parseFloat(p_list.get(position).getOfferprice());
                            // Stored as Float text; in the same example 100.0 + 18.0 becomes
                            // "118.0".
                            cart.gst_price = Float.valueOf(Float.parseFloat(p_list.get(position).getOfferprice()) + gst_amount).toString();
                            cart.quantity = "1";
                            cartViewModel.insert(cart);
                        }
                    }
                });

            }
        });

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whole-percent discount from rounded prices, truncated by integer division. For
                // example, 120.40 and 89.60 round to 120 and 90, giving 30*100/120 = 25. A list
                // price that rounds to 0, such as a free product's, divides by 1.
                int offer =((Math.round((Float.parseFloat(p_list.get(position).getProductprice()))) - Math.round((Float.parseFloat(p_list.get(position).getOfferprice()))))*100) / Math.max(1, Math.round((Float.parseFloat(p_list.get(position).getProductprice()))));

                // The intent carries no extras; DetailsActivity gets the product through the
                // savePreferences calls that run before startActivity.
                Intent intent = new Intent(context, DetailsActivity.class);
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
                // The discount computed above is stored as text, for example "25".
                savePreferences("off", String.valueOf(offer));
                savePreferences("no_of_images",p_list.get(position).getNo_of_image());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return p_list.size();
    }

    /**
     * Looks up each view in item_offer_product once per holder, so binding does not search the row
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        TextView txt_desc;
        Button add,bt_plus,bt_minus;
        TextView cart_qty,name,price,txt_offer,qty;
        ImageView imageView;
        LinearLayout ln_plus_minus;
        RelativeLayout relativeLayout;
         public MyHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout=itemView.findViewById(R.id.layout);
            name=itemView.findViewById(R.id.txt_name_item);
            price=itemView.findViewById(R.id.txt_price_item);
            qty=itemView.findViewById(R.id.txt_qty);
            imageView=itemView.findViewById(R.id.img_item_most);
            txt_desc=itemView.findViewById(R.id.txt_desc);
            add=itemView.findViewById(R.id.btn_add_most);
            bt_plus=itemView.findViewById(R.id.btn_plus);
            bt_minus=itemView.findViewById(R.id.btn_minus);
            txt_offer=itemView.findViewById(R.id.txt_offer);
            ln_plus_minus=itemView.findViewById(R.id.ln_cart_plusminus);
            cart_qty=itemView.findViewById(R.id.txt_quantity);
        }

    }
}
