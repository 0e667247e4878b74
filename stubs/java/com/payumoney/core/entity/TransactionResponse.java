// Stand-in for the PayUmoney SDK (a billing service, not served here and not rebuilt).
// The stand-in flow never returns one of these, so no payment is ever reported as made.
package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionResponse implements Parcelable {

    public enum TransactionStatus {
        SUCCESSFUL
    }

    private String payuResponse;
    private TransactionStatus transactionStatus;
    private String transactionDetails;

    public String getPayuResponse() {
        return payuResponse;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionDetails() {
        return transactionDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
