/*
 * Holds one slider image entry that Gson fills from the JSON keys "pos" and "sliderimage". Both
 * values stay strings, and either is null when its key is missing from the response.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageData {
    @Expose
    @SerializedName("pos")
    private String pos;
    @Expose
    @SerializedName("sliderimage")
    private String sliderimage;

    public String getSliderimage() {
        return sliderimage;
    }

    public void setSliderimage(String sliderimage) {
        this.sliderimage = sliderimage;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
