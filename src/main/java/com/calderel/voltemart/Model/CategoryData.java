/*
 * Gson target for one category entry, mapping the keys categoryid, categoryname and categoryimage
 * to string fields that can only be read.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryData {

    @Expose
    @SerializedName("categoryid")
    private String categoryid;
    @Expose
    @SerializedName("categoryname")
    private String categoryname;
    /**
     * Holds the image string exactly as the server sends it; no URL is built here.
     */
    @Expose
    @SerializedName("categoryimage")
    private String categoryimage;

    public String getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getCategoryimage() {
        return categoryimage;
    }
}
