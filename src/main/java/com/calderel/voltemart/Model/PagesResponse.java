/*
 * Wraps one PageData object under "data"; reach the pages through it.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagesResponse {

    @Expose
    @SerializedName("data")
    private PageData data;

    public PageData getData() {
        return data;
    }
}
