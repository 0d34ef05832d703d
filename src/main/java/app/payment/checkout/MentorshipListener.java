/*
 * Keeps the mentorship flag and both mentorship checkboxes in step, then reprices.
 */
package app.payment.checkout;

import android.widget.CompoundButton;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

public class MentorshipListener implements CompoundButton.OnCheckedChangeListener {

    public final PaymentPackageActivity activity;

    public MentorshipListener(PaymentPackageActivity paymentPackageActivity) {
        this.activity = paymentPackageActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.mentorship = isChecked;
        // setChecked notifies only when the state changes, so the box that fired is not called
        // again. If the other box carries a listener like this one, that listener fires once and
        // reprices too.
        this.activity.iitianMentorshipCheckBox.setChecked(this.activity.mentorship);
        this.activity.ranchoMentorshipCheckBox.setChecked(this.activity.mentorship);
        PaymentPackageActivity.reloadPricing(this.activity);
    }
}
