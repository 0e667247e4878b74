/*
 * Shows the signed-in user's profile, wallet and reward balances, and a cart-count badge, and
 * sends taps to other screens. onCreate reads the stored user from PrefManager, then getusedata
 * asks HomeViewModel for fresh data by phone number; its observer replaces the userData field,
 * saves it back and fills the text views. The two move buttons open one dialog in wallet mode or
 * bank mode, whose submit calls move_to_wallet or move_to_bank. Each of these requests shows a
 * progress dialog that its observer dismisses. Logout waits two seconds behind a progress dialog,
 * then clears the session and preferences. The app cache directory is emptied on create and on
 * destroy.
 */
package com.calderel.voltemart.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calderel.voltemart.Config.PrefManager;
import com.calderel.voltemart.Config.SessionManager;
import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.Model.UserData;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.home.HomeViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack, imgShowMenu;
    private SessionManager session;
    TextView txtName, txtMobile, txtEmail, txtAddres, wallet, cashback, counter;
    Button move_to_wallet, move_to_bank;
    BottomNavigationView bottomNavigationView;
    LinearLayout changePassword, my_referal, cashback_layout, wallet_layout, bottom_layout, layout_home, layout_offeri, my_order, logout;
    RelativeLayout layout_cart;
    TextView share, refrel_code;
    LinearLayout linearLayout,layout_account;
    /**
     * Holds the stored user until getusedata's observer replaces it; a null id is taken as not
     * logged in by the bottom navigation.
     */
    UserData userData;
    CartViewModel cartViewModel;
    HomeViewModel homeViewModel;
    CustomProgressBar customProgressBar;

    /**
     * Home always opens MainActivity; offers and orders open LoginActivity instead when the user
     * has no id. Returning true marks the tapped item as handled, and false leaves any other item
     * unselected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    startActivity(new Intent(ProfileActivity.this, MainActivity.class));
                    return true;

                case R.id.navigation_offers:
                    if(userData.getId() == null){
                        startActivity(new Intent(ProfileActivity.this,LoginActivity.class));
                    }else {
                        startActivity(new Intent(ProfileActivity.this, OfferActivity.class));
                    }
                    return true;

                case R.id.navigation_orders:
                    if(userData.getId() == null){
                        startActivity(new Intent(ProfileActivity.this,LoginActivity.class));
                    }else {
                        startActivity(new Intent(ProfileActivity.this, CartActivity.class));
                    }
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the layout is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profile);



        move_to_wallet = findViewById(R.id.move_to_wallet);
        // These listeners are replaced by the anonymous ones set at the end of onCreate, so taps
        // on the two move buttons never reach onClick.
        move_to_wallet.setOnClickListener(this);
        move_to_bank = findViewById(R.id.move_to_bank);
        move_to_bank.setOnClickListener(this);

        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // Read before getusedata, which needs the stored phone number to request fresh data.
        userData = PrefManager.getInstance(ProfileActivity.this).getUserData();
        customProgressBar = new CustomProgressBar();
        getusedata();
        counter = findViewById(R.id.counter);

        cashback_layout=findViewById(R.id.reward);
        cashback_layout.setOnClickListener(this);

        wallet_layout=findViewById(R.id.layout_wallet);
        wallet_layout.setOnClickListener(this);

        refrel_code = findViewById(R.id.referl_code);
        // The referral code shown is the user id, the same value that the share text offers as a
        // discount code.
        refrel_code.setText(userData.getId());

        my_referal = findViewById(R.id.my_referal);
        my_order = findViewById(R.id.my_order);
        my_order.setOnClickListener(this);

        layout_offeri = findViewById(R.id.offeri_layout);
        layout_offeri.setOnClickListener(this);

        layout_cart = findViewById(R.id.cart_layout);
        layout_cart.setOnClickListener(this);

        layout_account = findViewById(R.id.account_layout);
        layout_account.setOnClickListener(this);

        layout_home = findViewById(R.id.home_layout);
        layout_home.setOnClickListener(this);

        my_referal.setOnClickListener(this);

        changePassword = findViewById(R.id.change_password);
        changePassword.setOnClickListener(this);

        logout = findViewById(R.id.logout);
        logout.setOnClickListener(this);

        share = findViewById(R.id.share);
        share.setOnClickListener(this);

        imgBack = findViewById(R.id.img_back_profile);
        bottomNavigationView = findViewById(R.id.bottomBar);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Marks the profile tab as current without firing the listener's navigation.
        bottomNavigationView.getMenu().findItem(R.id.navigation_profile).setChecked(true);
        session = new SessionManager(this);
        imgBack.setOnClickListener(this);


        txtName = findViewById(R.id.txt_name_profile);
        wallet = findViewById(R.id.wallet);
        txtMobile = findViewById(R.id.txt_mobile_profile);
        txtEmail = findViewById(R.id.txt_email_profile);
        txtAddres = findViewById(R.id.txt_address);

        getcartdata();

        // Empties the app cache directory each time this screen is created.
        deleteCache(ProfileActivity.this);

        move_to_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bank mode: the dialog's wallet field starts with the user's current wallet
                // balance.
                opendialog(userData.getWallet(), SplashActivity.getPreferences("w","").toString(),"Bank");
            }
        });
        move_to_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wallet mode: the reward field starts with the reward points that getusedata
                // saved to preferences.
                opendialog(userData.getWallet(), SplashActivity.getPreferences("rewardpoints","").toString(),"Wallet");

            }
        });

    }
    /**
     * Builds the move-balance dialog. A move_balance of "Wallet" shows only the reward field; any
     * other value shows the bank form. On submit the matching request method receives the dialog's
     * current field text.
     */
    public void opendialog(String wallet_1, String reward_1, String move_balance){
        final Dialog dialog = new Dialog(ProfileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_wallet_pop_up);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        EditText wallet = dialog.findViewById(R.id.wallet);
        wallet.setText(wallet_1);
        EditText beneficary_name = dialog.findViewById(R.id.benificary_name);
        EditText acc_no = dialog.findViewById(R.id.acc_no);
        EditText ifs = dialog.findViewById(R.id.ifs);
        EditText bank_name = dialog.findViewById(R.id.bank_name);
        EditText mobile_no = dialog.findViewById(R.id.mobile_no);

        EditText reward = dialog.findViewById(R.id.reward_point);

        LinearLayout rewardlayout=dialog.findViewById(R.id.reward);
        LinearLayout moveBankLayout=dialog.findViewById(R.id.move_bank_layout);

        if(move_balance.equals("Wallet")){
            moveBankLayout.setVisibility(View.GONE);
            rewardlayout.setVisibility(View.VISIBLE);
            reward.setText(reward_1);

        }else {
            moveBankLayout.setVisibility(View.VISIBLE);
            rewardlayout.setVisibility(View.GONE);
        }

        Button btn_submit = dialog.findViewById(R.id.submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount submitted is the text in the reward or wallet field.
                if(move_balance.equals("Wallet")){
                    move_to_wallet(reward.getText().toString());
                }else {
                    move_to_bank(beneficary_name.getText().toString(), acc_no.getText().toString(), ifs.getText().toString(), bank_name.getText().toString(), mobile_no.getText().toString(), wallet.getText().toString());
                }

            }
        });
        dialog.show();
        // Sizes the shown dialog to the full screen width, with its height fitting its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteCache(ProfileActivity.this);

    }

    /**
     * Any exception while clearing is caught and dropped, so a failed clear is silent to the
     * caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth-first: each child is removed before its parent directory, because a directory
     * must be empty to delete. For cache/a/b.txt this deletes b.txt, then a, then cache itself.
     * The first failed child makes it return false at once, leaving the remaining children. A null
     * or missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public void getcartdata(){
        // The observer is bound to this activity's lifecycle, so badge updates stop when it is
        // destroyed.
        cartViewModel.GetCount().observe(ProfileActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A count of 0 is written too, so the badge clears when the cart empties.
                counter.setText(integer.toString());
            }
        });
    }

    /**
     * Matches the tapped view by identity. Both the reward and wallet rows open the same wallet
     * screen.
     */
    @Override
    public void onClick(View v) {
        if(v==cashback_layout){
            startActivity(new Intent(ProfileActivity.this,MywalletActivity.class));
        }
        if(v==wallet_layout){
            startActivity(new Intent(ProfileActivity.this,MywalletActivity.class));
        }
        if (v==my_referal){
            startActivity(new Intent(ProfileActivity.this,ReferralActivity.class));
        }
        if(v==my_order){
            startActivity(new Intent(ProfileActivity.this,MyOrderActivity.class));
        }
        if (v == imgBack) {
            startActivity(new Intent(ProfileActivity.this,MainActivity.class));
            // The slide animation applies to the MainActivity transition started just above.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
        if (v == share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSubject = "Voltemart";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            // The user id is embedded as the discount code, followed by the store link.
            String shareBodyText = "\nLet me recommend you this application.Use code " + userData.getId()+" for discount\n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText + "https://play.google.com/store/apps/details?id=com.efficientindiaa.voltemart\n\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        }
        if (v == changePassword) {
            startActivity(new Intent(ProfileActivity.this, ChangePasswordActivity.class));
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
        if (v == logout) {
            customProgressBar.show(ProfileActivity.this, "Please Wait...");

            // logout runs on the main thread 2000 ms later, while the progress dialog stays up.
            new Handler().postDelayed(() -> logout(), 2000);
        }
        if (v == layout_home) {
            startActivity(new Intent(ProfileActivity.this, MainActivity.class));
         }
        if (v == layout_cart) {
            startActivity(new Intent(ProfileActivity.this, CartActivity.class));
       }

        if (v == layout_offeri) {
            startActivity(new Intent(ProfileActivity.this, OfferActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity in place of the default back behaviour, so this activity is not
        // finished here.
        startActivity(new Intent(ProfileActivity.this, MainActivity.class));
    }

    /**
     * Steps run in order: session flag off, the "type" preference emptied, PrefManager logout, a
     * toast, every key in the default shared preferences removed, and PrefManager logout again.
     */
    private void logout() {

        session.setLogin(false);
        SplashActivity.savePreferences("type", "");
        PrefManager.getInstance(this).logout();

        Toast.makeText(
                ProfileActivity.this,
                "Successfully logged out",
                Toast.LENGTH_LONG
        ).show();
        PreferenceManager.getDefaultSharedPreferences(ProfileActivity.this)
                .edit()
                .clear()
                .apply();
        PrefManager.getInstance(this).logout();


        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
        // An empty "type" extra is passed to the login screen.
        intent.putExtra("type", "");
        startActivity(intent);
        // finish() keeps back navigation from returning to the profile of a logged-out user. The
        // transition set after it applies to this exit. The progress dialog is dismissed first, so
        // its window does not outlive this activity.
        customProgressBar.dialog.dismiss();
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The progress dialog shown here is dismissed only by the observer, once a response arrives.
     */
    public void getusedata(){
        customProgressBar.show(ProfileActivity.this, "Please Wait...");

        homeViewModel.userdata(userData.getPhone()).observe(ProfileActivity.this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {

                // The field is refreshed, so move_to_wallet and the dialogs use the server's values.
                userData = new UserData(response.getData().getCustomerid(), response.getData().getCustomermobile(),response.getData().getCustomername()
                ,response.getData().getCustomeremail(),response.getData().getCustomerwallet(),response.getData().getTotalreffered(),response.getData().getCashbackwallet());
                PrefManager.getInstance(ProfileActivity.this).userLogin(userData);
                txtName.setText(userData.getFirst_name());
                txtMobile.setText(userData.getPhone());
                txtEmail.setText(userData.getEmail());
                wallet.setText(userData.getWallet());
                // Looked up inside the observer, so this field stays null until the first
                // response.
                cashback = findViewById(R.id.cashback);
                // Saved so that the wallet-mode dialog can prefill the reward field from
                // preferences.
                SplashActivity.savePreferences("rewardpoints",response.getData().getRewardpoints());
                // Whether or not the stored value is "0", the text shown is the same string.
                if(SplashActivity.getPreferences("rewardpoints","").equals("0")){
                    cashback.setText("0");
                }else {
                    cashback.setText(SplashActivity.getPreferences("rewardpoints",""));
                }
                customProgressBar.dialog.dismiss();
            }
        });
    }

    /**
     * The amount is echoed in a toast before the request is sent under the current user id. On the
     * response the progress dialog is dismissed, the server message is shown and MainActivity
     * opens.
     */
    public void move_to_wallet(String reward_point){
        Toast.makeText(ProfileActivity.this,""+reward_point,Toast.LENGTH_SHORT).show();
        customProgressBar.show(ProfileActivity.this, "Please Wait...");

        homeViewModel.move_wallet(userData.getId(),reward_point).observe(ProfileActivity.this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                customProgressBar.dialog.dismiss();
                Toast.makeText(ProfileActivity.this,""+response.getMessage(),Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ProfileActivity.this,MainActivity.class));
            }
        });
    }
    /**
     * Sends the bank form and the wallet amount under the current user id. Unlike move_to_wallet,
     * it stays on this screen after showing the server message.
     */
    public void move_to_bank(String beneficary_name, String acc_no, String ifs, String bank_name, String mobile_no, String wallet){
        customProgressBar.show(ProfileActivity.this, "Please Wait...");
        homeViewModel.move_bank(userData.getId(), beneficary_name, acc_no, ifs, bank_name, mobile_no, wallet).observe(ProfileActivity.this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                customProgressBar.dialog.dismiss();
                Toast.makeText(ProfileActivity.this,""+response.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

}
