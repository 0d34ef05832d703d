/*
 * Handles the server's reply to a payment request. On success it reads the order id, mid,
 * txnToken, amount and callback URL from the result map, builds a d from them, wraps that d and a
 * PaytmCallbackHandler in an o_2, and calls e with the activity and its requestCode.
 */
package app.mentorship.payment;

import android.widget.Toast;

import e.y.a.d;
import e.y.a.o_2;

import in.boosters.rancho.premium.module_MENTOR.MentorshipActivity;

import java.util.HashMap;

import app.network.response.ResultCallback;

public class PaymentRequestCallback implements ResultCallback {

    public final MentorshipActivity activity;

    public PaymentRequestCallback(MentorshipActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {

        // The result must be a HashMap of strings; any other type fails this cast with a
        // ClassCastException.
        HashMap<String, String> rawResponse = (HashMap<String, String>) result;

        String orderId = rawResponse.get("orderid");
        String mid = rawResponse.get("mid");
        String txnToken = rawResponse.get("txnToken");
        String amount = rawResponse.get("amount");
        // The callback URL is stored on the activity's statusText before it is passed to d along
        // with the other four values.
        activity.statusText = rawResponse.get("callbackurl");

        d paytmOrder = new d(orderId, mid, txnToken, amount, activity.statusText);

        o_2 paytmGateway = new o_2(paytmOrder,
                new PaytmCallbackHandler(activity, orderId));

        //Initialize the service after setting order details
        paytmGateway.e(activity, activity.requestCode);
    }

    /**
     * No order came back: the progress bar goes and the user is told, as when a payment fails.
     */
    @Override
    public void onFailure(String error) {
        Toast.makeText(activity, "Payment Failed", Toast.LENGTH_LONG).show();
        activity.hideProgress();
    }
}
