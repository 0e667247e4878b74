// Stand-in for the PayUmoney SDK (a billing service, not served here and not rebuilt).
// The stand-in flow never returns one of these.
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultModel implements Parcelable {

    public static class ErrorResponse {

        private String transactionResponse;

        public String getTransactionResponse() {
            return transactionResponse;
        }
    }

    private ErrorResponse error;

    public ErrorResponse getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
