/*
 * Connects a callback to the full-page PDF screen: a() calls FullPagePDFActivity.showPdfFor with
 * the held activity, and b(...) ignores its argument.
 */
package app.presentation;

import e.i.a;
import e.i.b;

import in.boosters.rancho.premium.activity.FullPagePDFActivity;

public class FullPagePdfCallback implements b {

    public final FullPagePDFActivity activity;

    public FullPagePdfCallback(FullPagePDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        FullPagePDFActivity.showPdfFor(activity);
    }

    @Override
    public void b(a result) {

    }
}
