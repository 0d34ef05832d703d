/*
 * Keeps subject 2 in the activity's subject list in line with its checkbox and reprices after each
 * change.
 */
package app.payment.checkout;

import android.widget.CompoundButton;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

public class Subject2Listener implements CompoundButton.OnCheckedChangeListener {

    public final PaymentPackageActivity activity;

    public Subject2Listener(PaymentPackageActivity paymentPackageActivity) {
        this.activity = paymentPackageActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.activity.subjects.add(2);
        } else {
            // With subjects [2, 1], this removes the element 2 and leaves [1]. remove(2) with an
            // int would treat 2 as an index, which is out of range there.
            this.activity.subjects.remove(Integer.valueOf(2));
        }
        PaymentPackageActivity.reloadPricing(this.activity);
    }
}
