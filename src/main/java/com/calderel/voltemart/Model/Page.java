/*
 * Holds one content page as a title and a details string, both read by Gson from the keys
 * "pagetitle" and "pagedetails". Either field stays null when its key is absent.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Page {

    @Expose
    @SerializedName("pagetitle")
    private String pagetitle;
    @Expose
    @SerializedName("pagedetails")
    private String pagedetails;

    public String getPagetitle() {
        return pagetitle;
    }

    public void setPagetitle(String pagetitle) {
        this.pagetitle = pagetitle;
    }

    public String getPagedetails() {
        return pagedetails;
    }

    public void setPagedetails(String pagedetails) {
        this.pagedetails = pagedetails;
    }
}
