/*
 * Maps a login response object onto plain fields through Gson, with each field tied to its JSON
 * key by @SerializedName. Every value is kept as a String, including the amounts, wallet balances
 * and counts, so callers must parse them before doing arithmetic. A key that is absent leaves its
 * field null. The getters and setters only read and write the matching field, so values set in
 * code are never checked or converted.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {


    @Expose
    @SerializedName("cashbackusage")
    private String cashbackusage;
    @Expose
    @SerializedName("minAmount")
    private String minAmount;

    @Expose
    @SerializedName("loginstatus")
    private String loginstatus;
    public String getLoginstatus() {
        return loginstatus;
    }

    public void setLoginstatus(String loginstatus) {
        this.loginstatus = loginstatus;
    }

    /**
     * Returns a field that is declared further down; Java resolves fields regardless of where they
     * appear in the class.
     */
    public String getRewardpoints() {
        return rewardpoints;
    }

    public void setRewardpoints(String rewardpoints) {
        this.rewardpoints = rewardpoints;
    }

    @Expose
    @SerializedName("rewardpoints")
    private String rewardpoints;
    /**
     * The amount-like values shippingCharge, cashbackwallet and minAmount stay strings, so a
     * numeric JSON value such as 40 is read as its text "40".
     */
    @Expose
    @SerializedName("shippingCharge")
    private String shippingCharge;
    @Expose
    @SerializedName("cashbackwallet")
    private String cashbackwallet;

    public String getCashbackusage() {
        return cashbackusage;
    }

    public void setCashbackusage(String cashbackusage) {
        this.cashbackusage = cashbackusage;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public String getCashbackwallet() {
        return cashbackwallet;
    }

    public void setCashbackwallet(String cashbackwallet) {
        this.cashbackwallet = cashbackwallet;
    }



    /**
     * The Java field name copies the JSON key's spelling exactly; the annotation is what keeps the
     * two aligned.
     */
    @Expose
    @SerializedName("totalreffered")
    private String totalreffered;


    public String getTotalreffered() {
        return totalreffered;
    }

    public void setTotalreffered(String totalreffered) {
        this.totalreffered = totalreffered;
    }

    @Expose
    @SerializedName("customerwallet")
    private String customerwallet;

    public String getCustomerwallet() {
        return customerwallet;
    }

    public void setCustomerwallet(String customerwallet) {
        this.customerwallet = customerwallet;
    }

    /**
     * The four customer fields are separate strings with no shared validation, so a partial
     * response can fill some of them and leave others null.
     */
    @Expose
    @SerializedName("customerid")
    private String customerid;
    @Expose
    @SerializedName("customername")
    private String customername;
    @Expose
    @SerializedName("customermobile")
    private String customermobile;
    @Expose
    @SerializedName("customeremail")
    private String customeremail;

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getCustomermobile() {
        return customermobile;
    }

    public void setCustomermobile(String customermobile) {
        this.customermobile = customermobile;
    }

    public String getCustomeremail() {
        return customeremail;
    }

    public void setCustomeremail(String customeremail) {
        this.customeremail = customeremail;
    }



}
