/*
 * Sends one payment request through PaymentModesActivity and reports the outcome.
 * callingPaymentActivity starts the payment screen under PAYMENT_REQUEST_CODE and carries the
 * Checkout object under ARGUMENT_DATA_CHECKOUT. onActivityResult reads the returned Checkout back
 * under the same key. On RESULT_OK it chooses which status code means success from the request's
 * transaction type and subtype; RESULT_PAYMENT_ERROR and RESULT_CANCELED each get their own toast.
 */
package com.calderel.voltemart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calderel.voltemart.R;
import com.paynimo.android.payment.PaymentModesActivity;
import com.paynimo.android.payment.model.Checkout;

/**
 * Builds a checkout request with values fixed in code and hands it to PaymentModesActivity as soon
 * as the screen is first created, not again when it is recreated. The outcome is reported only
 * through toasts and logs.
 */
public class CheckoutActivity extends AppCompatActivity
{
    private static final String TAG = "CheckoutActivity";
    /**
     * Lets onActivityResult pick out the reply to this request; results with other request codes
     * are only logged.
     */
    private static final int PAYMENT_REQUEST_CODE = 7281;
    /**
     * Result code for payment errors. -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so
     * the three branches cannot overlap.
     */
    private static final int RESULT_PAYMENT_ERROR = -2;
    /**
     * The same extra key sends the request and reads the response, so both uses must agree.
     */
    private static final String ARGUMENT_DATA_CHECKOUT = "ARGUMENT_DATA_CHECKOUT";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_activity_checkout);
        // Every field is set to a fixed value here; nothing is read from the intent or from
        // earlier screens.
        Checkout data = new Checkout();
        data.setMerchantIdentifier("YOUR_MERCHANT_ID");
        data.setTransactionIdentifier("TXN001");
        data.setTransactionReference("ORD0001");
        data.setTransactionType("SALE");
        data.setTransactionSubType("DEBIT");
        data.setTransactionCurrency("INR");
        data.setTransactionAmount("1.00");
        data.setTransactionDateTime("07-07-2020");
        data.setConsumerIdentifier("");
        data.setConsumerEmailID("customer@mail.example");
        data.setConsumerMobileNumber("9000000000");
        data.setConsumerAccountNo("");
        data.addCartItem("01","100","0","0","0", "ProductReference","ProductDescriptor","011");
        data.setPaymentInstructionAction("Y");
        data.setPaymentInstructionType("F");
        data.setPaymentInstructionLimit("10.00");
        data.setPaymentInstructionFrequency("ADHO");
        data.setPaymentInstructionStartDateTime("07-07-2020");
        data.setPaymentInstructionEndDateTime("07-12-2036");
        data.setConsumerAccountHolderName("Test Holder");
        data.setConsumerAccountType("CC");
        data.setPaymentInstrumentIFSC("ICIC0000015");
        data.setPaymentInstructionDebitFlag("Y");
        if (savedInstanceState == null) {
            callingPaymentActivity(data);
        }
    }

    private void callingPaymentActivity(Checkout data)
    {
        Intent newIntent = new Intent(this, PaymentModesActivity.class);
        // getMerchantRequestPayload() must return non-null here, or toString throws before the
        // launch.
        Log.d("Checkout Request Object", "data2"+data.getMerchantRequestPayload().toString());
        newIntent.putExtra(ARGUMENT_DATA_CHECKOUT, data);
        newIntent.putExtra("paynimo.payment.publicKey", "YOUR_PUBLIC_KEY");
        newIntent.putExtra("paynimo.payment.requestedPaymentMode", "All");// "All" for all payment modes, or a single mode such as "CASH"
        // The reply arrives in onActivityResult under PAYMENT_REQUEST_CODE.
        startActivityForResult(newIntent, PAYMENT_REQUEST_CODE);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged, whatever its request code.
        Log.d(TAG, "Result Code :"+resultCode);
        if (requestCode == PAYMENT_REQUEST_CODE)
        {
            if (resultCode == RESULT_OK)
            {
                Log.d(TAG, "Result Code :"+RESULT_OK);
                // A RESULT_OK with no data intent shows nothing to the user.
                if(data != null)
                {
                    try
                    {
                        // If the extra is missing, checkout is null and the next line throws into
                        // the catch below.
                        Checkout checkout = (Checkout) data.getSerializableExtra(ARGUMENT_DATA_CHECKOUT);
                        //Get the Callback data here
                        Log.d("Checkout Response Obj", checkout.getMerchantResponsePayload().toString());
                        // txnSubType holds the request's type and txnType holds its subtype. The
                        // request built here uses "SALE" and "DEBIT", so the check below fails and
                        // the "0300" branch applies.
                        String txnSubType = checkout.getMerchantRequestPayload().getTransaction().getType();
                        String txnType = checkout.getMerchantRequestPayload().getTransaction().getSubType();

                        //Status
                        if(txnSubType!=null && txnSubType.equalsIgnoreCase("PREAUTH") && txnType!=null && txnType.equalsIgnoreCase("RESERVE")) {
                            // For the PREAUTH and RESERVE pair, success is status "0200"; any
                            // other code shows the failure toast.
                            if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0200")) {
                                Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
                                Log.v("TRANSACTION STATUS=>", "SUCCESS");
                                // An empty instruction status only adds a log line after the
                                // success toast.
                                if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode().equalsIgnoreCase("")) {
                                    Log.v("TRANSACTION SI STATUS=>", "SI Transaction Not Initiated");
                                }
                            } else {
                                Log.v("TRANSACTION STATUS=>", "FAILURE");
                                Toast.makeText(getApplicationContext(), "Transaction Status - Failure", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // Every other type and subtype pair treats "0300" as success. The
                            // instruction status is then logged as not initiated when empty, as
                            // success when "0300", and as failure otherwise.
                            if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0300")) {
                                Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
                                Log.v("TRANSACTION STATUS=>", "SUCCESS");
                                if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode().equalsIgnoreCase("")) {
                                    Log.v("TRANSACTION SI STATUS=>", "SI Transaction Not Initiated");
                                } else if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode().equalsIgnoreCase("0300")) {
                                    Log.v("TRANSACTION SI STATUS=>", "SUCCESS");
                                } else {
                                    Log.v("TRANSACTION SI STATUS=>", "FAILURE");
                                }
                            } else {
                                Log.v("TRANSACTION STATUS=>", "FAILURE");
                                Toast.makeText(getApplicationContext(), "Transaction Status - Failure", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // A null anywhere in these chains throws into the catch, after the toast
                        // has already been shown.
                        String status = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode();
                        String message = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusMessage();
                        String errorMessage = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getErrorMessage();
                        String amount = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getAmount();
                        String dateStamp = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getDateTime();
                        String mercTxnId = checkout.getMerchantResponsePayload().getMerchantTransactionIdentifier();
                        String bankTxnId = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getIdentifier();
                    }
                    catch ( Exception e )
                    {
                        // Any exception while reading the response is only printed, and the user
                        // sees no message.
                        e.printStackTrace();
                    }
                }
            }
            else if (resultCode == RESULT_PAYMENT_ERROR)
            {
                Log.d(TAG, "got an error");
                // The toast appears only when both error extras are present; otherwise the error
                // is only logged.
                if(data.hasExtra("error_code") && data.hasExtra("error_description"))
                {
                    String errorCode = data.getStringExtra("error_code");
                    String errorDescription = data.getStringExtra("error_description");

                    Toast.makeText(getApplicationContext(), " Got error :"+errorCode+"--- "+errorDescription, Toast.LENGTH_SHORT).show();
                    Log.d("CheckoutActivity Code=>", errorCode);
                    Log.d("CheckoutActivity Desc=>", errorDescription);
                }
            }
            else if (resultCode == RESULT_CANCELED)
            {
                // A cancelled result is reported to the user as an abort.
                Toast.makeText(getApplicationContext(), "Transaction Aborted by User", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "User pressed back button");
            }
        }
    }
}
