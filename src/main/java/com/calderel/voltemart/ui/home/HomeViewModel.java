/*
 * Exposes the app's server data (categories, products, orders, wallet, addresses, account actions,
 * pages and offers) to the UI as LiveData by forwarding each method's arguments unchanged to one
 * CategoryRepository created with this view model. Each repository-backed method asks the
 * repository again on every call and returns whatever LiveData it hands back, without transforming
 * the data. Some methods also keep that returned object in a field, which the next call to the
 * same method overwrites. The fixed greeting text in mText is separate and never changes after
 * construction.
 */
package com.calderel.voltemart.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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
import com.calderel.voltemart.Model.Response;
import com.calderel.voltemart.Model.SearchResponse;
import com.calderel.voltemart.Model.StateResponse;
import com.calderel.voltemart.Model.WalletResponse;
import com.calderel.voltemart.Repository.CategoryRepository;

public class HomeViewModel extends ViewModel {

    /**
     * Set once in the constructor and exposed read-only through getText, so callers cannot change
     * it.
     */
    private MutableLiveData<String> mText = new MutableLiveData<>();
/**
 * One repository instance lives as long as this view model and serves every data method below.
 */
CategoryRepository categoryRepository=new CategoryRepository();
/**
 * Each field like this is written only by its matching method and holds the LiveData from that
 * method's latest call; calling again replaces the reference instead of reusing the earlier one.
 */
MutableLiveData<Response>otp;
private MutableLiveData<CategoryResponse>categorydata;
private MutableLiveData<ProductResponse>productData;
MutableLiveData<StateResponse>getstate;

MutableLiveData<MyOrderResponse>myOrderResponseMutableLiveData;
    MutableLiveData<WalletResponse>walletResponseMutableLiveData;
    MutableLiveData<Response>add_address;
    MutableLiveData<AddressResponse>get_adress;
    MutableLiveData<Response>update_address;

    MutableLiveData<Response>delete_address;
    MutableLiveData<PagesResponse>pagesresponse;
    MutableLiveData<OfferResponse>offer;
    MutableLiveData<OfferProductResponse>offerproduct;
    MutableLiveData<SearchResponse> searchresponse;
    MutableLiveData<Response>userdata;
    MutableLiveData<Response>frgetpass;
    MutableLiveData<Response>checkpincode;
    MutableLiveData<Response>changepass;
    MutableLiveData<RefferalResponse>refferalresponse;




public  HomeViewModel() {
    mText.setValue("This is home fragment");
}

public LiveData<String> getText() {
    return mText;
}

/**
 * No lookup is skipped when categorydata is already set; the repository is asked again on each
 * call.
 */
public MutableLiveData<CategoryResponse> categoryResponseMutableLiveData() {
    return categorydata =categoryRepository.getcategory();
}

public MutableLiveData<Response> getotp(String mobile) {
    return otp=categoryRepository.getotp(mobile);
}

    /**
     * Returns the repository result without keeping it in a field, unlike the methods that assign
     * one.
     */
    public MutableLiveData<Response> updatedefault(String address_id, String user_id) {
        return categoryRepository.updatedefault(address_id,user_id);
    }

    public MutableLiveData<ProductResponse> productResponseMutableLiveData(String category_id) {
        return productData =categoryRepository.getProduct(category_id);
    }

    public MutableLiveData<ProductSize> getproductvarient(String varient) {
        return categoryRepository.getvarient(varient);
    }

    public MutableLiveData<ProductSize> getstock(String product_id, String size_id) {
        return categoryRepository.getstock(product_id,size_id);
    }

    /**
     * Sends submenu_id to the same getProduct lookup that productResponseMutableLiveData uses and
     * writes the same productData field, so whichever of the two runs last owns that reference.
     */
    public MutableLiveData<ProductResponse> getpages(String submenu_id) {
        return productData =categoryRepository.getProduct(submenu_id);
    }

    /**
     * All seven values, the password and its confirmation included, pass through as given; nothing
     * here compares password with cpassword.
     */
    public MutableLiveData<Response> vendorregisteration(String name, String mobile, String email, String company, String address, String password, String cpassword) {
        return  categoryRepository.venderregisteration(name,mobile,email,company,address,password,cpassword);
    }

    public MutableLiveData<StateResponse> getState() {
        return getstate=categoryRepository.getState();
    }

    public MutableLiveData<MyOrderResponse> getmyorder(String user_id) {
        return myOrderResponseMutableLiveData =categoryRepository.getmyorder(user_id);
    }

    public MutableLiveData<OrderDetailsResponse> getmyorderdetails(String user_id, String order_id) {
        return categoryRepository.getorderdetails(user_id,order_id);
    }

    public MutableLiveData<Response> uploadimage(String user_id, String product_id, String images) {
        return categoryRepository.uploadimage(user_id,product_id,images);
    }

    public MutableLiveData<SearchResponse> searchresponse(String search) {
        return searchresponse=categoryRepository.searchResponse(search);
    }

    public MutableLiveData<Response> userdata(String mobile) {
        return userdata=categoryRepository.getuserdata(mobile);
    }

    /**
     * Bank details and amount stay strings with no parsing or range check here, so any format or
     * amount checking must happen before this call or in the repository.
     */
    public MutableLiveData<Response> move_bank(String user_id, String beneficiary_name, String account_no, String ifsc, String bank_name, String mobile, String amount) {
        return categoryRepository.move_to_bank(user_id,beneficiary_name,account_no,ifsc,bank_name,mobile,amount);
    }

    /**
     * reward_points is forwarded as a String, unparsed.
     */
    public MutableLiveData<Response> move_wallet(String user_id, String reward_points) {
        return categoryRepository.move_to_wallet(user_id,reward_points);
    }

    public MutableLiveData<Response> frgetpass(String mobile) {
        return frgetpass=categoryRepository.forgetPassword(mobile);
    }

    public MutableLiveData<Response> checkpincode(String pincode) {
        return checkpincode=categoryRepository.checkpincode(pincode);
    }

    public MutableLiveData<Response> changepass(String user_id, String password) {
        return changepass=categoryRepository.ChangePassword(user_id,password);
    }

    public MutableLiveData<FeaturedProductResponse> getfeatured() {
        return categoryRepository.getfeatured();
    }

    public MutableLiveData<RefferalResponse> getrefferal(String user_id) {
        return categoryRepository.getrefferal(user_id);
    }

    public MutableLiveData<Response> updateorder(String order_id) {
        return categoryRepository.updateorder(order_id);
    }

    public MutableLiveData<WalletResponse> getwallet(String userid) {

        return walletResponseMutableLiveData =categoryRepository.getwallet(userid);
    }

    /**
     * Coordinates arrive as Double objects here, while update_address takes them as Strings; null
     * values are forwarded as they are.
     */
    public MutableLiveData<Response> add_address(String user_id, String name, String mobile, String label, String address, String city, String state, String pincode, Double latitude, Double longitude) {
        return add_address=categoryRepository.addadress(user_id,name,mobile,label,address,city,state,pincode,latitude,longitude);
    }

    public MutableLiveData<AddressResponse> get_address( String userid) {
        return get_adress=categoryRepository.get_address(userid);
    }

    /**
     * The user id and the address id come first, and all eleven are forwarded to the repository in
     * these positions.
     */
    public MutableLiveData<Response> update_address(String user_id, String address_id, String name, String mobile, String label, String address, String city, String state, String pincode, String latitude, String longitude) {
        return update_address=categoryRepository.update_address(user_id,address_id,name,mobile,label,address,city,state,pincode,latitude,longitude);
    }

    /**
     * Only the address id is sent, with no user id alongside it.
     */
    public MutableLiveData<Response> delete(String address_id) {
        return delete_address=categoryRepository.delete(address_id);
    }

    /**
     * Stores into pagesresponse and returns PagesResponse, unlike getpages, which returns product
     * data.
     */
    public MutableLiveData<PagesResponse> pagesresponse(String page_id) {
    return pagesresponse=categoryRepository.pages(page_id);
    }

    public MutableLiveData<OfferResponse> offer() {
    return offer=categoryRepository.offer();
    }

    public MutableLiveData<OfferProductResponse> offerproduct(String offer_id) {
    return offerproduct=categoryRepository.offerproduct(offer_id);
    }
}
