/*
 * Starts ReadyToPayActivity for the Booster package, passing the subjects, mentorship flag and
 * month count chosen on PaymentPackageActivity as extras.
 */
package app.payment.checkout;

import android.content.Intent;
import android.view.View;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;
import in.boosters.rancho.premium.module_PAYMENTS.ReadyToPayActivity;

public class BoosterCheckoutListener implements View.OnClickListener {

    public final PaymentPackageActivity activity;

    public BoosterCheckoutListener(PaymentPackageActivity paymentPackageActivity) {
        this.activity = paymentPackageActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, ReadyToPayActivity.class);
        intent.putExtra("PACKAGE_NAME", "Booster");
        intent.putExtra("SUBJECTS", this.activity.subjects);
        intent.putExtra("MENTORSHIP", this.activity.mentorship);
        // Booster sends months here, while RanchoCheckoutListener sends years under the same
        // DURATION key.
        intent.putExtra("DURATION", this.activity.months);
        this.activity.startActivity(intent);
    }
}
