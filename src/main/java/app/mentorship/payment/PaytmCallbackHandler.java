/*
 * Implements j_2 for a single payment started by PaymentRequestCallback and holds that payment's
 * activity and order id. Four of its five methods log or show a toast, then hide the activity's
 * progress bar. Method d instead asks the activity to verify the stored orderId and then calls
 * dismissProgress.
 */
package app.mentorship.payment;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import e.y.a.j_2;

import in.boosters.rancho.premium.module_MENTOR.MentorshipActivity;

import org.json.JSONException;

public class PaytmCallbackHandler implements j_2 {

    public final MentorshipActivity activity;
    public final String orderId;

    public PaytmCallbackHandler(MentorshipActivity activity, String orderId) {

        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void a(String inErrorMessage) {

        Log.i("PAYTMGATEWAY", "Error : " + inErrorMessage);
        Toast.makeText(activity.context, "Error " + inErrorMessage, Toast.LENGTH_LONG).show();
        activity.hideProgress();
    }

    @Override
    public void b() {

        Log.i("PAYTMGATEWAY", "Network Not available ");
        Toast.makeText(activity.context, "Please turn on your Internet", Toast.LENGTH_LONG).show();
        activity.hideProgress();
    }

    @Override
    public void c(String inErrorMessage, Bundle inResponse) {

        new StringBuilder().append("onTransactionCancel").append(inErrorMessage).append(" :: ");
        activity.hideProgress();
    }

    @Override
    public void d(Bundle inResponse) {

        try {

            // The order id is fixed when the handler is built, so each payment needs its own
            // handler. A JSONException is printed, and dismissProgress still runs after it.
            MentorshipActivity.verifyTransaction(activity, orderId);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        MentorshipActivity.dismissProgress(activity);
    }

    @Override
    public void e(String inErrorMessage) {

        Log.i("PAYTMGATEWAY", "Error : " + inErrorMessage);
        Toast.makeText(activity.context, "Error", Toast.LENGTH_LONG).show();
        activity.hideProgress();
    }
}
