/*
 * Shows one referral entry per row as a customer id coloured by its status, for the nested list
 * that ReferalAdapter builds when a row is opened. Rows only display data; no listener is set.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.ReferalData;
import com.calderel.voltemart.R;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class RefferalAdapterDetails extends RecyclerView.Adapter<RefferalAdapterDetails.MyHolder>{
    Context context;
    RecyclerView recyclerView;
    TextView textView;
    List<ReferalData> list=new ArrayList<>();

    /**
     * The given list is kept by reference; ReferalAdapter passes a fresh copy of the response
     * data. The inner RecyclerView and the parent row's id TextView are stored as given.
     */
    public RefferalAdapterDetails(Context context, ArrayList<ReferalData> referalData, RecyclerView recyclerView, TextView customer_id) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.textView = customer_id;
        this.list=referalData;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.item_layout_details,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position)
    {
        // Same mapping as ReferalAdapter: "1" gray, "2" red, "0" green, and any other status
        // leaves whatever colour the recycled holder already had.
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

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder
    {
        LinearLayout details;
        ExpandableLayout expandableLayout;
        TextView customer_id;


        /**
         * Of the three views found, only customer_id is written in onBindViewHolder; details and
         * expandableLayout keep their layout state.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            details=itemView.findViewById(R.id.details);
            expandableLayout=itemView.findViewById(R.id.expandable_layout);
            customer_id=itemView.findViewById(R.id.customer_id);

        }
    }
}
