/*
 * Forwards any click to the practice activity's onBackPressed, so the view behaves like the system
 * back button.
 */
package app.presentation.controls;

import android.view.View;

import in.boosters.rancho.premium.activity.core.PracticeActivity;

public class PracticeBackClickListener implements View.OnClickListener {
    public final PracticeActivity activity;

    public PracticeBackClickListener(PracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
