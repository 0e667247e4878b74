/*
 * Places the two count fragments in their containers, then builds ReferalAdapter over an empty
 * list with the RecyclerView and the title view. It asks HomeViewModel for the referral data of
 * the user id stored in PrefManager. Each reply's entries, found one level down under data, are
 * appended to the shared list and the adapter is told to redraw.
 */
package com.calderel.voltemart.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Fragment.TodayFragment;
import com.calderel.voltemart.Fragment.TotalFragmet;
import com.calderel.voltemart.Model.ReferalData;
import com.calderel.voltemart.Model.RefferalResponse;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.ReferalAdapter;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.util.ArrayList;

/**
 * Today's and total referral counts (TodayFragment, TotalFragmet) above the list of referred
 * customers (ReferalAdapter).
 */
public class ReferralActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView title;
    ReferalAdapter referalAdapter;
    /**
     * Shared with ReferalAdapter by reference, so it is filled in place for the adapter to see new
     * rows.
     */
    ArrayList<ReferalData> list = new ArrayList<>();
    HomeViewModel homeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

        // Both fragments are placed in one transaction, so they are committed together rather than
        // one at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.today_container, new TodayFragment())
                .replace(R.id.total_container, new TotalFragmet())
                .commit();

        title = findViewById(R.id.referral_title);
        recyclerView = findViewById(R.id.recyclerview_referral);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Besides the list, the adapter receives the RecyclerView and the title view.
        referalAdapter = new ReferalAdapter(this, list, recyclerView, title);
        recyclerView.setAdapter(referalAdapter);

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Reads the user id from stored user data, so a user must already be saved through
        // PrefManager.
        homeViewModel.getrefferal(PrefManager.getInstance(this).getUserData().getId()).observe(this, new Observer<RefferalResponse>() {
            @Override
            public void onChanged(RefferalResponse refferalResponse) {
                // The entries sit one level deeper than in other replies, under data and then
                // getRefdata, so both levels must be present in the reply.
                list.addAll(refferalResponse.getData().getRefdata());
                referalAdapter.notifyDataSetChanged();
            }
        });
    }
}
