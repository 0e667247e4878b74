/*
 * Holds one referred customer entry with a customer id and the value of the "st" key, both read by
 * Gson as strings and null when their key is absent.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferalData {


    @Expose
    @SerializedName("customerid")
    private String customerid;
    @Expose
    @SerializedName("st")
    private String st;

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
