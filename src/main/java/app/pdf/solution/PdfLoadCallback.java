package app.pdf.solution;

import e.i.a;
import e.i.b;

/**
 * When a() fires, calls SolutionBottomSheet.showDownloadedPdf on the sheet it was built with; b(a)
 * does nothing.
 */
public class PdfLoadCallback implements b {

    public final SolutionBottomSheet fragment;

    public PdfLoadCallback(SolutionBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        SolutionBottomSheet.showDownloadedPdf(fragment);
    }

    @Override
    public void b(a t) {

    }
}
