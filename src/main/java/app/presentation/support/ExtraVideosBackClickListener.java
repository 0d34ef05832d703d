/*
 * Forwards any click to the extra-videos activity's onBackPressed, so the view behaves like the
 * system back button.
 */
package app.presentation.support;

import android.view.View;

import in.boosters.rancho.premium.activity.support.ExtraVideosListActivity;

public class ExtraVideosBackClickListener implements View.OnClickListener {
    public final ExtraVideosListActivity activity;

    public ExtraVideosBackClickListener(ExtraVideosListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
