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

/**
 * Hands fragments the LiveData that CategoryRepository returns for each request. As a ViewModel,
 * it and its fields outlive configuration changes of the owning screen.
 */
public class HomeViewModel extends ViewModel {

    private MutableLiveData<String> mText = new MutableLiveData<>();
/**
 * One repository instance serves every call made through this ViewModel.
 */
CategoryRepository categoryRepository=new CategoryRepository();
/**
 * Each field like this holds only the LiveData from the latest call of its method. A new call
 * overwrites it, and earlier returned objects stay with whoever observes them.
 */
MutableLiveData<Response>Response;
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
    // LiveData.setValue must run on the main thread, so this ViewModel has to be constructed
    // there. Observers get the text as soon as they attach.
    mText.setValue("This is home fragment");
}

/**
 * Exposed as read-only LiveData, unlike the request methods below, which hand out MutableLiveData
 * that callers could also write to.
 */
public LiveData<String> getText() {
    return mText;
}

public MutableLiveData<CategoryResponse> categoryResponseMutableLiveData() {
    return categorydata =categoryRepository.getcategory();
}

public MutableLiveData<Response> getopt(String mo) {
    return Response=categoryRepository.getotp(mo);
}

    /**
     * The result is not stored in a field, so only the caller holds the returned LiveData.
     */
    public MutableLiveData<Response> updatedefault(String user_id, String address_id) {
        return categoryRepository.updatedefault(user_id,address_id);
    }

    public MutableLiveData<ProductResponse> productResponseMutableLiveData(String category_id) {
        return productData =categoryRepository.getProduct(category_id);
    }

    public MutableLiveData<ProductSize> getproductvarient(String category_id) {
        return categoryRepository.getvarient(category_id);
    }

    public MutableLiveData<ProductSize> getstock(String product_id, String size_id) {
        return categoryRepository.getstock(product_id,size_id);
    }

    /**
     * Loads through getProduct with the submenu id and writes productData.
     * productResponseMutableLiveData uses the same field, so whichever of the two ran last owns
     * it.
     */
    public MutableLiveData<ProductResponse> getpages(String submenu_id) {
        return productData =categoryRepository.getProduct(submenu_id);
    }

    public MutableLiveData<Response> vendorregisteration(String name, String email, String mobile, String password, String shop_name, String address, String pincode) {
        return  categoryRepository.venderregisteration(name,email,mobile,password,shop_name,address,pincode);
    }

    public MutableLiveData<StateResponse> getState() {
        return getstate=categoryRepository.getState();
    }

    public MutableLiveData<MyOrderResponse> getmyorder(String user_id) {
        return myOrderResponseMutableLiveData =categoryRepository.getmyorder(user_id);
    }

    public MutableLiveData<OrderDetailsResponse> getmyorderdetails(String order_id, String user_id) {
        return categoryRepository.getorderdetails(order_id,user_id);
    }

    public MutableLiveData<Response> uploadimage(String user_im, String image, String type) {
        return categoryRepository.uploadimage(user_im,image,type);
    }

    public MutableLiveData<SearchResponse> searchresponse(String search) {
        return searchresponse=categoryRepository.searchResponse(search);
    }

    public MutableLiveData<Response> userdata(String user_id) {
        return userdata=categoryRepository.getuserdata(user_id);
    }

    /**
     * All seven arguments are Strings passed unchanged in this order, so the compiler cannot catch
     * a swapped pair against move_to_bank.
     */
    public MutableLiveData<Response> move_bank(String user_id, String toWallet, String bank_no, String ifsc, String bank_name, String bank_holder, String opassword) {
        return categoryRepository.move_to_bank(user_id,toWallet,bank_no,ifsc,bank_name,bank_holder,opassword);
    }

    public MutableLiveData<Response> move_wallet(String mobile, String toBank) {
        return categoryRepository.move_to_wallet(mobile,toBank);
    }

    public MutableLiveData<Response> frgetpass(String email) {
        return frgetpass=categoryRepository.forgetPassword(email);
    }

    public MutableLiveData<Response> checkpincode(String mobile) {
        return checkpincode=categoryRepository.checkpincode(mobile);
    }

    public MutableLiveData<Response> changepass(String user_id, String password) {
        return changepass=categoryRepository.ChangePassword(user_id,password);
    }

    public MutableLiveData<FeaturedProductResponse> getfeatured() {
        return categoryRepository.getfeatured();
    }

    public MutableLiveData<RefferalResponse> getrefferal(String mobile) {
        return categoryRepository.getrefferal(mobile);
    }

    public MutableLiveData<Response> updateorder(String order_id) {
        return categoryRepository.updateorder(order_id);
    }

    public MutableLiveData<WalletResponse> getwallet(String userid) {

        return walletResponseMutableLiveData =categoryRepository.getwallet(userid);
    }

    /**
     * The two doubles are forwarded in the order received. Swapping them at a call site goes
     * unnoticed because both share one type.
     */
    public MutableLiveData<Response> add_address(String name, String mobile, String userid, String landmark, String address, String state, String city, String pincode, Double latlng, Double latlng1) {
        return add_address=categoryRepository.addadress(name,mobile,userid,landmark,address,state,city,pincode,latlng,latlng1);
    }

    public MutableLiveData<AddressResponse> get_address( String userid) {
        return get_adress=categoryRepository.get_address(userid);
    }

    /**
     * user_id and userid are separate parameters, and both are forwarded to the repository in
     * these positions.
     */
    public MutableLiveData<Response> update_address(String user_id, String name, String mobile, String address, String landmark, String city, String state, String pincode, String userid, String type, String address_id) {
        return update_address=categoryRepository.update_address(user_id,name,mobile,address,landmark,city,state,pincode,userid,type,address_id);
    }

    public MutableLiveData<Response> delete(String user_id) {
        return delete_address=categoryRepository.delete(user_id);
    }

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
