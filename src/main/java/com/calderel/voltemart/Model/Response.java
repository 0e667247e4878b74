/*
 * General reply shape for several calls: status, message and otp strings, a LoginData object under
 * "data", and an address list. Each reply fills only the keys it sends, so the other fields stay
 * null.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    /**
     * Here status is a String, unlike the Integer in RegisterResponse, so compare it as text.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("otp")
    private String otp;
    @Expose
    @SerializedName("data")
    private LoginData data;
    @Expose
    @SerializedName("address")
    private List<AddressData> address;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOtp() {
        return otp;
    }

    public LoginData getData() {
        return data;
    }

    public List<AddressData> getAddress() {
        return address;
    }
}
