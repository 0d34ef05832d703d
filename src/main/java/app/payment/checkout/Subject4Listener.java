/*
 * Tracks subject 4 in the activity's subject list from its checkbox state and reprices on each
 * toggle.
 */
package app.payment.checkout;

import android.widget.CompoundButton;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

public class Subject4Listener implements CompoundButton.OnCheckedChangeListener {

    public final PaymentPackageActivity activity;

    public Subject4Listener(PaymentPackageActivity paymentPackageActivity) {
        this.activity = paymentPackageActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.activity.subjects.add(4);
        } else {
            // The Integer argument makes this remove the first element equal to 4, not the element
            // at position 4.
            this.activity.subjects.remove(new Integer(4));
        }

        PaymentPackageActivity.reloadPricing(this.activity);

    }
}
