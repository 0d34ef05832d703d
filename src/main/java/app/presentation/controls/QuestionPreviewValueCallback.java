/*
 * Stores a successful integer result in the activity's questionAnalytics.doubt field. Failures
 * leave it unchanged.
 */
package app.presentation.controls;

import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;

import app.network.response.ResultCallback;

public class QuestionPreviewValueCallback implements ResultCallback {
    public final QuestionPreviewActivity activity;

    public QuestionPreviewValueCallback(QuestionPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a non-null Integer, since it is cast and unboxed.
        int count = (Integer) result;
        activity.questionAnalytics.doubt = count;
    }

    @Override
    public void onFailure(String e) {

    }
}
