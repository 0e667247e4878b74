/*
 * Holds one line of an order as read by Gson: product name, variant, quantity and two prices, all
 * as strings. Quantity and prices must be parsed before a line total can be computed; for example,
 * quantity "2" and offerprice "150" give 300. A key that is absent leaves its field null.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetailsData {

    @Expose
    @SerializedName("productname")
    private String productname;
    /**
     * Bound to the JSON key "varient", which is spelled differently from the "productvarient" key
     * used by the product classes.
     */
    @Expose
    @SerializedName("varient")
    private String varient;


    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getVarient() {
        return varient;
    }

    public void setVarient(String varient) {
        this.varient = varient;
    }


    @Expose
    @SerializedName("quantity")
    private String quantity;
    @Expose
    @SerializedName("offerprice")
    private String offerprice;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getOfferprice() {
        return offerprice;
    }

    public void setOfferprice(String offerprice) {
        this.offerprice = offerprice;
    }

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    @Expose
    @SerializedName("productprice")
    private String productprice;



}
