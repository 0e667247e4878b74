/*
 * Wraps one RefferlData object under "data"; the referral entries are read through it.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefferalResponse {

    @Expose
    @SerializedName("data")
    private RefferlData data;

    public RefferlData getData() {
        return data;
    }
}
