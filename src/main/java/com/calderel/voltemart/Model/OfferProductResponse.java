/*
 * Wraps one OfferProductData object under "data"; read the products list through it.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferProductResponse {

    @Expose
    @SerializedName("data")
    private OfferProductData data;

    public OfferProductData getData() {
        return data;
    }
}
