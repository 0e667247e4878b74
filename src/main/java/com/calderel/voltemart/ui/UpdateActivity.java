/*
 * Edits one saved delivery address. onCreate calls init, which finds the form views, loads the
 * stored user and HomeViewModel, and reads the device location when one is available. It then
 * fills the form from the intent extras and keeps the address id. Update sends the edited fields,
 * with the user's stored name and phone, through HomeViewModel.update_address. The observer
 * dismisses the progress dialog, shows the server message and opens CartActivity.
 */
package com.calderel.voltemart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.home.HomeViewModel;
import com.paynimo.android.payment.CardTypeParser;

public class UpdateActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The st_ fields and id come from the intent extras, and latitude and longitude from
     * GPSTracker, which leaves them null when it cannot get a location.
     */
    String st_address,st_city,st_pincode,st_state,st_label,id,latitude,longitude;
    EditText address,city,pincode,landmark,state,label;
    Button update;
    CustomProgressBar customProgressBar;
    HomeViewModel homeViewModel;
    UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, or the framework throws, so
        // this comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // Must run before the extras are applied, because setText needs the views that init finds.
        init();

        // A missing extra yields null, which the EditText shows as empty text.
        st_address = getIntent().getStringExtra("address");
        st_city = getIntent().getStringExtra("city");
        st_pincode = getIntent().getStringExtra("pincode");
        st_state = getIntent().getStringExtra("state");
        st_label = getIntent().getStringExtra("label");
        // Not shown in the form; it is kept only to name the address in the update call.
        id = getIntent().getStringExtra("id");

        address.setText(st_address);
        city.setText(st_city);
        pincode.setText(st_pincode);
        state.setText(st_state);
        label.setText(st_label);

    }

    public void init(){
        customProgressBar = new CustomProgressBar();
        userData = PrefManager.getInstance(CardTypeParser.getContext()).getUserData();
        homeViewModel = ViewModelProviders.of(UpdateActivity.this).get(HomeViewModel.class);

        update=findViewById(R.id.update);
        update.setOnClickListener(this);
        city  = findViewById(R.id.city);
        address  = findViewById(R.id.address);
        pincode  = findViewById(R.id.pincode);
        label  = findViewById(R.id.label);
        state  = findViewById(R.id.state);

        // As when an address is added: the device's location, or null when there is none.
        GPSTracker gpsTracker = new GPSTracker(this);
        if (gpsTracker.canGetLocation()) {
            latitude = String.valueOf(gpsTracker.getLatitude());
            longitude = String.valueOf(gpsTracker.getLongitude());
        }
    }

    @Override
    public void onClick(View view) {
        if(view==update){

            customProgressBar.show(UpdateActivity.this, "Please Wait...");
            // id selects which address is updated. Name and phone come from the stored user, not
            // from this form. The last two arguments are the location read in init.
            homeViewModel.update_address(userData.getId(), id, userData.getFirst_name(), userData.getPhone(), label.getText().toString() , address.getText().toString(),city .getText().toString(),
                    state.getText().toString(), pincode.getText().toString(), latitude, longitude)
                    .observe(UpdateActivity.this, new Observer<Response>() {
                        @Override
                        public void onChanged(Response response) {
                        customProgressBar.dialog.dismiss();

                        Toast.makeText(UpdateActivity.this, ""+response.getMessage() , Toast.LENGTH_SHORT).show();
                        // Opens the cart for any response, whatever its message, and this activity
                        // is not finished.
                        startActivity(new Intent(UpdateActivity.this,CartActivity.class));
                        }
                    });
        }

    }
}
