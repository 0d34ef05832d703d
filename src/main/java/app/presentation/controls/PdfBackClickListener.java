/*
 * Forwards any click to the PDF activity's onBackPressed, so the view behaves like the system back
 * button.
 */
package app.presentation.controls;

import android.view.View;

import in.boosters.rancho.premium.activity.core.PDFActivity;

public class PdfBackClickListener implements View.OnClickListener {
    public final PDFActivity activity;

    public PdfBackClickListener(PDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
