/*
 * Wraps each backend request in a method that returns a MutableLiveData at once and fills it later
 * from a Retrofit callback. Every method builds its own Retrofit instance on
 * Configuration.BASE_URL with a Gson converter, creates an apiinterface proxy, enqueues one
 * request whose first argument is a fixed string, and returns the still-empty LiveData. The caller
 * observes that LiveData to receive the parsed body. From getState onward, the methods also build
 * an OkHttpClient with 100-second connect and read timeouts and store the proxy in the shared
 * apiinterface field; the earlier methods keep it in a local variable. No method depends on
 * another, so they can be called in any order.
 */
package com.calderel.voltemart.Repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.calderel.voltemart.Apiinterface.apiinterface;
import com.calderel.voltemart.Config.Configuration;
import com.calderel.voltemart.Model.AddressResponse;
import com.calderel.voltemart.Model.CategoryResponse;
import com.calderel.voltemart.Model.FeaturedProductResponse;
import com.calderel.voltemart.Model.MyOrderResponse;
import com.calderel.voltemart.Model.OfferProductResponse;
import com.calderel.voltemart.Model.OfferResponse;
import com.calderel.voltemart.Model.OrderDetailsResponse;
import com.calderel.voltemart.Model.PagesResponse;
import com.calderel.voltemart.Model.ProductResponse;
import com.calderel.voltemart.Model.ProductSize;
import com.calderel.voltemart.Model.RefferalResponse;
import com.calderel.voltemart.Model.SearchResponse;
import com.calderel.voltemart.Model.StateResponse;
import com.calderel.voltemart.Model.WalletResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The only state is the apiinterface field. Each call creates a new request and a new LiveData
 * rather than reusing earlier ones, so an observer sees only the result of the call that returned
 * its LiveData.
 */
public class CategoryRepository {
    /**
     * Each method from getState onward writes this field just before enqueueing its request, and
     * only the next line reads it. Overwriting it in a later call does not touch a request already
     * in flight, because enqueue has already been handed the Call. The methods above getState
     * declare a local variable of the same name, which hides this field.
     */
    com.calderel.voltemart.Apiinterface.apiinterface apiinterface;
    /**
     * Fetches the category list. The returned LiveData starts with no value, and a value arrives
     * only once the request completes, so callers must observe it rather than read getValue right
     * away.
     */
    public MutableLiveData<CategoryResponse> getcategory(){
        MutableLiveData<CategoryResponse> responselist=new MutableLiveData<>();
        // Retrofit requires the base URL (Configuration.BASE_URL) to end in "/". Without it, build()
        // throws, and relative endpoint paths would not resolve under it.
        Retrofit retrofit=new Retrofit.Builder().baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // retrofit.create returns a proxy that turns apiinterface's annotated methods into HTTP
        // calls. This local variable hides the class field, which keeps whatever value it had.
        apiinterface apiinterface=retrofit.create(apiinterface.class);
        // enqueue runs the request off the calling thread. On Android, Retrofit delivers the
        // callbacks on the main thread, which is why setValue, not postValue, can be used inside
        // them.
        apiinterface.getcategory("YOUR_API_KEY").enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // body() is null when the status is outside 200–299, so observers receive null for
                // an error reply and must check for it before reading fields.
                responselist.setValue(response.body());
            }

            // A network error, or a body Gson cannot convert, lands here. Nothing is set, so the
            // LiveData keeps no value and its observers are not called for this request.
            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {

            }
        });
        return responselist;
    }
    /**
     * Looks up a user's data by mobile number. This method passes the number as given, with no
     * formatting or checking.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response> getuserdata(String mobile){
        MutableLiveData<com.calderel.voltemart.Model.Response> userdataresponse=new MutableLiveData<>();
        Retrofit retrofit=new Retrofit.Builder().baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface apiinterface=retrofit.create(apiinterface.class);
        // Sends the mobile number after the fixed first argument. The reply is parsed into the
        // generic Response model.
        apiinterface.getuserdata("YOUR_API_KEY",mobile).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                // A non-2xx reply delivers null here, just as in getcategory.
                userdataresponse.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {

            }
        });
        return userdataresponse;

    }
    /**
     * Sends a bank redemption with beneficiary name, account number, IFSC code, bank name, mobile
     * number and amount, all as strings.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response> move_to_bank(String user_id, String bene_name, String account_no, String ifsc_code, String bank_name, String mobile, String amount){
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface apiinterface = retrofit.create(apiinterface.class);
        // Arguments bind to redeem_to_bank by position. All seven are Strings, so swapping two of
        // them, such as account_no and ifsc_code, would still compile and would send the wrong
        // values.
        apiinterface.redeem_to_bank("apicode", user_id, bene_name, account_no, ifsc_code, bank_name,mobile,amount ).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                responseMutableLiveData.setValue(response.body());
            }

            // On failure the LiveData is left unset, so an observer waiting for the redemption
            // result gets no callback.
            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {

            }
        });
        return responseMutableLiveData;

    }
    /**
     * Moves an amount into the user's wallet through redeem_to_wallet. amount is a String, and
     * this method does no parsing or range check on it, so a value such as "0" or "-5" is sent as
     * is.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>move_to_wallet(String user_id,String amount){
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        Retrofit retrofit=new Retrofit.Builder().baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface apiinterface=retrofit.create(apiinterface.class);
        // The user id goes before the amount. Both are Strings, so the order must match
        // apiinterface's parameter list.
        apiinterface.redeem_to_wallet("YOUR_API_KEY",user_id,amount).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {

            }
        });
        return responseMutableLiveData;
    }
    /**
     * Registers a vendor from seven string fields. Both password and cpassword are sent, and this
     * method does not compare them, so any check that they match has to happen outside this
     * method.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>venderregisteration(String name,String mobile,String email,String company_name,String address,String password,String cpassword){
        MutableLiveData<com.calderel.voltemart.Model.Response>venderresponse=new MutableLiveData<>();
        Retrofit retrofit=new Retrofit.Builder().baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface apiinterface=retrofit.create(apiinterface.class);
        // The seven values follow the fixed first argument in the order of this method's
        // parameters: name, mobile, email, company name, address, password, confirmation.
        apiinterface.venderregisteration("YOUR_API_KEY",name, mobile, email,company_name, address, password,cpassword).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                venderresponse.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {

            }
        });
        return venderresponse;
    }
    /**
     * Fetches the products of one category, identified by categoryId.
     */
    public MutableLiveData<ProductResponse>getProduct(String categoryId){
        MutableLiveData<ProductResponse>responselist=new MutableLiveData<>();
        Retrofit retrofit=new Retrofit.Builder().baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface apiinterface=retrofit.create(apiinterface.class);
        // categoryId is sent unchanged; an empty or null id is passed through like any other
        // value.
        apiinterface.getProduct("YOUR_API_KEY",categoryId).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                responselist.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {

            }
        });
        return responselist;
    }
    /**
     * Fetches size or variant data for the given value and parses it into ProductSize, the same
     * model getstock uses.
     */
    public MutableLiveData<com.calderel.voltemart.Model.ProductSize>getvarient(String varient){
        MutableLiveData<com.calderel.voltemart.Model.ProductSize>productSizeMutableLiveData=new MutableLiveData<>();
        Retrofit retrofit=new Retrofit.Builder().baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface apiinterface=retrofit.create(apiinterface.class);
        // The single varient argument follows the fixed first argument, and the reply is handed on
        // without inspection.
        apiinterface.getvarient("YOUR_API_KEY",varient).enqueue(new Callback<com.calderel.voltemart.Model.ProductSize>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.ProductSize> call, retrofit2.Response<com.calderel.voltemart.Model.ProductSize> response) {
                productSizeMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.ProductSize> call, Throwable t) {

            }
        });
        return productSizeMutableLiveData;

    }
    /**
     * Asks for the stock of one product in one size. The result shares the ProductSize type with
     * getvarient, so one observer type can handle both replies.
     */
    public MutableLiveData<ProductSize>getstock(String productId,String sizeId){
        MutableLiveData<ProductSize>productSizeMutableLiveData=new MutableLiveData<>();
        Retrofit retrofit=new Retrofit.Builder().baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface apiinterface=retrofit.create(apiinterface.class);
        // productId comes before sizeId. Both are Strings, so reversing them would compile and
        // would query a different product and size pair.
        apiinterface.getstock("YOUR_API_KEY",productId,sizeId).enqueue(new Callback<ProductSize>() {
            @Override
            public void onResponse(Call<ProductSize> call, retrofit2.Response<ProductSize> response) {
                productSizeMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ProductSize> call, Throwable t) {

            }
        });
        return productSizeMutableLiveData;

    }
    /**
     * The user id, the product id and the chosen images are sent in that order. The reply, or null
     * for a non-2xx status, is what observers receive.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>uploadimage(String user_id,String product_id,String images){
        // images arrives as a single String, and this method passes it through untouched, so any
        // encoding or joining of image data happens before the call.
        MutableLiveData<com.calderel.voltemart.Model.Response>responseMutableLiveData=new MutableLiveData<>();
        Retrofit retrofit= new Retrofit.Builder().baseUrl(Configuration.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiinterface apiinterface=retrofit.create(apiinterface.class);
        // upload_image takes the user id as userid, then the product id as id.
        apiinterface.upload_image("YOUR_API_KEY",user_id,product_id,images).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {

            }
        });
        return responseMutableLiveData;

    }
    /**
     * Fetches the state list. Unlike the methods above, it supplies its own OkHttpClient, which
     * gives a slow server 100 seconds to connect and 100 seconds between reads instead of OkHttp's
     * 10-second defaults. The write timeout keeps its default.
     */
    public MutableLiveData<StateResponse> getState() {
        MutableLiveData<StateResponse> getsate = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        // Assigns the shared field rather than a local variable. See the note on the field.
        apiinterface = retrofit.create(apiinterface.class);
         apiinterface.getstatelist("YOUR_API_KEY").enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, retrofit2.Response<StateResponse> response) {
                // String concatenation calls toString on the body, or prints "null" for a non-2xx
                // reply. The log is written before observers are notified.
                Log.d("TAG","VALUEDATA"+response.body());
                getsate.setValue(response.body());

            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                // Only the Throwable is logged. The LiveData is left without a value, so observers
                // hear nothing on a network or parse failure.
                Log.d("TAG","VALUEDATA"+t);

            }
        });
         return getsate;
    }
    /**
     * Fetches the order list of one user. It uses the same 100-second client setup as getState.
     */
    public MutableLiveData<MyOrderResponse> getmyorder(String user_id){
        MutableLiveData<MyOrderResponse> getorderresponse = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // user_id follows the fixed first argument. The parsed MyOrderResponse, or null for a
        // non-2xx reply, goes straight to observers.
        apiinterface.getmyoder("YOUR_API_KEY",user_id).enqueue(new Callback<MyOrderResponse>() {
            @Override
            public void onResponse(Call<MyOrderResponse> call, retrofit2.Response<MyOrderResponse> response) {
                getorderresponse.setValue(response.body());

            }

            @Override
            public void onFailure(Call<MyOrderResponse> call, Throwable t) {
                // This tag string differs from the one in onResponse, so failures can be picked
                // out in the log.
                Log.d("TAG","VALUEDATAa"+t);
            }
        });
        return getorderresponse;


    }
    /**
     * Fetches the details of one order. Both the user id and the order id are sent, user first.
     */
    public MutableLiveData<OrderDetailsResponse> getorderdetails(String user_id,String orderid){
        MutableLiveData<OrderDetailsResponse> getorderdetails = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // user_id and orderid are both Strings, so their order must match getorderdetails in
        // apiinterface.
        apiinterface.getorderdetails("YOUR_API_KEY",user_id,orderid).enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, retrofit2.Response<OrderDetailsResponse> response) {
                getorderdetails.setValue(response.body());
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                Log.d("TAG","VALUEDATAa"+t);
            }
        });
        return getorderdetails;

    }
    /**
     * Fetches the featured products. It takes no arguments, so each call asks for the same list.
     */
    public MutableLiveData<FeaturedProductResponse> getfeatured(){

        MutableLiveData<FeaturedProductResponse> listMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        apiinterface.getfeaturedproduct("YOUR_API_KEY").enqueue(new Callback<FeaturedProductResponse>() {
            @Override
            public void onResponse(Call<FeaturedProductResponse> call, retrofit2.Response<FeaturedProductResponse> response) {
                // The body is logged before it is set, so a failed status shows "null" in the log
                // just before observers receive null.
                Log.d("TAG","VALUEDATA"+response.body());
                listMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<FeaturedProductResponse> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return listMutableLiveData;

    }
    /**
     * Searches products by name. productname is sent as given, without trimming or a length check,
     * so an empty string is sent like any other.
     */
    public MutableLiveData<SearchResponse> searchResponse(String productname){
        MutableLiveData<SearchResponse> QueryResponseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        apiinterface.getsearchresponse("YOUR_API_KEY",productname).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, retrofit2.Response<SearchResponse> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                // Each call returns a new LiveData, so a reply to an older search goes only to the
                // observer of that older LiveData.
                QueryResponseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return QueryResponseMutableLiveData;

    }


    /**
     * Requests a password reset for the given mobile number. The server's reply, or null for a non-2xx
     * status, is passed on unchanged.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>forgetPassword(String mobile){
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // The mobile number is the only value sent besides the fixed first argument.
        apiinterface.forgetpassword("YOUR_API_KEY",mobile).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                // Unlike getotp, a failure here sets nothing, so the observer is not called.
                Log.d("TAG","VALUEDATAa"+t);
            }
        });
        return responseMutableLiveData;


    }
    /**
     * Checks a pincode. The outcome is carried by the fields of the generic Response model, which
     * this method does not inspect.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>checkpincode(String pincode){
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // pincode is passed as a String, so leading zeros are kept and no numeric check is made
        // here.
        apiinterface.checkpincode("YOUR_API_KEY",pincode).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return responseMutableLiveData;
    }
    /**
     * Only the user id and the new password are sent. No old password is passed by this method.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>ChangePassword(String user_id,String password){
        // Uses the same 100-second client as the other methods from getState onward.
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // user_id comes before password. Both are Strings, so a swap would compile and send the
        // password in the user id's place.
        apiinterface.changepassword("YOUR_API_KEY",user_id,password).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                // On failure nothing is set, so a screen waiting for the change result gets no
                // callback.
                Log.d("TAG","VALUEDATA"+t);

            }
        });
        return responseMutableLiveData;
    }
    /**
     * Fetches the referral data of the given user id as a RefferalResponse.
     */
    public MutableLiveData<RefferalResponse> getrefferal(String user_Id){
        MutableLiveData<RefferalResponse> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client=new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // user_Id is the only value sent besides the fixed first argument. The body is passed on
        // unchanged.
        apiinterface.getrefferal("YOUR_API_KEY",user_Id).enqueue(new Callback<RefferalResponse>() {
            @Override
            public void onResponse(Call<RefferalResponse> call, retrofit2.Response<RefferalResponse> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<RefferalResponse> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return responseMutableLiveData;

    }
    /**
     * Requests an OTP for the given mobile number. The returned LiveData carries the server's
     * reply, not the OTP entered by the user, or null on an HTTP error or a network or parse failure.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>getotp(String mobileno){
        MutableLiveData<com.calderel.voltemart.Model.Response> otpResponse = new MutableLiveData<>();
        OkHttpClient client=new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // The mobile number is sent as given. The OTP itself is checked elsewhere, not in this
        // method.
        apiinterface.getotp("YOUR_API_KEY",mobileno).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                Log.d("TAG","VALUEDATA"+response.body());
            otpResponse.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);
                // Setting null here notifies observers even on a network or parse failure, so a
                // waiting screen can move on. Observers cannot tell this null apart from the null
                // of a non-2xx reply.
                otpResponse.setValue(null);
            }
        });
        return otpResponse;
    }
    /**
     * Fetches the wallet of the given user id.
     */
    public MutableLiveData<WalletResponse>getwallet(String userid){
        MutableLiveData<WalletResponse> walletResponseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // The parsed WalletResponse, or null for a non-2xx reply, is set as is. Any balance
        // arithmetic happens in the caller.
        apiinterface.getwallet("YOUR_API_KEY",userid).enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResponse(Call<WalletResponse> call, retrofit2.Response<WalletResponse> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                walletResponseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                // A failure leaves the wallet LiveData unset, so an earlier wallet value shown on
                // screen is not replaced through this LiveData.
                Log.d("TAG","VALUEDATA"+t);

            }
        });
        return walletResponseMutableLiveData;
    }
    /**
     * Only the order id is sent. Any other order data has to be known to the server already.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>updateorder(String order_id){
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // order_id follows the fixed first argument. The server's Response is passed on unchanged.
        apiinterface.updateorder("YOUR_API_KEY",order_id).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);

            }
        });
        return responseMutableLiveData;
    }
    /**
     * Adds a new address. The ten fields follow the fixed first argument in parameter order.
     * latitude and longitude are boxed Double, so a caller can pass null for either.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response> addadress(String user_id, String name, String mobile, String label, String address, String city, String state, String pincode, Double latitude, Double longitude){
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // Apart from the two Doubles, every argument is a String and binds by position, so label,
        // address, city and state in particular must stay in this order.
        apiinterface.addaddress("YOUR_API_KEY",user_id,name,mobile,label,address,city,state,pincode,latitude,longitude).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                // The reply goes to observers unchanged. The LiveData holds no new address id
                // unless the server's Response carries one.
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return  responseMutableLiveData;


    }
    /**
     * The first parameter is the user id and the second the id of the address to update; both are
     * sent ahead of the other fields.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response> update_address(String user_id, String id, String name, String mobile_no, String label, String address, String city, String state, String pincode, String latitude,String longitude){
        // Coordinates arrive here as Strings, while addadress takes Double. A caller moving a
        // value between the two methods must convert it.
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // The call sends eleven values after the fixed first argument: user id, address id, then
        // the same fields as addadress, ending with latitude and longitude.
        apiinterface.updateaddress("YOUR_API_KEY",user_id,id,name,mobile_no,label,address,city,state,pincode,latitude,longitude).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                // On failure only the log line is written, so observers keep waiting.
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return  responseMutableLiveData;
    }
    /**
     * The saved addresses of the given user id are delivered as an AddressResponse, or null for a
     * non-2xx status.
     */
    public MutableLiveData<AddressResponse> get_address(String userid){
        MutableLiveData<AddressResponse> addressResponseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // userid is the only value sent besides the fixed first argument.
        apiinterface.getaddress("YOUR_API_KEY",userid).enqueue(new Callback<AddressResponse>() {
            @Override
            public void onResponse(Call<AddressResponse> call, retrofit2.Response<AddressResponse> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                addressResponseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<AddressResponse> call, Throwable t) {
                // A failure leaves this LiveData unset, so an address list will not be refreshed
                // through it.
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return addressResponseMutableLiveData;
    }

    /**
     * Deletes one address by its id. No user id is sent with the request.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>delete(String addressId){
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // addressId is passed unchanged. The server's reply, or null for a non-2xx status, is
        // delivered as is.
        apiinterface.delete("YOUR_API_KEY",addressId).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return responseMutableLiveData;
    }
    /**
     * Fetches one page by its id and parses it into PagesResponse.
     */
    public MutableLiveData<PagesResponse> pages(String id){
        MutableLiveData<PagesResponse> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // id is sent as given. The reply is logged and then set unchanged.
        apiinterface.pagesresponse("YOUR_API_KEY",id).enqueue(new Callback<PagesResponse>() {
            @Override
            public void onResponse(Call<PagesResponse> call, retrofit2.Response<PagesResponse> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<PagesResponse> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return responseMutableLiveData;

    }
    /**
     * This takes no parameters apart from the fixed first argument, so each call fetches the same
     * offer list. A network or parse failure hands observers null, as an HTTP error does.
     */
    public MutableLiveData<OfferResponse>offer(){
        // Uses the same 100-second connect and read timeouts as the other methods from getState
        // onward.
        MutableLiveData<OfferResponse> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        apiinterface.offer("YOUR_API_KEY").enqueue(new Callback<OfferResponse>() {
            @Override
            public void onResponse(Call<OfferResponse> call, retrofit2.Response<OfferResponse> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<OfferResponse> call, Throwable t) {
                Log.d("TAG","VALUEDATA"+t);
                responseMutableLiveData.setValue(null);
            }
        });
        return responseMutableLiveData;
    }

    /**
     * Fetches the products of one offer, identified by offerId.
     */
    public MutableLiveData<OfferProductResponse> offerproduct(String offerId){
        MutableLiveData<OfferProductResponse> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // offerId follows the fixed first argument, and the parsed OfferProductResponse is handed
        // to observers.
        apiinterface.offerproduct("YOUR_API_KEY",offerId).enqueue(new Callback<OfferProductResponse>() {
            @Override
            public void onResponse(Call<OfferProductResponse> call, retrofit2.Response<OfferProductResponse> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<OfferProductResponse> call, Throwable t) {
                // Unlike offer(), this failure branch does not set null, so observers are not
                // called on a network or parse error.
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return responseMutableLiveData;
    }

    /**
     * Makes an address the user's default. The address argument comes first and the user id
     * second, the reverse of the user-first order used by addadress and update_address.
     */
    public MutableLiveData<com.calderel.voltemart.Model.Response>updatedefault(String address,String userId){
        MutableLiveData<com.calderel.voltemart.Model.Response> responseMutableLiveData = new MutableLiveData<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiinterface = retrofit.create(apiinterface.class);
        // address and userId are both Strings, so keeping this order is the only thing that stops
        // the address id being sent as the user id.
        apiinterface.updatedefaultaddress("YOUR_API_KEY",address,userId).enqueue(new Callback<com.calderel.voltemart.Model.Response>() {
            @Override
            public void onResponse(Call<com.calderel.voltemart.Model.Response> call, retrofit2.Response<com.calderel.voltemart.Model.Response> response) {
                Log.d("TAG","VALUEDATA"+response.body());
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<com.calderel.voltemart.Model.Response> call, Throwable t) {
                // On failure the LiveData keeps no value, so the default-address change gets no
                // callback.
                Log.d("TAG","VALUEDATA"+t);
            }
        });
        return responseMutableLiveData;
    }








}
