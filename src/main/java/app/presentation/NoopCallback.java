/*
 * Accepts the activity without keeping it, and a() does nothing.
 */
package app.presentation;

import e.i.c;

import in.boosters.rancho.premium.activity.FullPagePDFActivity;

public class NoopCallback implements c {

    public NoopCallback(FullPagePDFActivity activity) {}

    @Override
    public void a() {}
}
