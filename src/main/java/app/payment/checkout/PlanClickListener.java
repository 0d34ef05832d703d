/*
 * Sets the chosen year count from one entry of the Rancho plan's feature list, then reprices.
 */
package app.payment.checkout;

import android.view.View;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

public class PlanClickListener implements View.OnClickListener {

    public final PaymentPackageActivity activity;
    public final int index;

    public PlanClickListener(PaymentPackageActivity paymentPackageActivity, int index) {
        this.activity = paymentPackageActivity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // For index 0, years takes ranchoPlan.featureList.get(0).value. index must lie inside that
        // list.
        this.activity.years = this.activity.ranchoPlan.featureList.get(this.index).value;
        PaymentPackageActivity.reloadPricing(this.activity);
    }
}
