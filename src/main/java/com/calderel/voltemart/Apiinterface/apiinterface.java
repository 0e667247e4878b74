/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method maps to one endpoint
 * path, resolved against the Retrofit base URL. Calling a method only builds a Call, which runs
 * once it is executed or enqueued. Every method takes the apicode value and sends it as a request
 * header, so callers must supply it on each call. Methods with @Field parameters post form-encoded
 * bodies, and each response body is converted into the model class named in the Call type.
 */
package com.calderel.voltemart.Apiinterface;

import com.calderel.voltemart.Model.AddressResponse;
import com.calderel.voltemart.Model.CategoryResponse;
import com.calderel.voltemart.Model.FeaturedProductResponse;
import com.calderel.voltemart.Model.HashResponse;
import com.calderel.voltemart.Model.ImageSliderResponse;
import com.calderel.voltemart.Model.MyOrderResponse;
import com.calderel.voltemart.Model.OfferProductResponse;
import com.calderel.voltemart.Model.OfferResponse;
import com.calderel.voltemart.Model.OrderDetailsResponse;
import com.calderel.voltemart.Model.OrderResponse;
import com.calderel.voltemart.Model.PagesResponse;
import com.calderel.voltemart.Model.ProductResponse;
import com.calderel.voltemart.Model.ProductSize;
import com.calderel.voltemart.Model.RefferalResponse;
import com.calderel.voltemart.Model.RegisterResponse;
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.Model.SearchResponse;
import com.calderel.voltemart.Model.StateResponse;
import com.calderel.voltemart.Model.WalletResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface apiinterface {

    /**
     * This is the only GET here. It has no fields, so the apicode header is the whole request
     * input.
     */
    @GET("getstate")
    Call<StateResponse> getstatelist(@Header("apicode")String apicode);

    @FormUrlEncoded
    @POST("getproductsbycategory")
    Call<ProductResponse> getProduct(@Header("apicode")String apicode, @Field("categoryid")String id );

    @FormUrlEncoded
    @POST("getproductsbyoffers")
    Call<OfferProductResponse> offerproduct(@Header("apicode")String apicode, @Field("offerid")String id );

    @FormUrlEncoded
    @POST("getproductsbysearch")
    Call<SearchResponse> getsearchresponse(@Header("apicode")String apicode, @Field("searchkey")String searchkey );

    @FormUrlEncoded
    @POST("signup")
    Call<RegisterResponse> register(@Header("apicode")String apicode, @Field("fullname")String fullname, @Field("email")String email, @Field("phone")String phone, @Field("password")String password, @Field("cpassword")String cpassword , @Field("referredby")String referredby);

    @FormUrlEncoded
    @POST("updatepassword")
    Call<Response> changepassword(@Header("apicode")String apicode, @Field("customerid")String customerid, @Field("password")String password);

    @FormUrlEncoded
    @POST("getaddress")
    Call<AddressResponse> getaddress(@Header("apicode")String apicode,@Field("customerid")String customerid);

    /**
     * lat and lon are Double here, so Retrofit sends their string form; 12.5 goes out as "12.5",
     * and a null coordinate is omitted from the body.
     */
    @FormUrlEncoded
    @POST("addaddress")
    Call<Response> addaddress(@Header("apicode")String apicode, @Field("customerid")String customerid, @Field("name")String name, @Field("mobile")String mobile, @Field("label")String label, @Field("address")String address, @Field("city")String city, @Field("state")String state, @Field("pincode")String pincode,@Field("lat")Double lat, @Field("lon")Double lon);

    @FormUrlEncoded
    @POST("updatedefaultaddress")
    Call<Response> updatedefaultaddress(@Header("apicode")String apicode, @Field("addressid")String addressid, @Field("customerid")String customerid);

    @FormUrlEncoded
    @POST("removeaddress")
    Call<Response> delete(@Header("apicode")String apicode, @Field("id")String id);

    /**
     * Unlike addaddress, lat and lon travel as Strings here. The address to change is named by id,
     * sent together with customerid.
     */
    @FormUrlEncoded
    @POST("updateaddress")
    Call<Response> updateaddress(@Header("apicode")String apicode,@Field("customerid")String customerid, @Field("id")String id,  @Field("name")String name, @Field("mobile")String mobile, @Field("label")String label, @Field("address")String address, @Field("city")String city, @Field("state")String state, @Field("pincode")String pincode, @Field("lat")String lat, @Field("lon")String lon);

    /**
     * login and several other calls decode into the generic Response model rather than a dedicated
     * type.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Response> login(@Header("apicode")String apicode, @Field("username")String username, @Field("password")String password);

    @FormUrlEncoded
    @POST("getuserdata")
    Call<Response> getuserdata(@Header("apicode")String apicode, @Field("mobile")String mobile);

    //checkout
    @FormUrlEncoded
    @POST("checkout")
    Call<OrderResponse> checkout(@Header("apicode")String apicode, @Field("customerid")String customerid, @Field("customeremail")String customeremail, @Field("customername")String customername, @Field("customermobile")String customermobile, @Field("customeraddress")String customeraddress, @Field("customercity")String customercity,
                                 @Field("customerstate")String customerstate, @Field("customerpincode")String customerpincode, @Field("productDetails")String productDetails, @Field("totalamount")String totalamount, @Field("lat")Double lat, @Field("lon")Double lon, @Field("wallet")String wallet,
                                 @Field("cashback")String cashback, @Field("pg")String pg, @Field("pgtype")String pgtype, @Field("saving")String saving, @Field("shipping")String shipping);

    @FormUrlEncoded
    @POST("myorder")
    Call<MyOrderResponse> getmyoder(@Header("apicode")String apicode, @Field("customerid")String customerid);


    /**
     * Sends both customerid and orderid, so the order is looked up in the context of one customer.
     */
    @FormUrlEncoded
    @POST("orderdetails")
    Call<OrderDetailsResponse> getorderdetails(@Header("apicode")String apicode, @Field("customerid")String customerid, @Field("orderid")String orderid);

    /**
     * getstock and getvarient both decode into ProductSize. getstock narrows the lookup by
     * productcode and size together.
     */
    @FormUrlEncoded
    @POST("getstock")
    Call<ProductSize> getstock (@Header("apicode")String apicode, @Field("productcode")String productcode, @Field("size")String size);

    @FormUrlEncoded
    @POST("getsize")
    Call<ProductSize> getvarient(@Header("apicode")String apicode, @Field("varient")String varient);

    @FormUrlEncoded
    @POST("orderupdate")
    Call<Response> updateorder(@Header("apicode")String apicode, @Field("orderid")String orderid);

    @FormUrlEncoded
    @POST("forgotpassword")
    Call<Response>forgetpassword(@Header("apicode")String apicode, @Field("username")String username);

    @POST("getsliders")
    Call<ImageSliderResponse> getsliders(@Header("apicode")String apicode);

    @FormUrlEncoded
    @POST("checkrefer")
    Call<Response>checkrefferal(@Header("apicode")String apicode, @Field("refer")String refer);

    @POST("getoffers")
    Call<OfferResponse> offer(@Header("apicode")String apicode);

    @FormUrlEncoded
    @POST("getotp")
    Call<Response>getotp(@Header("apicode")String apicode, @Field("customermobile")String customermobile );

    @POST("getcategories")
    Call<CategoryResponse>getcategory(@Header("apicode")String apicode);

    @POST("getfeaturedproducts")
    Call<FeaturedProductResponse>getfeaturedproduct(@Header("apicode")String apicode);

    @FormUrlEncoded
    @POST("myreferrals")
    Call<RefferalResponse>getrefferal(@Header("apicode")String apicode, @Field("customerid")String customerid);

    @FormUrlEncoded
    @POST("getwallettransactions")
    Call<WalletResponse> getwallet(@Header("apicode")String apicode, @Field("customerid")String customerid);

    //redeem to wallet
    @FormUrlEncoded
    @POST("redeemtowallet")
    Call<Response>redeem_to_wallet(@Header("apicode")String apicode, @Field("customerid")String customerid, @Field("rewardpoints")String rewardpoints);

    /**
     * Keys such as beneName, BankAccount and SenderMobileNo are case-sensitive in the form body
     * and are sent exactly as written. The Java parameter names bank and senderno differ from
     * their keys.
     */
    @FormUrlEncoded
    @POST("redeemtobank")
    Call<Response>redeem_to_bank(@Header("apicode")String apicode, @Field("customerid")String customerid, @Field("beneName")String beneName, @Field("BankAccount")String BankAccount, @Field("ifsc")String ifsc, @Field("BankName")String bank, @Field("SenderMobileNo")String senderno, @Field("amount")String amount);

    @FormUrlEncoded
    @POST("checkpincode")
    Call<Response> checkpincode(@Header("apicode")String apicode, @Field("pincode")String pincode);

    @FormUrlEncoded
    @POST("getpage")
    Call<PagesResponse> pagesresponse(@Header("apicode")String apicode, @Field("pageid")String pageid);

    /**
     * Posts vendor details as seven form fields, using aName, aMobile and aEmail as the keys.
     */
    @FormUrlEncoded
    @POST("vendor")
    Call<Response> venderregisteration(@Header("apicode")String apicode, @Field("aName")String aName, @Field("aMobile")String aMobile, @Field("aEmail")String aEmail, @Field("company")String company, @Field("address")String address,
                                       @Field("password")String password, @Field("cpassword")String cpassword);

    /**
     * cImage is a plain form string, not a multipart part, so image data must already be text
     * before this call.
     */
    @FormUrlEncoded
    @POST("insert_image")
    Call<Response>upload_image(@Header("apicode")String apicode, @Field("userid")String userid, @Field("id")String id,  @Field("cImage")String cImage);

    /**
     * Posts twelve transaction fields, including udf1 to udf5, and decodes the reply into
     * HashResponse. Every field is a String, so a null one is dropped from the form body.
     */
    @FormUrlEncoded
    @POST("get_newhash")
    Call<HashResponse>gethash(@Header("apicode")String apicode, @Field("key")String key, @Field("txnid")String txnid, @Field("amount")String amount, @Field("productinfo")String productinfo, @Field("firstname")String firstname,
                              @Field("email")String email, @Field("udf1")String udf1, @Field("udf2")String udf2, @Field("udf3")String udf3, @Field("udf4")String udf4, @Field("udf5")String udf5, @Field("salt")String salt);
}
