/*
 * Reports a payment verification result as a toast and hides ReadyToPayActivity's progress
 * indicator on both success and failure.
 */
package app.payment.checkout;

import android.util.Log;
import android.widget.Toast;

import in.boosters.rancho.premium.module_PAYMENTS.ReadyToPayActivity;

import java.util.HashMap;

import app.network.response.ResultCallback;

public class PaytmStatusListener implements ResultCallback {

    public final ReadyToPayActivity activity;

    public PaytmStatusListener(ReadyToPayActivity readyToPayActivity) {
        this.activity = readyToPayActivity;
    }

    @Override
    public void onFailure(String error) {
        // This path hides progress and shows a toast.
        this.activity.hideProgress();
        Toast.makeText(this.activity.context, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must be a map holding an integer STATUS and string DESCRIPTION and TXNID
        // values. A missing STATUS fails when it is unboxed.
        HashMap data = (HashMap) obj;
        int status = (int) data.get("STATUS");
        String message = (String) data.get("DESCRIPTION");
        Log.i("TRANSACTIONID", (String) data.get("TXNID"));
        this.activity.hideProgress();
        // Status 1 reads as success, 2 as not completed and 3 as pending. Any other value shows
        // nothing beyond hiding progress.
        if (status == 1) {
            Toast.makeText(this.activity.context, "Transaction Successful " + message, Toast.LENGTH_LONG).show();
        } else {
            if (status == 2) {
                Toast.makeText(this.activity.context, "Transaction Could not be completed " + message, Toast.LENGTH_LONG).show();
            } else {
                if (status == 3) {
                    Toast.makeText(this.activity.context, "Transaction in Pending " + message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
