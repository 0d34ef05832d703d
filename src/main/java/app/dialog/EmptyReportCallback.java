/*
 * A report-request callback whose constructor, onSuccess and onFailure do nothing, so the sheet
 * ignores the outcome of the report.
 */
package app.dialog;

import app.network.response.ResultCallback;

public class EmptyReportCallback implements ResultCallback {
    public EmptyReportCallback(QuestionDetailSheet questionDetailSheet) {
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onFailure(String e) {
    }
}
