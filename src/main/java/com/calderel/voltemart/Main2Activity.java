/*
 * Sets up a product price label and a buy control in code. The price text is the Rupees string
 * resource followed by the product price resource, and the buy control switches itself off on its
 * first tap.
 */
package com.calderel.voltemart;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Model.CategoryData;
import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.adapter.Categoryadapter;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;

public class Main2Activity extends AppCompatActivity {

    private TextView mTxvProductPrice;

    private TextView mTxvBuy;

    ArrayList<CategoryData> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    Categoryadapter categoryadapter;
    LinearLayout linearLayout;
    RecyclerView product_recyclerview;
    ArrayList<Product> product_list = new ArrayList<>();
    private HomeViewModel homeViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTxvProductPrice = new TextView(this);
        mTxvBuy = new TextView(this);

        String strProductPrice = getString(R.string.txt_product_price);
        // This is plain concatenation, so the currency text comes first with no separator; with a
        // price resource of "99", the label reads the Rupees text followed directly by 99.
        String strSpannable = getResources().getString(R.string.Rupees) + strProductPrice;
        mTxvProductPrice.setText(strSpannable);

        mTxvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled view stops handling clicks, so this listener runs at most once per
                // view.
                mTxvBuy.setEnabled(false);
            }
        });
    }
}
