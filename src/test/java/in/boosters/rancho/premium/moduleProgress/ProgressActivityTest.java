/*
 * Checks that the progress screen shows the nine counters of the user's profile, with a zero shown
 * as "None". The test first answers one question so that at least one counter is non-zero. It then
 * fetches the profile itself for the expected values, opens the screen, and compares each view
 * with the profile key at the same index.
 */
package in.boosters.rancho.premium.moduleProgress;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class ProgressActivityTest extends AppTest {

    @Test
    public void showsTheNineCountersOfTheProfileWithNoneForZero() throws Exception {
        logIn();
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        // Takes the first question the server returns and answers it with option 1, which makes
        // the attempted count one.
        JSONObject q = post("fetchQuestions", new JSONObject().put("limit", 1), token).getJSONArray("questions").getJSONObject(0).getJSONObject("q");
        post("updateQuestion", new JSONObject().put("id", q.getString("_id")).put("selectedAnswer", new JSONArray().put(1)), token);
        JSONObject profile = post("profile", new JSONObject(), token);

        ProgressActivity activity = start(ProgressActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProgressActivity.class));
        // The counters arrive asynchronously, so the wait is for the first text view to be filled.
        waitUntil(() -> activity.totalQuestions.getText().length() > 0);
        // views and keys are paired by index, so their orders must stay in step.
        TextView[] views = {activity.totalQuestions, activity.totalQuestionsAttempted, activity.totalQuestionsCorrect, activity.totalDpps,
                activity.totalDppsAttempted, activity.totalChapterTests, activity.totalChapterTestsAttempted, activity.totalMockTests,
                activity.totalMockTestsAttempted};
        String[] keys = {"totalQuestions", "facedQuestions", "correctQuestions", "totalDpps", "attemptedDPPs", "totalChapterTests",
                "attemptedChapterTests", "totalMockTests", "attemptedMockTests"};
        for (int i = 0; i < keys.length; i++) {
            int value = profile.getInt(keys[i]);
            // For example facedQuestions 1 must show "1", while attemptedDPPs 0 must show "None".
            assertEquals(keys[i], value == 0 ? "None" : String.valueOf(value), views[i].getText().toString());
        }
        assertEquals("1", activity.totalQuestionsAttempted.getText().toString());
        assertEquals("None", activity.totalDppsAttempted.getText().toString());
    }
}
