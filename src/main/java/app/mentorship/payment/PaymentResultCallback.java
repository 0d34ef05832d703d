/*
 * Reports a verified payment result from a map. STATUS selects one of three toasts, and only
 * status 1 writes the activation message into the activity's status view. Progress is hidden
 * before the branch, so a status outside 1 to 3 still clears it and shows nothing else.
 */
package app.mentorship.payment;

import android.util.Log;
import android.widget.Toast;

import in.boosters.rancho.premium.module_MENTOR.MentorshipActivity;

import java.util.HashMap;

import app.network.response.ResultCallback;

public class PaymentResultCallback implements ResultCallback {

    public final MentorshipActivity activity;

    public PaymentResultCallback(MentorshipActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {

        Log.i("PAYTMGATEWAY", "Result has been received");

        HashMap<String, Object> data = new HashMap<>();

        data = (HashMap<String, Object>) result;

        // The (int) cast unboxes an Integer: a missing STATUS key gives null and a
        // NullPointerException, and a value of another type gives a ClassCastException.
        int status = (int) data.get("STATUS");
        String description = (String) data.get("DESCRIPTION");
        String txnId = (String) data.get("TXNID");
        activity.text = (String) data.get("NEXT_MENTORSHIP_CALL_DATE");

        Log.i("PAYTMGATEWAY", "Payment Status was " + status);

        activity.hideProgress();

        if (status == 1) {

            String message = "Mentorship Plan is activated.";
            // With a null or empty call date only the first sentence is shown; any other value is
            // appended after "Your Mentorship call is on ".
            if (activity.text != null && !activity.text.equals("")) message += " Your Mentorship call is on " + activity.text;

            activity.statusView.setText(message);

            Toast.makeText(activity.context, "Transaction Successful " + description, Toast.LENGTH_LONG).show();
            activity.hideProgress();

        } else if (status == 2) {

            Toast.makeText(activity.context, "Transaction Could not be completed " + description, Toast.LENGTH_LONG).show();
            activity.hideProgress();

        } else if (status == 3) {

            Toast.makeText(activity.context, "Transaction in Pending " + description, Toast.LENGTH_LONG).show();
            activity.hideProgress();

        }
    }

    @Override
    public void onFailure(String error) {

        Toast.makeText(activity.context, error, Toast.LENGTH_LONG).show();
    }
}
