/*
 * Lists a user's orders and opens a details dialog for each order. The details button calls
 * opendialog, which shows the order date and total at once and calls getDetails to fetch the
 * order's items through HomeViewModel using the user id read from PrefManager. When the reply
 * arrives, the items fill a nested OrderDetails adapter in the dialog's list. One
 * CustomProgressBar instance is shared: opendialog shows it and the reply callback dismisses it.
 * The context must be both a ViewModelStoreOwner and a LifecycleOwner, as an activity is.
 */
package com.calderel.voltemart.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Model.MyOrderData;
import com.calderel.voltemart.Model.OrderDetailsData;
import com.calderel.voltemart.Model.OrderDetailsResponse;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyHolder> {
    ArrayList<MyOrderData> list = new ArrayList<>();
    Context context;
    UserData userData;
    HomeViewModel homeViewModel;
    CustomProgressBar customProgressBar;



    /**
     * User data is read from PrefManager once here, so getDetails uses the user id that was
     * current at construction.
     */
    public MyOrderAdapter(ArrayList<MyOrderData> list, Context context) {
        this.list = list;
        this.context = context;
        userData = PrefManager.getInstance(context).getUserData();
        homeViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(HomeViewModel.class);
        customProgressBar = new CustomProgressBar();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myorder,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        holder.trsnid.setText(list.get(position).getTransactionid());
        holder.address.setText(list.get(position).getCustomeraddress());
        holder.total.setText(list.get(position).getTotalamount());
        holder.pg.setText(list.get(position).getPaymentmethod());
        // Pincode and status get fixed text prefixes; the other fields are shown exactly as stored
        // in the order data.
        holder.pincode.setText("Pincode:"+list.get(position).getCustomerpincode());
        holder.status.setText("Status:"+list.get(position).getOrderstatus());
        holder.order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order id, date and total amount; the dialog shows the date and total
                // without waiting for the item fetch.
                opendialog(list.get(position).getOrderid(),list.get(position).getOrderdate(),list.get(position).getTotalamount());

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView trsnid, address, total, pg, status, pincode;
        Button order_details;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            trsnid = itemView.findViewById(R.id.trans_id);
            order_details = itemView.findViewById(R.id.details);

            address = itemView.findViewById(R.id.type);
            total = itemView.findViewById(R.id.total_amnt);
            pg = itemView.findViewById(R.id.pg);
            // The pincode text goes into the view with id date, and the status into the view with
            // id pincode.
            pincode = itemView.findViewById(R.id.date);
            status = itemView.findViewById(R.id.pincode);

        }
    }
    /**
     * Loads one order's items and attaches an OrderDetails adapter to the dialog's list. Each call
     * adds a new observer tied to context's lifecycle, removed once the reply has arrived.
     */
    public void getDetails(String id, RecyclerView recyclerView) {
        // Filled once inside the callback before the adapter wraps it.
        ArrayList<OrderDetailsData> arrayList = new ArrayList<>();
        final LiveData<OrderDetailsResponse> details = homeViewModel.getmyorderdetails(userData.getId(),id);
        details.observe((LifecycleOwner) context, new Observer<OrderDetailsResponse>() {
            @Override
            public void onChanged(OrderDetailsResponse orderDetailsResponse) {
                // Removing the observer first means later emissions from the same LiveData don't
                // add the items again or replace the adapter.
                details.removeObserver(this);
                arrayList.addAll(orderDetailsResponse.getData());


                // An order with no items logs nothing and gets an empty list.
                if (!orderDetailsResponse.getData().isEmpty())
                    Log.d("TAG","ITEM"+orderDetailsResponse.getData().get(0).getProductname());

                OrderDetails orderDetails = new OrderDetails(arrayList);
                // The layout manager is set here together with the adapter, so the dialog's list
                // stays empty until the reply arrives.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(orderDetails);
                // Dismisses the shared progress dialog that opendialog showed.
                customProgressBar.dialog.dismiss();
            }
        });
    }

    public void opendialog(String id, String date, String price) {
        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this call
        // must come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.layout_order_details);

        // Touching outside or pressing back closes the dialog; a fetch still in progress keeps its
        // observer until the reply arrives.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);



        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);

        getDetails(id,recyclerView);

        TextView time = dialog.findViewById(R.id.date);
        TextView amount = dialog.findViewById(R.id.total);

        time.setText(date);
        amount.setText(price);


        dialog.show();

        // The progress dialog is shown after getDetails has started the fetch, and it is dismissed
        // in the reply callback.
        customProgressBar.show(context,"Please Wait...");

        // Widens the dialog window to full width while letting its height follow the content.
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );


    }
    /**
     * An inner, non-static class, so it can use the outer adapter's context for inflation.
     */
    public class OrderDetails extends RecyclerView.Adapter<OrderDetails.viewholder> {

        List<OrderDetailsData> list;

        public OrderDetails(ArrayList<OrderDetailsData> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_order,parent,false);
            return new viewholder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull viewholder holder, int position) {

            // Logs each item's name every time a row is bound.
            Log.d("TAG","ITEM"+list.get(position).getProductname());
            holder.item.setText(list.get(position).getProductname());
            holder.quantity.setText(list.get(position).getQuantity());
            holder.varient.setText(list.get(position).getVarient());
            // A null offer price falls back to the product price; any non-null offer, even an
            // empty string, is shown instead.
            if (list.get(position).getOfferprice() == null){
                holder.price.setText("         ₹ "+list.get(position).getProductprice());
            } else {
            holder.price.setText("         ₹ "+list.get(position).getOfferprice());
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class viewholder extends RecyclerView.ViewHolder {
            TextView item,quantity,date,total,varient,price;
            public viewholder(@NonNull View itemView) {
                super(itemView);

                item = itemView.findViewById(R.id.item);
                quantity = itemView.findViewById(R.id.quantity);
                date = itemView.findViewById(R.id.date);
                total = itemView.findViewById(R.id.total);
                varient = itemView.findViewById(R.id.varient);
                price = itemView.findViewById(R.id.price);
            }
        }
    }
}
