/*
 * Collects a vendor's name, mobile, email, company, address, password and confirmation and submits
 * them through HomeViewModel when the submit button is tapped. A progress dialog stays up until
 * the reply arrives, and only the exact success message leads to a toast and LoginActivity.
 */
package com.calderel.voltemart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.home.HomeViewModel;

public class VendorRegisteration extends AppCompatActivity implements View.OnClickListener {
    EditText et_name, et_mobile, et_email, et_company, et_address, et_password, et_cpassword;
    Button submit;

    HomeViewModel homeViewModel;
    CustomProgressBar customProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_registeration);
        init();
    }

    /**
     * Binds the seven input fields and the button; the fields are read only when submit is tapped,
     * after onCreate has finished.
     */
    public void init() {
        customProgressBar = new CustomProgressBar();
        et_password = findViewById(R.id.edittext_password);
        et_cpassword = findViewById(R.id.edittext_cpassword);
        homeViewModel = ViewModelProviders.of(VendorRegisteration.this).get(HomeViewModel.class);
        submit = findViewById(R.id.btn_submit);
        submit.setOnClickListener(this);
        et_name = findViewById(R.id.edittext_name);
        et_mobile = findViewById(R.id.edittext_mobile);
        et_company = findViewById(R.id.edittext_company);
        et_email = findViewById(R.id.edittext_email);
        et_address = findViewById(R.id.edittext_address);

    }


    @Override
    public void onClick(View v) {
        if (v == submit) {
            // Closed in the observer when the reply arrives.
            customProgressBar.show(this,"Please Wait...");
            // No field is checked here; every value, both password fields included, is sent
            // exactly as typed.
            homeViewModel.vendorregisteration(et_name.getText().toString(),
                    et_mobile.getText().toString(),
                    et_email.getText().toString(),
                    et_company.getText().toString(),
                    et_address.getText().toString(),
                    et_password.getText().toString(),
                    et_cpassword.getText().toString()).observe(VendorRegisteration.this, new Observer<Response>() {
                @Override
                public void onChanged(Response response) {
                    customProgressBar.dialog.dismiss();
                    // The comparison is exact and case-sensitive; any other message closes the
                    // dialog with no toast and the user stays on the form.
                    if (response.getMessage().equals("Vendor Resistration Successfull!")){
                        Toast.makeText(VendorRegisteration.this, ""+response.getMessage(), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(VendorRegisteration.this,LoginActivity.class));

                    }

                }
            });
        }
    }
}
