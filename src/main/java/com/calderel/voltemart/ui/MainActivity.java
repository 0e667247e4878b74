package com.calderel.voltemart.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.home.HomeFragment;

/**
 * Hosts HomeFragment, which draws the whole home screen with its own bottom bar.
 */
public class MainActivity extends AppCompatActivity {
    String type, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Login sends "type", registration sends "mobile"; either may be missing.
        type = getIntent().getStringExtra("type");
        mobile = getIntent().getStringExtra("mobile");

        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
    }
}
