/*
 * Builds the adapter over an empty list, then asks HomeViewModel for the orders of the user id
 * read from PrefManager. When the reply arrives, its data is appended to that same list and the
 * adapter is told to redraw. The rows appear only because the activity and the adapter share one
 * list object that is filled in place.
 */
package com.calderel.voltemart.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Model.MyOrderData;
import com.calderel.voltemart.Model.MyOrderResponse;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.MyOrderAdapter;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;

/**
 * Lists the stored user's orders with MyOrderAdapter.
 */
public class MyOrderActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    MyOrderAdapter myOrderAdapter;
    /**
     * Shared with MyOrderAdapter by reference, so assigning a new list to this field would leave
     * the adapter drawing the old one.
     */
    ArrayList<MyOrderData> list = new ArrayList<>();
    HomeViewModel homeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        recyclerView = findViewById(R.id.recyclerview_myorder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myOrderAdapter = new MyOrderAdapter(list, this);
        recyclerView.setAdapter(myOrderAdapter);

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Reads the user id from stored user data, so a user must already be saved through
        // PrefManager when this screen opens.
        homeViewModel.getmyorder(PrefManager.getInstance(this).getUserData().getId()).observe(this, new Observer<MyOrderResponse>() {
            @Override
            public void onChanged(MyOrderResponse myOrderResponse) {
                // Appends rather than replaces, so each emission adds its orders after the rows
                // already shown.
                list.addAll(myOrderResponse.getData());
                myOrderAdapter.notifyDataSetChanged();
            }
        });
    }
}
