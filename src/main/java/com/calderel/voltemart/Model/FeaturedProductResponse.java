/*
 * Wraps a single ProductData object under "data", not a list; the items are read through its
 * getProducts.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturedProductResponse {

    @Expose
    @SerializedName("data")
    private ProductData data;

    public ProductData getData() {
        return data;
    }
}
