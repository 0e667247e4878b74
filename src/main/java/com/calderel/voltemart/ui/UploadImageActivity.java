/*
 * Builds a two-column grid with one slot per image that the chosen product expects, lets the user
 * fill slots from the gallery, and uploads the picked images. init reads the user, the category id
 * from preferences and the product id from the intent, then observes the category's products and
 * adds one placeholder Product per expected image to the list the adapter shares. captureImage
 * stores the slot, asks for CAMERA and opens the picker, and onCaptureImageResult appends the
 * image as Base64 to a shared JSONArray and shows it in the stored slot. The upload button sends
 * that array with the user and product ids and opens DetailsActivity when the reply is "Image
 * Inserted".
 */
package com.calderel.voltemart.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Model.Product;
import com.calderel.voltemart.Model.ProductResponse;
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.adapter.UploadImageAdapter;
import com.calderel.voltemart.ui.home.HomeViewModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one grid slot per image the product expects, lets the user pick a gallery image for a
 * slot, and uploads the picked images as a JSON array.
 */
public class UploadImageActivity extends AppCompatActivity implements View.OnClickListener {
    Button upload;
    String imageTempName;
    ImageView imageView;
    UserData userData;
    /**
     * Set by captureImage before the picker opens, so onCaptureImageResult knows which slot gets
     * the picked image.
     */
    Product product;
    HomeViewModel homeViewModel;

    private static final int CAMERA_REQUEST = 1888;
    String st_categorid;
    String image = "";
    /**
     * Stays null until the first image is picked; each later pick appends one {"image": Base64}
     * object.
     */
    JSONArray jsonArray;
    RecyclerView recyclerView;
    String product_id;
    String no_of_images;
    /**
     * Shared with the adapter by reference, so items added in the observer show after
     * notifyDataSetChanged.
     */
    List<Product> list = new ArrayList<>();


    UploadImageAdapter uploadImageAdapter;
    private static final int PICK_IMAGE_CAMERA = 111;

    CustomProgressBar customProgressBar;
    private static final int PICK_IMAGE_GALLERY = 222;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);

        init();
        // The adapter is created after init registers its observer; LiveData only delivers once
        // the activity is started, so the adapter exists before the observer uses it.
        setadapter();

    }

    public void init() {

        userData = PrefManager.getInstance(UploadImageActivity.this).getUserData();
        customProgressBar=new CustomProgressBar();
        imageView = findViewById(R.id.img_back_profile);
        imageView.setOnClickListener(this);
        try {
            // Falls back to "" when the key is absent; if the lookup throws, st_categorid stays
            // null.
            st_categorid = SplashActivity.getPreferences("categoryid", "");
        } catch (Exception e) {

        }
        upload = findViewById(R.id.upload);
        upload.setOnClickListener(this);
        homeViewModel = ViewModelProviders.of(UploadImageActivity.this).get(HomeViewModel.class);
        no_of_images = getIntent().getStringExtra("st_no_of_images");
        recyclerView = findViewById(R.id.recyclerview);


        product_id = getIntent().getStringExtra("product_id");

        // This dialog is dismissed only inside the matching-product branch below.
        customProgressBar.show(this,"Please Wait...");

        try {


            homeViewModel.productResponseMutableLiveData(st_categorid).observe(UploadImageActivity.this, new Observer<ProductResponse>() {
                @Override
                public void onChanged(ProductResponse productResponse) {

                    // Ids are compared as integers, so a product id "07" matches an intent extra
                    // "7".
                    for (int i = 0; i < productResponse.getProductData().getProducts().size(); i++) {
                        if (Integer.parseInt(productResponse.getProductData().getProducts().get(i).getProductid()) == Integer.parseInt(product_id)) {

                            // For example, a product whose image count is "3" yields three
                            // placeholders, each holding "3".
                            int no_of_images = Integer.parseInt(productResponse.getProductData().getProducts().get(i).getNo_of_image());
                            for (int j=0;j<no_of_images;j++)
                            {
                                Product product=new Product();
                                product.setNo_of_image(productResponse.getProductData().getProducts().get(i).getNo_of_image());
                                list.add(product);
                            }

                            uploadImageAdapter.notifyDataSetChanged();
                            customProgressBar.dialog.dismiss();

                        }
                    }

                }
            });

        }catch (Exception e){

        }


    }

    /**
     * Called with the slot to fill; the stored Product and name are read later when the picker
     * returns.
     */
    public void captureImage(Product product, String imageTempName) {

        this.product = product;

        this.imageTempName = imageTempName;

        EnableRuntimePermissionToAccessCamera();

        // The permission request above does not block, so on a first call the picker only opens if
        // CAMERA was already granted; otherwise onRequestPermissionsResult opens it on the grant.
        selectImage();



    }


    public void setadapter(){
        uploadImageAdapter= new UploadImageAdapter(this,list);
        recyclerView.setHasFixedSize(true);
        // Two columns, so the six slots of a six-image product fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(uploadImageAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d("tag", "onActivityResult: "+requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one selectImage uses; a cancelled pick adds nothing to the array
        // or the slot.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 1) {
                Log.d(" TAG", "CAMERA_REQUEST"+requestCode);
                onCaptureImageResult(data);
            }
        }
    }




    private void onCaptureImageResult(Intent data) {
        Log.d("tag", "onCaptureImageResult: "+data);
        // The content Uri of the chosen image, read below and also handed to the adapter for
        // display.
        Uri image = data.getData();
        // The array is built on the first result and every picked image is added to it.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        JSONObject jsonObject = new JSONObject();
        // The image's bytes, read through the Uri, are stored as Base64 text.
        try (InputStream in = getContentResolver().openInputStream(image)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 8 KB chunks; a 20,000-byte image arrives as 8192, 8192 and 3616 bytes
            // before read returns -1.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            // NO_WRAP keeps the text on one line; 20,000 bytes become 4 × ceil(20000 / 3) = 26,668
            // characters.
            jsonObject.put("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            jsonArray.put(jsonObject);

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        // Uses the Product that captureImage stored, so the picked Uri lands in the slot that was
        // tapped.
        uploadImageAdapter.setImageInItem(product, image);



    }


    /**
     * Opens the picker only when CAMERA is granted; otherwise it returns quietly and
     * onRequestPermissionsResult calls it again after a grant.
     */
    private void selectImage() {
        try {


                PackageManager pm = getPackageManager();
                int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
                if (hasPerm == PackageManager.PERMISSION_GRANTED) {

                    // ACTION_PICK on the shared images collection; the chosen image's Uri comes
                    // back to onActivityResult with code 1.
                    Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(picIntent, 1);

                }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks for CAMERA unless it is granted, after a toast when a rationale should be shown. Request
     * code 1 does not clash with the picker, because permission results go to
     * onRequestPermissionsResult.
     */
    private void EnableRuntimePermissionToAccessCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(UploadImageActivity.this, Manifest.permission.CAMERA)) {
            Toast.makeText(UploadImageActivity.this, "CAMERA permission allows us to Access CAMERA app", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(UploadImageActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant opens the picker that the tap on a slot asked for.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectImage();
        }
    }



    @Override
    public void onClick(View v) {



        // jsonArray is only created in onCaptureImageResult, so an image must be picked before
        // uploading; without one the request is not made and the dialog goes again.
        if (v == upload) {
            try {
                customProgressBar.show(this,"Please Wait...");
                // The array goes as one JSON text such as [{"image":"..."},{"image":"..."}], one
                // entry per pick in the order picked.
                homeViewModel.uploadimage(userData.getId(), product_id, jsonArray.toString())
                        .observe(UploadImageActivity.this, new Observer<Response>() {
                            @Override
                            public void onChanged(Response response) {
                                customProgressBar.dialog.dismiss();
                                // Matched without regard to case; any other message is shown as a
                                // toast and the user stays on this screen.
                                if (response.getMessage().equalsIgnoreCase("Image Inserted")) {
                                    startActivity(new Intent(UploadImageActivity.this, DetailsActivity.class));
                                    Toast.makeText(UploadImageActivity.this, "Image inserted successfully", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(UploadImageActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
            } catch (Exception e) {
                // Closes the dialog when building the request throws, for example while jsonArray
                // is still null.
                customProgressBar.dialog.dismiss();
            }
        }

        // The back image opens DetailsActivity without finishing this activity.
        if (v == imageView) {
            startActivity(new Intent(this, DetailsActivity.class));

        }

    }



}
