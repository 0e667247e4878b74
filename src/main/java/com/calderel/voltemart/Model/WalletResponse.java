/*
 * Wraps the WalletData list under "data"; getData returns null when that key is absent.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletResponse {

    @Expose
    @SerializedName("data")
    private List<WalletData> data;

    public List<WalletData> getData() {
        return data;
    }
}
