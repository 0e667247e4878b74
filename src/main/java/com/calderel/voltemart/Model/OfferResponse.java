/*
 * Wraps the OfferData list under "data"; getData returns null when that key is absent.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferResponse {

    @Expose
    @SerializedName("data")
    private List<OfferData> data;

    public List<OfferData> getData() {
        return data;
    }
}
