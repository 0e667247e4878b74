/*
 * Wraps the OrderDetailsData list under "data"; getData returns null when the reply has no such
 * key.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsResponse {

    @Expose
    @SerializedName("data")
    private List<OrderDetailsData> data;

    public List<OrderDetailsData> getData() {
        return data;
    }
}
