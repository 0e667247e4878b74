/*
 * Lets the user set a new password. Both fields must be filled and must match before
 * changepassword sends the stored user id and the new text through HomeViewModel. The eye icon
 * beside each field switches that field between masked and plain text and keeps its cursor or
 * selection. A progress dialog is shown on submit and dismissed by the result observer.
 */
package com.calderel.voltemart.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.home.HomeViewModel;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * pass holds the new password and cpass its confirmation. Only pass is sent to the server.
     */
    EditText pass, cpass;
    ProgressDialog progressDialog;
    Button update;
    private HomeViewModel homeViewModel;
    UserData userData;
    ImageView img_pass, img_cpass;
    /**
     * false means the next tap on the icon shows the text as plain.
     */
    private boolean showpass = false;
    private boolean showcpass = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        init();
    }

    public void init() {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // The user id sent with the request is read from PrefManager when the screen starts.
        userData = PrefManager.getInstance(this).getUserData();
        pass = findViewById(R.id.edittext_password);
        cpass = findViewById(R.id.edittext_cpassword);
        progressDialog = new ProgressDialog(ChangePasswordActivity.this);
        update = findViewById(R.id.btn_submit);

        img_cpass = findViewById(R.id.img_showcpass);
        img_pass = findViewById(R.id.img_showpass);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty password, then empty confirmation, then equality.
                // For example, "abc" and "abd" pass both empty checks and then fail the
                // comparison, which shows the mismatch toast. Only input that passes all three
                // checks sends the request.
                if (TextUtils.isEmpty(pass.getText().toString())) {

                    pass.setError("Please enter password");
                } else if (TextUtils.isEmpty(cpass.getText().toString())) {
                    cpass.setError("Please enter conform password");
                } else if (cpass.getText().toString().equals(pass.getText().toString())) {
                    progressDialog.show();
                    changepassword();
                } else {
                    Toast.makeText(ChangePasswordActivity.this, "Password doesn't match", Toast.LENGTH_SHORT).show();
                }
            }
        });
        img_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showpass belongs to this field and showcpass to the confirm field, so each icon
                // toggles its own field.
                if (showpass) {
                    // The selection is saved before the transformation is swapped and restored
                    // afterwards, so the cursor stays where it was.
                    int start = pass.getSelectionStart();
                    int end = pass.getSelectionEnd();
                    // PasswordTransformationMethod masks the characters. Passing null in the other
                    // branch shows them as plain text.
                    pass.setTransformationMethod(new PasswordTransformationMethod());
                    pass.setSelection(start, end);
                    showpass = false;
                    img_pass.setImageResource(R.drawable.hide);
                } else {
                    int start = pass.getSelectionStart();
                    int end = pass.getSelectionEnd();
                    pass.setTransformationMethod(null);

                    pass.setSelection(start, end);
                    showpass = true;
                    img_pass.setImageResource(R.drawable.show);
                }
            }
        });
        img_cpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same toggle as above, driven by showcpass and applied to the confirmation
                // field and its icon.
                if (showcpass) {

                    int start = cpass.getSelectionStart();
                    int end = cpass.getSelectionEnd();
                    cpass.setTransformationMethod(new PasswordTransformationMethod());
                    cpass.setSelection(start, end);
                    showcpass = false;
                    img_cpass.setImageResource(R.drawable.hide);
                } else {

                    int start = cpass.getSelectionStart();
                    int end = cpass.getSelectionEnd();
                    cpass.setTransformationMethod(null);

                    cpass.setSelection(start, end);
                    showcpass = true;
                    img_cpass.setImageResource(R.drawable.show);
                }
            }
        });
    }

    /**
     * Sends the user's id and the new password. Any emission dismisses the dialog; a success
     * (status "1") opens LoginActivity, anything else stays here and shows the server's message.
     * This screen is not finished, so Back returns to it.
     */
    public void changepassword() {
        progressDialog.show();
        homeViewModel.changepass(userData.getId(), pass.getText().toString()).observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                progressDialog.dismiss();
                if (response != null && "1".equals(response.getStatus())) {
                    startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                } else {
                    // A null response counts as a failure and shows a fixed message, because there
                    // is no server message to show.
                    Toast.makeText(ChangePasswordActivity.this, response != null ? response.getMessage() : "Password not changed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
