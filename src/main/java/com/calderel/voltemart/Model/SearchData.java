/*
 * Holds the SearchProduct list under "products", nested inside the reply's "data" object.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchData {

    @Expose
    @SerializedName("products")
    private List<SearchProduct> products;

    public List<SearchProduct> getProducts() {
        return products;
    }
}
