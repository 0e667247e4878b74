/*
 * Reads the single string under the JSON key "hash"; the value is null if the reply lacks that
 * key.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HashResponse {

    @Expose
    @SerializedName("hash")
    private String hash;

    public String getHash() {
        return hash;
    }
}
