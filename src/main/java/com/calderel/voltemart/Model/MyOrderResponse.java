/*
 * Wraps the MyOrderData list under "data"; getData returns null when that key is absent.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrderResponse {

    @Expose
    @SerializedName("data")
    private List<MyOrderData> data;

    public List<MyOrderData> getData() {
        return data;
    }
}
