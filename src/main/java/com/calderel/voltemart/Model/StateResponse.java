/*
 * Wraps one StateData object under "data"; the states list is read through it.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateResponse {

    @Expose
    @SerializedName("data")
    private StateData data;

    public StateData getData() {
        return data;
    }
}
