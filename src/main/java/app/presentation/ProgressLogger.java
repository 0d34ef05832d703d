/*
 * Logs each progress value passed to a(...) at info level under tag CAARAJPATRA, using its
 * toString form. The activity is unused.
 */
package app.presentation;

import android.util.Log;

import e.i.d;
import e.i.h_2;

import in.boosters.rancho.premium.activity.FullPagePDFActivity;

public class ProgressLogger implements d {
    public ProgressLogger(FullPagePDFActivity activity) { }

    @Override
    public void a(h_2 progress) {
        Log.i("CAARAJPATRA", "Progress : " + progress.toString());
    }
}
