package app.pdf.solution;

import android.view.View;

import com.pdfview.PDFView;

import e.i.a;
import e.i.b;

import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;

/**
 * When a() fires, passes the activity's localPdfPath to pdfView.O, calls pdfView.P and hides the
 * progress bar; b(a) does nothing.
 */
public class DailyDosePdfCallback implements b {

    public final DailyDoseActivity activity;

    public DailyDosePdfCallback(DailyDoseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a() {
        PDFView pdfView = activity.pdfView;
        pdfView.O(activity.localPdfPath);
        pdfView.P();
        activity.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void b(a t) {

    }
}
