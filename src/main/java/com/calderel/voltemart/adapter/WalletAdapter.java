/*
 * Renders wallet transactions from WalletData as rows showing labelled transaction id and type,
 * amount, wallet type, date and a credit or debit label. The label is red only for the exact type
 * "DEBIT" and green for any other value. Wallet type "rewardpoints" gets a "(Point)" suffix.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.WalletData;
import com.calderel.voltemart.R;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyHolder> {
    ArrayList<WalletData> list=new ArrayList<>();
    Context context;
    public WalletAdapter(Context context, ArrayList<WalletData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder ,final int position) {

        holder.trans_id.setText("Transaction Id:"+list.get(position).getTransactionId());
        holder.amnt.setText(list.get(position).getAmount());
        // Exact, case-sensitive match: "rewardpoints" shows as "rewardpoints(Point)", while
        // "RewardPoints" shows unchanged. A null wallet type throws NullPointerException here.
        if (list.get(position).getWalletType().equals("rewardpoints")){
            holder.pay_method.setText(list.get(position).getWalletType()+"(Point)");

        }
        else {
            holder.pay_method.setText(list.get(position).getWalletType());
        }

        holder.trans_type.setText("Transaction Type:"+list.get(position).getTxnType());

        // Only "DEBIT" is red; "debit", "CREDIT" or any other text is green. Both branches set a
        // colour, so a recycled row never keeps the previous row's colour.
        if (list.get(position).getType().equals("DEBIT")){
            holder.typee.setTextColor(context.getResources().getColor(R.color.red));
            holder.typee.setText(list.get(position).getType());

        }
        else {
            holder.typee.setTextColor(context.getResources().getColor(R.color.green));
            holder.typee.setText(list.get(position).getType());
        }
        holder.date.setText(list.get(position).getDate());


    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; the list must not be null.
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView typee,trans_type,trans_id, amnt,pay_method,date;
        RelativeLayout relativeLayout;

        /**
         * Each TextView is found once per inflated row and reused on every rebind.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.layout);
            trans_type = itemView.findViewById(R.id.type);
            trans_id = itemView.findViewById(R.id.trans_id);
            amnt = itemView.findViewById(R.id.amount);
            pay_method = itemView.findViewById(R.id.payment);
            date = itemView.findViewById(R.id.date);
            typee = itemView.findViewById(R.id.typee);

        }
    }

}
