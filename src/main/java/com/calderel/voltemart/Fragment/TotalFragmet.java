/*
 * Shows the all-time referral figures for the logged-in user: registrations, purchases and
 * commission. It uses the same HomeViewModel referral call as the today screen but reads the total
 * fields. The user id comes from PrefManager, and the fetch runs once per view creation.
 */
package com.calderel.voltemart.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Model.RefferalResponse;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.home.HomeViewModel;

public class TotalFragmet extends Fragment {

    TextView t_reg, t_pur, t_com;
    HomeViewModel homeViewModel;
    CustomProgressBar customProgressBar;
    UserData userData;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_total_fragmet, container, false);
        customProgressBar = new CustomProgressBar();
        t_reg = view.findViewById(R.id.totalregistered);
        t_pur = view.findViewById(R.id.totalpurchase);
        t_com = view.findViewById(R.id.totalcommision);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        userData = PrefManager.getInstance(getContext()).getUserData();
        // Runs after userData is set, because getrefferl passes the stored user id to the request.
        getrefferl();
        return view;
    }

    public void getrefferl() {
        customProgressBar.show(getContext(), "Please Wait...");
        // Updates are tied to the view lifecycle, so no text is set after the view is gone.
        homeViewModel.getrefferal(userData.getId()).observe(getViewLifecycleOwner(), new Observer<RefferalResponse>() {
            @Override
            public void onChanged(RefferalResponse refferalResponse) {
                customProgressBar.dialog.dismiss();
                // String.valueOf turns each total into display text whatever numeric type the
                // getter returns.
                t_reg.setText(String.valueOf(refferalResponse.getData().getTotalregistered()));
                t_pur.setText(String.valueOf(refferalResponse.getData().getTotalpurchase()));
                t_com.setText(String.valueOf(refferalResponse.getData().getTotalcommision()));


            }
        });
    }

}
