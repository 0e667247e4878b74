/*
 * Lets the stored user pick a saved address or enter a new one, checks the pincode with the
 * server, and saves the address before returning to CartActivity. onCreate checks location
 * permission and GPS first. init then finds the views and reads the user and coordinates,
 * getrecyclerview binds the shared address_list to AddressAdapter, and getaddress and getstate
 * fill that list and the state spinner from HomeViewModel LiveData. Picking a state sets id from
 * the parallel state_list and state_id lists, and a six-character pincode sets s_pin through
 * checkpincode; onClick and saveaddress read both later. When GPS is off, a Play services settings
 * check asks the user to turn it on.
 */
package com.calderel.voltemart.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Model.AddressData;
import com.calderel.voltemart.Model.AddressResponse;
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.Model.StateResponse;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.AddressAdapter;
import com.calderel.voltemart.ui.home.HomeViewModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.List;

public class CheckOutActivityy extends AppCompatActivity implements View.OnClickListener {
    RecyclerView address_recy;
    AddressAdapter addressAdapter;
    LinearLayout ln_address;
    /**
     * Shared by reference with AddressAdapter in getrecyclerview, so getaddress only appends to it
     * and notifies the adapter rather than handing over a new list.
     */
    ArrayList<AddressData>address_list=new ArrayList<>();
    RadioButton add_address;
    LinearLayout radio_address;
    EditText name,email,mobile,address,city,pincode,label,landmark;
    CustomProgressBar customProgressBar;
    Spinner state;
    UserData userData;
    /**
     * Server id of the chosen state, set by the spinner listener and sent by saveaddress; it stays
     * null until a spinner name is matched in state_list.
     */
    String id;
    /**
     * Pincode check result: "" before any check, then "yes" or "no" once checkpincode answers.
     * Only "no" blocks submit, so an unchecked pincode still reaches saveaddress.
     */
    String s_pin="";
    Button submit,btn_address;
    ImageView back;
    /**
     * Boxed so they can stay null when no location could be read; saveaddress sends them as they
     * are.
     */
    Double latitude,longitude;
    String amount,json;
    GoogleApiClient googleApiClient;
    /**
     * Parallel lists filled together in getstate: the name at index i belongs to the id at index i
     * of state_id.
     */
    ArrayList<String> state_list=new ArrayList<>();
    ArrayList<String> state_id=new ArrayList<>();
    /**
     * Sent with each permission request and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    HomeViewModel homeViewModel;
    GPSTracker gpsTracker;
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_check_out);
        // Both branches run the same setup; the else branch only asks for location permission
        // first. The answer arrives later in onRequestPermissionsResult, which reads the location
        // again once it is granted.
        if(checkPermission()){
            gpsCheck();
            // init has to run before getrecyclerview, getaddress and getstate, because it creates
            // customProgressBar and homeViewModel and finds the views they use.
            init();
            getrecyclerview();
            getaddress();
            getstate();
                }
        else {
            requestPermission();
            gpsCheck();
            init();
            getrecyclerview();
            getaddress();
            getstate();
        }

       state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

               // The chosen name is stored under "operator" and then looked up in state_list to
               // find its id.
               String stateName = adapterView.getItemAtPosition(i).toString();
               SplashActivity.savePreferences("operator",stateName);


               // Linear search with no break, so the last match wins and each match shows a toast.
               // Example: names ["A","B","A"] with ids ["1","2","3"]; selecting "A" leaves id as
               // "3".
               for (int a = 0; a < state_list.size(); a++) {
                   if (state_list.get(a).equals(stateName)) {
                       id=state_id.get(a);


                       Toast.makeText(CheckOutActivityy.this,""+ id, Toast.LENGTH_SHORT).show();
                   }
               }

           }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {

           }
       });
       pincode.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void afterTextChanged(Editable editable) {
               // Fires only when the text is exactly six characters long. Typing "56000" does
               // nothing, and the sixth digit starts the check. Deleting a digit and typing it
               // again starts another check, each with its own progress dialog.
               if (editable.length() == 6) {
                   customProgressBar.show(CheckOutActivityy.this, "Please Wait...");
                   checkpincode();
               }
           }
       });
       // Runs on any change of checked state, not only on checking. It hides the saved-address
       // list and shows the entry form and the submit button.
       add_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               address_recy.setVisibility(View.GONE);
               ln_address.setVisibility(View.VISIBLE);
               submit.setVisibility(View.VISIBLE);
           }
       });

    }

    /**
     * This opens a new CartActivity without calling super, and finishes this screen so it does not
     * stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, CartActivity.class));
        finish();

    }

    /**
     * Each emission appends the returned names and ids to the two lists in the same order, then
     * sets a new adapter over state_list on the spinner.
     */
    public void getstate(){
        homeViewModel.getState().observe(CheckOutActivityy.this, new Observer<StateResponse>() {
                    @Override
                    public void onChanged(StateResponse stateResponse) {
                        for (int i=0;i<stateResponse.getData().getStates().size();i++) {
                            state_list.add(stateResponse.getData().getStates().get(i).getName());
                            state_id.add(stateResponse.getData().getStates().get(i).getId());
                        }
                        ArrayAdapter adapter =new ArrayAdapter(CheckOutActivityy.this,android.R.layout.simple_list_item_1,state_list);
                        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        state.setAdapter(adapter);
                    }
                });
    }
    /**
     * Sends the current pincode text; the progress dialog shown by the text watcher is dismissed
     * when the reply arrives.
     */
    public void checkpincode(){
         homeViewModel.checkpincode(pincode.getText().toString()).observe(CheckOutActivityy.this, new Observer<Response>() {
                    @Override
                    public void onChanged(Response response) {
                        customProgressBar.dialog.dismiss();

                        // The match is exact and case-sensitive: only "Serviceable" sets "yes",
                        // and any other message sets "no" and shows the toast.
                        if(response.getMessage().equals("Serviceable")){
                            s_pin="yes";
                        }
                        else {
                            s_pin="no";
                            Toast.makeText(CheckOutActivityy.this, "Sorry!!Currently we are not servicing in your area", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Reads the "Amount" and "jsonArray" extras, the stored user and the current GPS fix, and
     * creates the view model that the loaders share.
     */
    public void init(){
        customProgressBar=new CustomProgressBar();
        gpsTracker=new GPSTracker(this);
        label=findViewById(R.id.label);
        address_recy=findViewById(R.id.address_recy);
        add_address=findViewById(R.id.add_address);
        radio_address=findViewById(R.id.radio);
        ln_address=findViewById(R.id.ln_address);
        back=findViewById(R.id.imgback_add_money);
        back.setOnClickListener(this);
        amount=getIntent().getStringExtra("Amount");
        json=getIntent().getStringExtra("jsonArray");
        userData= PrefManager.getInstance(CheckOutActivityy.this).getUserData();
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        city=findViewById(R.id.city);
        address=findViewById(R.id.address);
        pincode=findViewById(R.id.pincode);
        state=findViewById(R.id.state);
        submit=findViewById(R.id.CheckOut);
        submit.setOnClickListener(this);

        // If no location can be read here, latitude and longitude stay null unless
        // onRequestPermissionsResult fills them in later.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude= gpsTracker.getLongitude();

        }

    }

    @Override
    public void onClick(View view) {
        if(view==submit){
            // The progress dialog is dismissed first. An s_pin of "" or "yes" goes on to
            // saveaddress; only "no" stops with the toast.
            customProgressBar.dialog.dismiss();
            if (s_pin.equals("no")) {
                Toast.makeText(CheckOutActivityy.this, "Sorry!!Currently we are not servicing in your area", Toast.LENGTH_SHORT).show();
            } else {
                saveaddress();
            }
        }
        // Does the same as onBackPressed: reopens CartActivity and finishes this screen.
        if (view==back){
            startActivity(new Intent(CheckOutActivityy.this,CartActivity.class));
            finish();
        }

    }


    /**
     * Every emission dismisses the dialog; only a reply with status "1" saves the fields and opens
     * CartActivity, any other shows the server's message. state.getSelectedItem() is dereferenced,
     * so the spinner must already hold a selected item; otherwise this throws.
     */
    public void saveaddress(){
        customProgressBar.show(CheckOutActivityy.this,"Please Wait...");
            // Sends the user's id, first name and phone with the form fields, the state id matched
            // in the spinner, and the coordinates from init or the permission callback.
            homeViewModel.add_address(userData.getId(), userData.getFirst_name(), userData.getPhone(), label.getText().toString(), address.getText().toString(), city.getText().toString(), id, pincode.getText().toString(), latitude, longitude).observe(CheckOutActivityy.this, new Observer<Response>() {
                @Override
                public void onChanged(Response response) {
                    customProgressBar.dialog.dismiss();
                    if (response == null || !"1".equals(response.getStatus())) {
                        Toast.makeText(CheckOutActivityy.this, response == null ? "Please try again" : response.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The values are stored through SplashActivity preferences, and the same four
                    // values are then passed to CartActivity as extras.
                    SplashActivity.savePreferences("Default_address", address.getText().toString());
                    SplashActivity.savePreferences("state", state.getSelectedItem().toString());
                    SplashActivity.savePreferences("city", city.getText().toString());
                    SplashActivity.savePreferences("pincode", pincode.getText().toString());


                    // This screen is not finished here, so it stays under CartActivity.
                    Intent intent = new Intent(CheckOutActivityy.this, CartActivity.class);
                    intent.putExtra("address", address.getText().toString());
                    intent.putExtra("city", city.getText().toString());
                    intent.putExtra("state", state.getSelectedItem().toString());
                    intent.putExtra("pincode", pincode.getText().toString());
                    startActivity(intent);
                }

            });
    }

    /**
     * Shows a result dialog that cannot be cancelled by touch or back. Only "S", in either case,
     * counts as success; any other value shows the failure text. status must not be null.
     */
    public void order(String status){
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_recharge);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tv_message = dialog.findViewById(R.id.message);
        ImageView icon = dialog.findViewById(R.id.img_status_recharge);
        TextView status_txt  = dialog.findViewById(R.id.txt_status);
        Button ok=dialog.findViewById(R.id.btn_okay);

        if (status.equalsIgnoreCase("S")) {
            tv_message.setText("Order Successfull");
            icon.setImageResource(R.drawable.success);
            status_txt.setText("Your order is currently being processed ");


        }else {
            tv_message.setText("Something went wrong");
            icon.setImageResource(R.drawable.failed);
            status_txt.setText("Please try again");
        }
        // The dialog cannot be cancelled, so this button is its only way forward; it opens
        // MainActivity.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CheckOutActivityy.this,MainActivity.class));
            }
        });
        dialog.show();
    }

    public void  getaddress(){
        // The dialog is dismissed on the first reply, whether the call succeeded or not.
        customProgressBar.show(CheckOutActivityy.this,"Please Wait...");
        homeViewModel.get_address(userData.getId()).observe(CheckOutActivityy.this, new Observer<AddressResponse>() {
            @Override
            public void onChanged(AddressResponse addressResponse) {
                customProgressBar.dialog.dismiss();
                // A null response or null data throws inside addAll and is swallowed here, leaving
                // the list as it was.
                try {
                    address_list.addAll(addressResponse.getData());
                    addressAdapter.notifyDataSetChanged();
                }
                catch (Exception e){

                }

            }
        });
    }
    public void getrecyclerview(){
        // The adapter holds address_list itself, so later addAll calls in getaddress appear after
        // notifyDataSetChanged.
        addressAdapter=new AddressAdapter(address_list,CheckOutActivityy.this, ln_address,address_recy,name,email,mobile,address,state,city,pincode,label);
        address_recy.setLayoutManager(new LinearLayoutManager(CheckOutActivityy.this));
        address_recy.setAdapter(addressAdapter);
    }

    // permissions

    private boolean checkPermission() {
        // Only fine location is checked, so a grant of coarse location alone counts as not
        // granted.
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, is ignored.
                if (grantResults.length > 0) {
                    boolean locationaccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (locationaccepted) {
                        // A new GPSTracker is made after the grant, so the coordinates are read
                        // with the permission in place.
                        gpsTracker = new GPSTracker(this);
                        if (gpsTracker.canGetLocation()) {
                            latitude = gpsTracker.getLatitude();
                            longitude = gpsTracker.getLongitude();
                        }
                        Toast.makeText(this, "Permission Granted, Now you can access location.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Permission Denied, You cannot access location.", Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The explanation dialog appears only when the system says a rationale
                            // should be shown. Its OK asks again with the same code, which comes
                            // back to this method.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to All the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });

                            }
                        }
                    }
                }

                break;
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(CheckOutActivityy.this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }
    private boolean gpsCheck(){
        LocationManager manager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // enableLoc runs only when the GPS provider is off and the device has one; a device with
        // no GPS provider only logs.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(CheckOutActivityy.this) ){
            Log.e("TAG","Gps not enabled");
            enableLoc();
        }
        else  {
            Log.e("TAG","Gps already enabled");
        }
        // Always true, so the caller cannot tell whether GPS was on.
        return true;
    }
    private boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service or a missing provider list both count as having no GPS.
        if (mgr == null) {
            return false;
        }
        final List<String> providers = mgr.getAllProviders();
        if (providers == null) {
            return false;
        }
        return providers.contains(LocationManager.GPS_PROVIDER);
    }
    private boolean enableLoc()  {

        // The client and the settings check are set up only once; later calls find googleApiClient
        // set and do nothing. The method returns false in every case.
        if(googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(CheckOutActivityy.this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }
                        @Override
                        public void onConnectionSuspended(int i) {
                            // Reconnects the same client after a suspension.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(result -> Log.d("Location error","Location error " + result.getErrorCode())).build();
            googleApiClient.connect();

            // High accuracy with one-second intervals. Here the request is used only to check the
            // settings, not to receive updates.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            // Asks for the settings dialog to be shown whenever a change is needed.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE need no action here.
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Shows the system dialog for turning location on; its outcome
                                // comes back through onActivityResult with request code 199. A
                                // SendIntentException is ignored.
                                status.startResolutionForResult(CheckOutActivityy.this, 199);
                            } catch (IntentSender.SendIntentException e) {

                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if enableLoc ran, hence the null check.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }








}
