/*
 * Handles the outcomes of a Paytm checkout started from ReadyToPayActivity, with one method per
 * outcome. Every method hides the activity's progress indicator. The error and no-network paths
 * also log and show a toast, and d asks PaymentService to verify the activity's orderId, with
 * PaytmStatusListener reporting the verified status.
 */
package app.payment.checkout;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import in.boosters.rancho.premium.module_PAYMENTS.ReadyToPayActivity;

import app.network.response.PaymentService;

import org.json.JSONException;

import e.y.a.j_2;

public class PaytmCallback implements j_2 {

    public final ReadyToPayActivity activity;

    public PaytmCallback(ReadyToPayActivity readyToPayActivity) {
        this.activity = readyToPayActivity;
    }

    @Override
    public void a(String message) {
        Log.i("PAYTMGATEWAY", new StringBuffer("Error : ").append(message).toString());
        // Shows the message text in the toast, while e shows only "Error".
        Toast.makeText(this.activity.context, new StringBuffer("Error ").append(message).toString(), Toast.LENGTH_LONG).show();
        this.activity.hideProgress();
    }

    @Override
    public void b() {
        Log.i("PAYTMGATEWAY", "Network Not available ");
        Toast.makeText(this.activity.context, "Please turn on your Internet", Toast.LENGTH_LONG).show();
        this.activity.hideProgress();
    }

    @Override
    public void c(String message, Bundle bundle) {
        new StringBuilder().append("onTransactionCancel").append(message).append(" :: ");
        // A cancelled transaction only clears the progress indicator and shows no toast.
        this.activity.hideProgress();
    }

    @Override
    public void d(Bundle bundle) {
        try {
            ReadyToPayActivity payActivity = this.activity;
            String orderId = this.activity.orderId;
            Log.i("PAYTMGATEWAY", "Verifying transaction");
            // orderId is read from the activity at this moment, so it must already be set when d
            // runs.
            PaymentService.getInstance().verifyPayment(payActivity.context, orderId, new PaytmStatusListener(payActivity));
        } catch(JSONException e) {
            Log.i("ERROR", "JSON Parsing error occured");
        }

        // Runs after the verify call whether or not it threw. PaytmStatusListener hides progress
        // again when the status arrives.
        this.activity.hideProgress();

    }

    @Override
    public void e(String message) {
        Log.i("PAYTMGATEWAY", new StringBuffer("Error : ").append(message).toString());
        Toast.makeText(this.activity.context, "Error", Toast.LENGTH_LONG).show();
        this.activity.hideProgress();

    }
}
