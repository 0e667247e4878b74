/*
 * Carries a message string alongside the Productsizedata list under "data". Either one may be null
 * when its key is absent.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSize {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private List<Productsizedata> data;

    public String getMessage() {
        return message;
    }

    public List<Productsizedata> getData() {
        return data;
    }
}
