/*
 * Reply to placing an order: three strings, orderId, message and text, each null when its key is
 * absent.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResponse {

    /**
     * The key is the camel-case "orderId". Gson matches it exactly, so "orderid" would leave this
     * field null.
     */
    @Expose
    @SerializedName("orderId")
    private String orderId;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("text")
    private String text;

    public String getOrderId() {
        return orderId;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }
}
