// Stand-in for the Paynimo SDK (a billing service, not served here and not rebuilt).
// Checkout only keeps the request values it is given; the response part stays empty, because the
// stand-in PaymentModesActivity never takes a payment.
package com.paynimo.android.payment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Checkout implements Serializable {

    private final MerchantRequestPayload merchantRequestPayload = new MerchantRequestPayload();
    private final MerchantResponsePayload merchantResponsePayload = new MerchantResponsePayload();

    public MerchantRequestPayload getMerchantRequestPayload() {
        return merchantRequestPayload;
    }

    public MerchantResponsePayload getMerchantResponsePayload() {
        return merchantResponsePayload;
    }

    private void put(String key, String value) {
        merchantRequestPayload.values.put(key, value);
    }

    public void setMerchantIdentifier(String value) { put("merchantIdentifier", value); }
    public void setTransactionIdentifier(String value) { put("transactionIdentifier", value); }
    public void setTransactionReference(String value) { put("transactionReference", value); }
    public void setTransactionType(String value) { merchantRequestPayload.transaction.type = value; }
    public void setTransactionSubType(String value) { merchantRequestPayload.transaction.subType = value; }
    public void setTransactionCurrency(String value) { put("transactionCurrency", value); }
    public void setTransactionAmount(String value) { put("transactionAmount", value); }
    public void setTransactionDateTime(String value) { put("transactionDateTime", value); }
    public void setTransactionMerchantInitiated(String value) { put("transactionMerchantInitiated", value); }
    public void setTransactionIsRegistration(String value) { put("transactionIsRegistration", value); }
    public void setConsumerIdentifier(String value) { put("consumerIdentifier", value); }
    public void setConsumerEmailID(String value) { put("consumerEmailID", value); }
    public void setConsumerMobileNumber(String value) { put("consumerMobileNumber", value); }
    public void setConsumerAccountNo(String value) { put("consumerAccountNo", value); }
    public void setConsumerAccountHolderName(String value) { put("consumerAccountHolderName", value); }
    public void setConsumerAccountType(String value) { put("consumerAccountType", value); }
    public void setPaymentInstructionAction(String value) { put("paymentInstructionAction", value); }
    public void setPaymentInstructionType(String value) { put("paymentInstructionType", value); }
    public void setPaymentInstructionLimit(String value) { put("paymentInstructionLimit", value); }
    public void setPaymentInstructionFrequency(String value) { put("paymentInstructionFrequency", value); }
    public void setPaymentInstructionStartDateTime(String value) { put("paymentInstructionStartDateTime", value); }
    public void setPaymentInstructionEndDateTime(String value) { put("paymentInstructionEndDateTime", value); }
    public void setPaymentInstructionDebitFlag(String value) { put("paymentInstructionDebitFlag", value); }
    public void setPaymentInstrumentIdentifier(String value) { put("paymentInstrumentIdentifier", value); }
    public void setPaymentInstrumentExpiryMonth(String value) { put("paymentInstrumentExpiryMonth", value); }
    public void setPaymentInstrumentExpiryYear(String value) { put("paymentInstrumentExpiryYear", value); }
    public void setPaymentInstrumentVerificationCode(String value) { put("paymentInstrumentVerificationCode", value); }
    public void setPaymentInstrumentHolderName(String value) { put("paymentInstrumentHolderName", value); }
    public void setPaymentInstrumentToken(String value) { put("paymentInstrumentToken", value); }
    public void setPaymentInstrumentIFSC(String value) { put("paymentInstrumentIFSC", value); }
    public void setPaymentMethodToken(String value) { put("paymentMethodToken", value); }

    public void addCartItem(String productId, String amount, String surchargeOrDiscountAmount, String commissionAmount,
                            String sku, String reference, String descriptor, String providerId) {
        merchantRequestPayload.cartItems.add(Arrays.asList(productId, amount, surchargeOrDiscountAmount,
                commissionAmount, sku, reference, descriptor, providerId));
    }

    public static class MerchantRequestPayload implements Serializable {

        private final Transaction transaction = new Transaction();
        private final Map<String, String> values = new LinkedHashMap<>();
        private final List<List<String>> cartItems = new ArrayList<>();

        public Transaction getTransaction() {
            return transaction;
        }

        @Override
        public String toString() {
            return "type=" + transaction.type + ", subType=" + transaction.subType + ", " + values
                    + ", cartItems=" + cartItems;
        }
    }

    public static class Transaction implements Serializable {

        private String type;
        private String subType;

        public String getType() {
            return type;
        }

        public String getSubType() {
            return subType;
        }
    }

    public static class MerchantResponsePayload implements Serializable {

        private String merchantTransactionIdentifier;
        private final PaymentMethod paymentMethod = new PaymentMethod();

        public String getMerchantTransactionIdentifier() {
            return merchantTransactionIdentifier;
        }

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }
    }

    public static class PaymentMethod implements Serializable {

        private final PaymentTransaction paymentTransaction = new PaymentTransaction();

        public PaymentTransaction getPaymentTransaction() {
            return paymentTransaction;
        }
    }

    public static class PaymentTransaction implements Serializable {

        private String statusCode;
        private String statusMessage;
        private String errorMessage;
        private String amount;
        private String dateTime;
        private String identifier;
        private final Instruction instruction = new Instruction();

        /**
         * These getters give null in this stub, because nothing here ever sets the fields. The
         * Paynimo SDK fills them from the reply to a real payment, so app code that reads a status
         * here sees null instead.
         */
        public String getStatusCode() { return statusCode; }
        public String getStatusMessage() { return statusMessage; }
        public String getErrorMessage() { return errorMessage; }
        public String getAmount() { return amount; }
        public String getDateTime() { return dateTime; }
        public String getIdentifier() { return identifier; }

        public Instruction getInstruction() {
            return instruction;
        }
    }

    public static class Instruction implements Serializable {

        private String statusCode;

        public String getStatusCode() {
            return statusCode;
        }
    }
}
