/*
 * Holds the Page list under the key "pages", nested inside the reply's "data" object.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageData {

    @Expose
    @SerializedName("pages")
    private List<Page> pages;

    public List<Page> getPages() {
        return pages;
    }
}
