/*
 * Shows the registration-details layout and adds no behaviour of its own beyond inflating it.
 */
package com.calderel.voltemart.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calderel.voltemart.R;

public class RegisterationDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration_details);
    }
}
