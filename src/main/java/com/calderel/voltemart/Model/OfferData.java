/*
 * Gson target for one offer: an id string and an image string, each taken from its JSON key and
 * read through a getter.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferData {

    @Expose
    @SerializedName("offerid")
    private String offerid;
    @Expose
    @SerializedName("offerimage")
    private String offerimage;

    public String getOfferid() {
        return offerid;
    }

    public String getOfferimage() {
        return offerimage;
    }
}
