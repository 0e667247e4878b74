/*
 * The field is named productData but maps the JSON key "data", so the getter name follows the
 * field and not the key.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductResponse {

    @Expose
    @SerializedName("data")
    private ProductData productData;

    public ProductData getProductData() {
        return productData;
    }
}
