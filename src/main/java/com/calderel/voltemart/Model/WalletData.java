/*
 * Gson target for one wallet transaction. Every value, including the amount and the date, is kept
 * as the string the server sends.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletData {

    @Expose
    @SerializedName("transactionId")
    private String transactionId;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("walletType")
    private String walletType;
    @Expose
    @SerializedName("txnType")
    private String txnType;
    /**
     * "type" is a key separate from walletType and txnType; all three are stored unchanged.
     */
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("date")
    private String date;

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getWalletType() {
        return walletType;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }
}
