/*
 * Adds or removes subject 1 in the activity's subject list as its checkbox toggles, then reprices.
 */
package app.payment.checkout;

import android.widget.CompoundButton;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

public class Subject1Listener implements CompoundButton.OnCheckedChangeListener {

    public final PaymentPackageActivity activity;

    public Subject1Listener(PaymentPackageActivity paymentPackageActivity) {
        this.activity = paymentPackageActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.activity.subjects.add(1);
        } else {
            // The boxed argument selects remove(Object), which drops the value 1; a plain
            // remove(1) would drop whatever sits at index 1.
            this.activity.subjects.remove(new Integer(1));
        }
        PaymentPackageActivity.reloadPricing(activity);
    }
}
