/*
 * Opens a payment page in a WebView, passing the amount, name, mobile and order id from the intent
 * as URL-encoded query parameters. A non-cancelable progress dialog covers the screen until the
 * first page finishes loading, and back leaves for MainActivity instead of stepping through page
 * history.
 */
package com.calderel.voltemart.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.calderel.voltemart.R;

public class WebActivity extends AppCompatActivity {

    WebView webView;
    String name,amount,mobile,order;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        name = getIntent().getStringExtra("name");
        amount = getIntent().getStringExtra("amount");
        mobile = getIntent().getStringExtra("mobile");
        order =  getIntent().getStringExtra("orderId");
        pd = new ProgressDialog(this);
        pd.setTitle("Loading...");
        pd.setMessage("Please wait.");
        pd.setCancelable(false);
        // It cannot be cancelled, so only onPageFinished below closes it.
        pd.show();

        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // A WebView keeps only the client set last, so the anonymous client below handles page
        // events.
        webView.setWebViewClient(new Myappwebclient());
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses the dialog shown in onCreate once a page has finished loading.
                pd.dismiss();
                super.onPageFinished(view, url);
            }
        });
        // Uri.encode escapes each value, so a name like "A B" is sent as A%20B and cannot break
        // the query string.
        webView.loadUrl("https://www.shop.example/home/pay?amount="+Uri.encode(amount)+"&name="+Uri.encode(name)+"&mobile="+Uri.encode(mobile)+"&orderid="+Uri.encode(order));


    }
    @Override
    public void onBackPressed() {

        // MainActivity is opened and this activity finished, so back never returns to earlier
        // pages in the WebView.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void init(){

        webView =findViewById(R.id.web_view);

    }
    public class Myappwebclient extends WebViewClient{

    }

}
