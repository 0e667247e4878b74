/*
 * Wraps one SearchData object under "data"; the search results are reached through it.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResponse {

    @Expose
    @SerializedName("data")
    private SearchData data;

    public SearchData getData() {
        return data;
    }
}
