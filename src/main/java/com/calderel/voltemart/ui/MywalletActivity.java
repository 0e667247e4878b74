/*
 * Builds the adapter over an empty list, then asks HomeViewModel for the wallet history of the
 * user id stored in PrefManager. Each reply's data is appended to that same list and the adapter
 * is told to redraw. The adapter sees the new rows only because it holds the very list object
 * filled here.
 */
package com.calderel.voltemart.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Model.WalletData;
import com.calderel.voltemart.Model.WalletResponse;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.WalletAdapter;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;

/**
 * Lists the stored user's wallet transactions with WalletAdapter.
 */
public class MywalletActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    WalletAdapter walletAdapter;
    /**
     * Passed to WalletAdapter by reference, so it must be changed in place rather than replaced
     * for the adapter to see new rows.
     */
    ArrayList<WalletData> list = new ArrayList<>();
    HomeViewModel homeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);

        recyclerView = findViewById(R.id.recyclerview_wallet);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        walletAdapter = new WalletAdapter(this, list);
        recyclerView.setAdapter(walletAdapter);

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // The user id comes from stored user data, so a user must already be saved through
        // PrefManager before this screen opens.
        homeViewModel.getwallet(PrefManager.getInstance(this).getUserData().getId()).observe(this, new Observer<WalletResponse>() {
            @Override
            public void onChanged(WalletResponse walletResponse) {
                // Adds to the rows already present; nothing clears the list first, so each
                // emission appends its transactions after the earlier ones.
                list.addAll(walletResponse.getData());
                walletAdapter.notifyDataSetChanged();
            }
        });
    }
}
