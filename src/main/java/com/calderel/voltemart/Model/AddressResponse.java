/*
 * Wraps the address list found under the JSON key "data"; getData returns null when that key is
 * absent.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressResponse {

    @Expose
    @SerializedName("data")
    private List<AddressData> data;

    public List<AddressData> getData() {
        return data;
    }
}
