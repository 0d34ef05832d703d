/*
 * Starts ReadyToPayActivity for the Rancho package, passing the selected subjects, mentorship flag
 * and duration as extras.
 */
package app.payment.checkout;

import android.content.Intent;
import android.view.View;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;
import in.boosters.rancho.premium.module_PAYMENTS.ReadyToPayActivity;

public class RanchoCheckoutListener implements View.OnClickListener {

    public final PaymentPackageActivity activity;

    public RanchoCheckoutListener(PaymentPackageActivity paymentPackageActivity) {
        this.activity = paymentPackageActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, ReadyToPayActivity.class);
        intent.putExtra("PACKAGE_NAME", "Rancho");
        intent.putExtra("SUBJECTS", this.activity.subjects);
        intent.putExtra("MENTORSHIP", this.activity.mentorship);
        // DURATION carries years here, while BoosterCheckoutListener sends months under the same
        // key, so the unit depends on PACKAGE_NAME.
        intent.putExtra("DURATION", this.activity.years);
        this.activity.startActivity(intent);
    }
}
