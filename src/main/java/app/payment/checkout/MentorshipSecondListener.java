/*
 * Copies a mentorship checkbox toggle into the activity's mentorship flag and both checkboxes,
 * then refreshes the price.
 */
package app.payment.checkout;

import android.widget.CompoundButton;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

public class MentorshipSecondListener implements CompoundButton.OnCheckedChangeListener {
    public final PaymentPackageActivity activity;

    public MentorshipSecondListener(PaymentPackageActivity paymentPackageActivity) {
        this.activity = paymentPackageActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.mentorship = isChecked;
        // Setting a box to the state it already has fires no callback, which stops the two boxes
        // from triggering each other without end.
        this.activity.iitianMentorshipCheckBox.setChecked(this.activity.mentorship);
        this.activity.ranchoMentorshipCheckBox.setChecked(this.activity.mentorship);

        PaymentPackageActivity.reloadPricing(this.activity);
    }
}
