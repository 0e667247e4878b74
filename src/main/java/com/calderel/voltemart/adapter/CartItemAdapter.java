/*
 * Shows cart rows and lets the user change each row's quantity through CartViewModel. Each row
 * shows name, product image, variant, GST rate and stored line total. A percent-off badge appears
 * when the offer is at least 1% below the actual price. The minus and plus buttons read the
 * current quantity from the row's text and compute new line totals from the unit prices. They then
 * pass a rebuilt Cart to cartViewModel.update, or to cartViewModel.delete when minus is pressed at
 * quantity 1. Throughout, an offer_price of "0.00" means no offer, and the actual price is used in
 * its place.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Database.Cart;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.MyHolder> {
    Context context;
    CartViewModel cartViewModel;
    List<Cart> list;
    /**
     * total, price and st_price are kept or declared here but are not read in the code shown.
     */
    TextView total;
    TextView price;
    String st_price;

    public CartItemAdapter(List<Cart>list, Context context,TextView total ,TextView price) {
        this.context=context;
        // The context must be a ViewModelStoreOwner; the CartViewModel comes from its store, so
        // the activity gets the same instance.
        this.cartViewModel=new ViewModelProvider((ViewModelStoreOwner) context).get(CartViewModel.class);
        this.list=list;
        this.total=total;
        this.price=price;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_layout_cart,parent,false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        holder.txtCartItemName.setText(list.get(position).name);
        Log.d("TAG","IMAGE"+list.get(position).image);
        // The row's image file name is appended to the store's product-upload URL, and the logo
        // drawable is the placeholder while it loads.
        Picasso.with(context).load("https://www.store.example/uploads/products/"+list.get(position).image).placeholder(R.drawable.logo).into(holder.img);
        // discount percentage in whole numbers; an offer_price of "0.00" means no offer, so the
        // actual price stands in for it and the discount is 0
        int discount=(Math.round(Float.parseFloat(list.get(position).actual_price))-Math.round(Float.parseFloat(list.get(position).offer_price.equals("0.00") ? list.get(position).actual_price : list.get(position).offer_price)))*100;
        // Integer division truncates the percentage. For example, actual 199.50 rounds to 200 and
        // offer 149.49 rounds to 149, so (200-149)*100/200 = 25. An actual price that rounds to 0,
        // such as a free item's, divides by 1.
        int percent=discount/Math.max(1, Math.round(Float.parseFloat(list.get(position).actual_price)));
        if (percent<1){holder.btn_sale.setVisibility(View.GONE);}else{holder.btn_sale.setVisibility(View.VISIBLE);holder.btn_sale.setText(percent +"% OFF");}
        // Cart keeps quantity as a String. The buttons below parse it back from this TextView, so
        // it must hold a whole number or parseInt throws NumberFormatException.
        holder.txtQuantity.setText(list.get(position).quantity);
        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The quantity is read from the row's text rather than from the list row, so
                // repeated taps build on the value shown.
                int quantity = Integer.parseInt(holder.txtQuantity.getText().toString());

                // Quantity 1 is the floor: pressing minus there removes the row instead of showing
                // 0.
                if (quantity > 1) {


                    quantity = quantity - 1;


                    holder.txtQuantity.setText(String.valueOf(quantity));
                    // Line totals are quantity times unit price, written as a float string.
                    // Quantity 3 at offer 149.50 gives "448.5", and total_actual uses the actual
                    // price, so 3 × 199.50 gives "598.5".
                    String line_total=String.valueOf(Integer.parseInt(holder.txtQuantity.getText().toString())*Float.parseFloat(list.get(position).offer_price.equals("0.00") ? list.get(position).actual_price : list.get(position).offer_price));
                    String line_total_actual=String.valueOf(Integer.valueOf(holder.txtQuantity.getText().toString()) *Float.valueOf(list.get(position).actual_price));
                    holder.txtPrice.setText(" ₹ "+line_total);

                    // A fresh Cart is filled from the list row with the new quantity and totals,
                    // with gst_price reset to an empty string, before it is handed to
                    // cartViewModel.update.
                    Cart cart = new Cart();
                    cart.productid=list.get(position).productid;
                    cart.quantity=holder.txtQuantity.getText().toString();
                    cart.total=line_total;
                    cart.total_actual=line_total_actual;
                    cart.offer_price=list.get(position).offer_price;
                    cart.actual_price=list.get(position).actual_price;
                    cart.image=list.get(position).image;
                    cart.name=list.get(position).name;
                    cart.gst=list.get(position).gst;
                    cart.varient=list.get(position).varient;
                    cart.gst_price="";
                    cart.size=list.get(position).size;
                    cart.cust_image=list.get(position).cust_image;
                    cartViewModel.update(cart);
                    // notifyDataSetChanged makes RecyclerView rebind every row from the list.
                    notifyDataSetChanged();
                }
              else{
                  // The removal Cart carries product id, quantity "0", an empty total, image,
                  // actual price, name and variant; totals_actual, offer price and GST are left
                  // unset.
                  Cart cart = new Cart();
                  cart.productid=list.get(position).productid;
                  cart.quantity="0";
                  cart.total="";

                  cart.image=list.get(position).image;
                  cart.actual_price=list.get(position).actual_price;
                  cart.name=list.get(position).name;
                  cart.varient=list.get(position).varient;
                  cartViewModel.delete(cart);

                  notifyDataSetChanged();

              }
            }

        });

        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Plus has no upper limit; it only adds one to the quantity shown.
                int quantity = Integer.parseInt(holder.txtQuantity.getText().toString());

                    quantity =quantity + 1;


                // Both branches differ only in the unit price used for total: the actual price
                // when offer_price is "0.00", the offer price otherwise. For example, quantity 2
                // at actual 250 gives "500.0" for both total and total_actual.
                if (list.get(position).offer_price.equals("0.00")) {
                    holder.txtQuantity.setText(String.valueOf(quantity));
                    String line_total=String.valueOf(Integer.valueOf(holder.txtQuantity.getText().toString())*Float.valueOf(list.get(position).actual_price));
                    String line_total_actual=String.valueOf(Integer.valueOf(holder.txtQuantity.getText().toString())*Float.valueOf(list.get(position).actual_price));
                    holder.txtPrice.setText(" ₹ "+line_total);

                    Cart cart = new Cart();
                    cart.productid=list.get(position).productid;
                    cart.quantity=holder.txtQuantity.getText().toString();
                    cart.total=line_total;
                    cart.total_actual=line_total_actual;
                    cart.offer_price=list.get(position).offer_price;
                    cart.actual_price=list.get(position).actual_price;
                    cart.image=list.get(position).image;
                    cart.name=list.get(position).name;
                    cart.varient=list.get(position).varient;
                    cart.gst=list.get(position).gst;
                    cart.gst_price="";
                    cart.size=list.get(position).size;
                    cart.cust_image=list.get(position).cust_image;
                    cartViewModel.update(cart);
                    notifyDataSetChanged();
                }
                else{

                    holder.txtQuantity.setText(String.valueOf(quantity));
                    // Here total uses the offer price and total_actual uses the actual price, so
                    // their difference is the saving on the line.
                    String line_total=String.valueOf(Integer.valueOf(holder.txtQuantity.getText().toString())*Float.valueOf(list.get(position).offer_price));
                    String line_total_actual=String.valueOf(Integer.valueOf(holder.txtQuantity.getText().toString())*Float.valueOf(list.get(position).actual_price));
                    holder.txtPrice.setText(" ₹ "+line_total);

                    Cart cart = new Cart();
                    cart.productid=list.get(position).productid;
                    cart.quantity=holder.txtQuantity.getText().toString();
                    cart.total=line_total;
                    cart.total_actual=line_total_actual;
                    cart.offer_price=list.get(position).offer_price;
                    cart.actual_price=list.get(position).actual_price;
                    cart.image=list.get(position).image;
                    cart.name=list.get(position).name;
                    cart.varient=list.get(position).varient;
                    cart.gst=list.get(position).gst;
                    cart.gst_price="";
                    cart.size=list.get(position).size;
                    cart.cust_image=list.get(position).cust_image;
                    cartViewModel.update(cart);
                    notifyDataSetChanged();

                }
            }

        });
        // The GST value is shown as given, so a gst of "18" reads Gst:18%.
        holder.txt_cartvarient.setText(list.get(position).varient);
        holder.txt_gst.setText("Gst:"+list.get(position).gst+"%");

        // The price shown on bind is the stored total; it is not recomputed from quantity and unit
        // price.
        holder.txtPrice.setText(" ₹ " +list.get(position).total);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * lnPlusMinus is looked up but is not used in the code shown.
     */
    public class MyHolder extends RecyclerView.ViewHolder{

        ImageView img;
        TextView txtCartItemName,txt_cartvarient,txtPrice,txtQuantity,txt_gst;
        Button btnMinus,btnPlus,btn_sale;
        LinearLayout lnPlusMinus;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            txtCartItemName = itemView.findViewById(R.id.txt_cartitem_name);
            btnMinus = itemView.findViewById(R.id.btn_minus);
            txtQuantity = itemView.findViewById(R.id.txt_quantity);
            img= itemView.findViewById(R.id.img);
            txt_gst=itemView.findViewById(R.id.txt_gst);
            txt_cartvarient=itemView.findViewById(R.id.txt_cartvarient);
            btnPlus = itemView.findViewById(R.id.btn_plus);

            txtPrice = itemView.findViewById(R.id.txt_cartitem_price);
            lnPlusMinus = itemView.findViewById(R.id.ln_cart_plusminus);
            btn_sale= itemView.findViewById(R.id.sale);

        }
    }
}
