/*
 * Shows the activity_address layout as a screen with no logic beyond setting its content view.
 */
package com.calderel.voltemart.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calderel.voltemart.R;

public class AddressActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
    }
}
