/*
 * Fills the progress screen's nine count fields from a result map of strings, showing "None"
 * wherever a count is exactly "0". onSuccess casts the result to a HashMap of strings and reads
 * nine fixed keys from it, each into its own text view. onFailure does nothing, so on an error the
 * fields keep whatever text they had.
 */
package app.progress;

import in.boosters.rancho.premium.moduleProgress.ProgressActivity;

import java.util.HashMap;

import app.network.response.ResultCallback;

public class ProgressStatsCallback implements ResultCallback {

    /**
     * Held for the callback's lifetime; onSuccess writes the activity's text views directly.
     */
    public final ProgressActivity activity;

    public ProgressStatsCallback(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // A missing key makes get return null, so the equals call on it throws
        // NullPointerException, and the fields after it stay unset.
        HashMap<String, String> resultMap = (HashMap<String, String>) result;
        // For example, "0" shows None and "15" shows 15. The test compares text, so "00" is shown
        // as 00 rather than None.
        activity.totalQuestions.setText(resultMap.get("TOTAL_QUESTIONS").equals("0") ? "None" : resultMap.get("TOTAL_QUESTIONS"));
        activity.totalQuestionsAttempted.setText(resultMap.get("TOTAL_QUESTIONS_ATTEMPTED").equals("0") ? "None" : resultMap.get("TOTAL_QUESTIONS_ATTEMPTED"));
        activity.totalQuestionsCorrect.setText(resultMap.get("TOTAL_QUESTIONS_CORRECT").equals("0") ? "None" : resultMap.get("TOTAL_QUESTIONS_CORRECT"));
        activity.totalDpps.setText(resultMap.get("TOTAL_DPPS").equals("0") ? "None" : resultMap.get("TOTAL_DPPS"));
        activity.totalDppsAttempted.setText(resultMap.get("TOTAL_DPPS_ATTEMPTED").equals("0") ? "None" : resultMap.get("TOTAL_DPPS_ATTEMPTED"));
        activity.totalChapterTests.setText(resultMap.get("TOTAL_CHAPTERTESTS").equals("0") ? "None" : resultMap.get("TOTAL_CHAPTERTESTS"));
        activity.totalChapterTestsAttempted.setText(resultMap.get("TOTAL_CHAPTERTESTS_ATTEMPTED").equals("0") ? "None" : resultMap.get("TOTAL_CHAPTERTESTS_ATTEMPTED"));
        activity.totalMockTests.setText(resultMap.get("TOTAL_MOCKTESTS").equals("0") ? "None" : resultMap.get("TOTAL_MOCKTESTS"));
        activity.totalMockTestsAttempted.setText(resultMap.get("TOTAL_MOCKTESTS_ATTEMPTED").equals("0") ? "None" : resultMap.get("TOTAL_MOCKTESTS_ATTEMPTED"));
    }

    @Override
    public void onFailure(String error) {
        return;
    }
}
