/*
 * Holds the OfferProduct list found under the key "products", one level inside the reply's "data"
 * object.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferProductData {

    @Expose
    @SerializedName("products")
    private List<OfferProduct> products;

    public List<OfferProduct> getProducts() {
        return products;
    }
}
