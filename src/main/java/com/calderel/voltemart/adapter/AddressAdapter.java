/*
 * Lists saved delivery addresses, one row per AddressData, and turns taps on a row into actions.
 * Selecting a row's radio button asks HomeViewModel to mark that address as the user's default,
 * copies its fields into preferences through SplashActivity and opens CartActivity with the same
 * fields as extras. The edit icon opens UpdateActivity with the row's id and fields. The delete
 * icon asks HomeViewModel to remove the address and then reopens CartActivity. One
 * CustomProgressBar is shared by all rows: it is shown for each request and dismissed in that
 * request's response callback.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Model.AddressData;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CartActivity;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.SplashActivity;
import com.calderel.voltemart.ui.UpdateActivity;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyHolder> {

    Context context;
    List<AddressData> address_list;
    HomeViewModel homeViewModel;
    CustomProgressBar progressDialog;

    RecyclerView recyclerView;
    /**
     * Stored user, read once in the constructor; its id is sent with every default-address update.
     */
    UserData userData;
    /**
     * Form views passed in by the host screen are kept here, but the code shown never reads them.
     */
    EditText name,email,mobile, address, pincode, city;
    Spinner state;
    EditText label;
    LinearLayout ln_address;

    /**
     * The context must be an activity that is both a ViewModelStoreOwner and a LifecycleOwner,
     * since it is cast to each. The HomeViewModel comes from that activity's store, so it is the
     * same instance the activity gets for HomeViewModel.
     */
    public AddressAdapter(ArrayList<AddressData> address_list, Context context,LinearLayout ln_address ,RecyclerView recyclerView,EditText name,EditText email,EditText mobile, EditText address, Spinner state, EditText city, EditText pincode,EditText label) {
        this.context=context;
        this.address_list=address_list;
        homeViewModel= new ViewModelProvider((ViewModelStoreOwner) context).get(HomeViewModel.class);
        progressDialog= new CustomProgressBar();

        this.recyclerView=recyclerView;

        userData= PrefManager.getInstance(context).getUserData();

        this.name=name;
        this.mobile=mobile;
        this.address=address;
        this.city=city;
        this.pincode=pincode;
        this.state=state;
        this.label=label;
        this.ln_address=ln_address;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_address,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // Only the contact address is shown in the row; the other fields are used by the click
        // handlers below.
        holder.address.setText(address_list.get(position).getContactaddress());

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The default update is requested before the dialog is shown; the dialog is
                // dismissed from savedeafultadress's callback, not in this handler.
                savedeafultadress((address_list.get(position).getId()));
                progressDialog.show(context,"Please Wait...");

                // The same five values go both into preferences under these keys and into the
                // CartActivity extras below.
                SplashActivity.savePreferences("Default_address",address_list.get(position).getContactaddress());
                SplashActivity.savePreferences("state",address_list.get(position).getContactstate());
                SplashActivity.savePreferences("city",address_list.get(position).getContactcity());
                SplashActivity.savePreferences("pincode",address_list.get(position).getContactpincode());
                SplashActivity.savePreferences("name",address_list.get(position).getContactname());

                Intent intent= new Intent(context, CartActivity.class);
                intent.putExtra("address",address_list.get(position).getContactaddress());
                intent.putExtra("state",address_list.get(position).getContactstate());
                intent.putExtra("city",address_list.get(position).getContactcity());
                intent.putExtra("pincode",address_list.get(position).getContactpincode());
                intent.putExtra("name",address_list.get(position).getContactname());
                context.startActivity(intent);
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // UpdateActivity receives the row's id together with pincode, state, city, label
                // and address; the contact name is not among the extras.
                Intent intent = new Intent(context, UpdateActivity.class);
                intent.putExtra("id",address_list.get(position).getId());
                intent.putExtra("pincode",address_list.get(position).getContactpincode());
                intent.putExtra("state",address_list.get(position).getContactstate());
                intent.putExtra("city",address_list.get(position).getContactcity());
                intent.putExtra("label",address_list.get(position).getLabel());
                intent.putExtra("address",address_list.get(position).getContactaddress());
                context.startActivity(intent);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show(context,"Please Wait...");
                // CartActivity is started once the delete response arrives, whatever its message
                // says. Because of the ""+ concatenation, a null message is shown as the text null
                // rather than failing.
                homeViewModel.delete(address_list.get(position).getId()).observe((LifecycleOwner) context, response -> {

                    Toast.makeText(context, ""+response.getMessage(), Toast.LENGTH_SHORT).show();
                    context.startActivity(new Intent(context, CartActivity.class));
                    progressDialog.dialog.dismiss();
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which this adapter never
        // changes.
        return address_list.size() ;
    }

    /**
     * Marks the address with id address_id as the default for the stored user, toasts the server's
     * message and dismisses the progress dialog that the radio button shows.
     */
    public void savedeafultadress(String address_id)
    {
        homeViewModel.updatedefault(address_id,userData.getId()).observe((LifecycleOwner) context, response -> {
            Toast.makeText(context, ""+response.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dialog.dismiss();
        });
    }


    /**
     * Holds one row's views, looked up once per inflated item_address layout; address_select and
     * radioButton are bound to the same view id.
     */
    class MyHolder extends RecyclerView.ViewHolder
    {
        TextView address_select,address;
        ImageView edit,delete;
        LinearLayout linearLayout;

        RadioButton radioButton;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            address_select=itemView.findViewById(R.id.address_select);
            address=itemView.findViewById(R.id.address);
            edit=itemView.findViewById(R.id.edit);
            radioButton=itemView.findViewById(R.id.address_select);
            delete=itemView.findViewById(R.id.delete);
            linearLayout=itemView.findViewById(R.id.layout);
        }
    }
}
