/*
 * Wraps the category list under the JSON key "data"; getData returns null when that key is absent.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {

    @Expose
    @SerializedName("data")
    private List<CategoryData> data;

    public List<CategoryData> getData() {
        return data;
    }
}
