/*
 * Closes the contact dialog once the feedback call returns and shows the same thank-you toast on
 * success or failure; the result values are not read.
 */
package app.ui.callback;

import android.widget.Toast;

import app.network.response.ResultCallback;
import in.boosters.rancho.premium.fragment.dialog.ContactUsDialog;

public class FeedbackListener implements ResultCallback {

    public final ContactUsDialog dialog;

    public FeedbackListener(ContactUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object object) {
        dialog.dismiss();
        Toast.makeText(dialog.context, "Thanks, for your feedback!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String result) {
        dialog.dismiss();
        Toast.makeText(dialog.context, "Thanks, for your feedback!", Toast.LENGTH_SHORT).show();
    }
}
