/*
 * Wraps the ImageData list under "data"; it is null when the key is missing and empty when the
 * array is empty.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageSliderResponse {

    @Expose
    @SerializedName("data")
    private List<ImageData> data;

    public List<ImageData> getData() {
        return data;
    }
}
