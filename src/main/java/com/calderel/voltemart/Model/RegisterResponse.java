/*
 * Holds only the "status" key of a registration reply, as an Integer.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    /**
     * Being boxed, status is null rather than zero when the key is missing, and unboxing it then
     * throws.
     */
    @Expose
    @SerializedName("status")
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
