/*
 * Handles a click by calling the static QuestionPreviewActivity.showAnalyticsDialog with the
 * stored activity. The clicked view itself is not used.
 */
package app.presentation.controls;

import android.view.View;

import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;

public class QuestionPreviewClickListener implements View.OnClickListener {
    public final QuestionPreviewActivity activity;

    public QuestionPreviewClickListener(QuestionPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuestionPreviewActivity.showAnalyticsDialog(activity);
    }
}
