/*
 * Gson target for one order in the order history. Every value, including the amount and the date,
 * arrives as a string and is kept as one, with only getters to read it.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyOrderData {

    @Expose
    @SerializedName("orderid")
    private String orderid;
    @Expose
    @SerializedName("transactionid")
    private String transactionid;
    @Expose
    @SerializedName("customeraddress")
    private String customeraddress;
    @Expose
    @SerializedName("customerpincode")
    private String customerpincode;
    /**
     * Kept as text, so parse it before adding or comparing amounts: compared as strings, "100"
     * sorts before "20".
     */
    @Expose
    @SerializedName("totalamount")
    private String totalamount;
    @Expose
    @SerializedName("paymentmethod")
    private String paymentmethod;
    @Expose
    @SerializedName("orderstatus")
    private String orderstatus;
    /**
     * Keeps whatever date format the server uses; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("orderdate")
    private String orderdate;

    public String getOrderid() {
        return orderid;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getCustomeraddress() {
        return customeraddress;
    }

    public String getCustomerpincode() {
        return customerpincode;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getPaymentmethod() {
        return paymentmethod;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getOrderdate() {
        return orderdate;
    }
}
