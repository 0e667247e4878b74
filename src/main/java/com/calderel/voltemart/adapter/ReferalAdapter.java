/*
 * Lists referral entries by customer id, colouring each id by its status, and lets a tap on a row
 * open a nested list of that customer's own referrals. A tap on a hidden row shows a progress
 * dialog and fetches through HomeViewModel.getrefferal. On the first answer it closes the dialog,
 * sets a RefferalAdapterDetails on the row's inner RecyclerView and shows the details, while a tap
 * on an open row just hides it. context must be both a ViewModelStoreOwner and a LifecycleOwner
 * for the casts to hold.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.ReferalData;
import com.calderel.voltemart.Model.RefferalResponse;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;

public class ReferalAdapter extends RecyclerView.Adapter<ReferalAdapter.MyHolder> {
    Context context;
    RecyclerView recyclerView;
    TextView textView;
    ArrayList<ReferalData> list=new ArrayList<>();
    ArrayList<ReferalData> arrayList=new ArrayList<>();
    /**
     * One progress bar instance is shared by every row of this adapter.
     */
    CustomProgressBar customProgressBar=new CustomProgressBar();
    HomeViewModel homeViewModel;

    public ReferalAdapter(Context context, ArrayList<ReferalData> list, RecyclerView recyclerView, TextView textView) {
        this.context = context;
        this.list = list;
        this.recyclerView = recyclerView;
        this.textView = textView;
        homeViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(HomeViewModel.class);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_refferal,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // Status "1" shows the id in gray, "2" in red and "0" in green; any other value sets no
        // colour, so a recycled holder keeps the colour of the row it showed before.
        if (list.get(position).getSt().equals("1"))
        {
            holder.customer_id.setTextColor(context.getResources().getColor(R.color.gray));
        }
        else if (list.get(position).getSt().equals("2"))
        {
            holder.customer_id.setTextColor(context.getResources().getColor(R.color.red));

        }
        else if (list.get(position).getSt().equals("0"))
        {
            holder.customer_id.setTextColor(context.getResources().getColor(R.color.green));

        }
        holder.customer_id.setText(list.get(position).getCustomerid());
        holder.customer_id_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // An open details block is only collapsed; no request is made.
                if (holder.details.getVisibility()== View.VISIBLE)
                {
                    holder.details.setVisibility(View.GONE);
                }
                else
                {
                    customProgressBar.show(context,"Please Wait...");
                    // The request uses the id as shown in the row's text, which onBindViewHolder
                    // set from getCustomerid.
                    final LiveData<RefferalResponse> refferals = homeViewModel.getrefferal(holder.customer_id.getText().toString());
                    refferals.observe((LifecycleOwner) context, new Observer<RefferalResponse>() {
                        @Override
                        public void onChanged(RefferalResponse refferalResponse)
                        {
                            // Removing the observer first means one answer per tap; each later tap
                            // on a closed row starts a new request and builds a new nested
                            // adapter.
                            refferals.removeObserver(this);
                            customProgressBar.dialog.dismiss();
                            // The referral data is copied into a new ArrayList before it goes to
                            // the nested adapter, which keeps the list it is given.
                            holder.recyclerView.setAdapter(new RefferalAdapterDetails(context, new ArrayList<>(refferalResponse.getData().getRefdata()), holder.recyclerView, holder.customer_id));
                            holder.details.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {
        TextView customer_id,total;
        LinearLayout details;
        RecyclerView recyclerView;
        LinearLayout customer_id_layout;

        public MyHolder(@NonNull View itemView)
        {
            super(itemView);
            details=itemView.findViewById(R.id.details);
            recyclerView=itemView.findViewById(R.id.recyclerview_details);
            customer_id_layout=itemView.findViewById(R.id.customer_id_layout);
            customer_id=itemView.findViewById(R.id.customer_id);
            total=itemView.findViewById(R.id.total);



        }
    }
}
