/*
 * Sets the chosen month count from one entry of the IITian plan's feature list, then reprices.
 */
package app.payment.checkout;

import android.view.View;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

public class DurationClickListener implements View.OnClickListener {

    public final PaymentPackageActivity activity;
    public final int index;

    public DurationClickListener(PaymentPackageActivity paymentPackageActivity, int index) {
        this.activity = paymentPackageActivity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // index must lie within featureList. For index 2, months becomes featureList.get(2).value,
        // which reloadPricing then reads.
        this.activity.months = this.activity.iitianPlan.featureList.get(this.index).value;
        PaymentPackageActivity.reloadPricing(this.activity);
    }
}
