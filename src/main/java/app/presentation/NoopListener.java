/*
 * Accepts the activity without keeping it, and a() does nothing.
 */
package app.presentation;

import e.i.e_2;

import in.boosters.rancho.premium.activity.FullPagePDFActivity;

public class NoopListener implements e_2 {

    public NoopListener(FullPagePDFActivity activity) {}

    @Override
    public void a() {}
}
