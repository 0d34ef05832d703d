/*
 * Checks the results screen, both for a submitted chapter test and for a test never taken. The
 * first test plays the whole attempt through the server API with the login token. It then opens
 * the test, whose button now leads to the analytics activity, and reads the marks, the rank band
 * and the pie slices. The second test opens analytics directly for an id with no attempt.
 */
package in.boosters.rancho.premium.module_MOCKTESTS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTest;
import l.a.a.a.preferences.AppPreferences;

public class MockTestAnalyticsActivityTest extends AppTest {

    /**
     * Posts one answer to ct11 with flag 2. The varargs become the selectedAnswer array, so a call
     * with no answers sends an empty array, as for the skipped question.
     */
    private static void answer(String token, String question, Object... selected) throws Exception {
        post("updateTestQuestion", new JSONObject().put("id", question).put("testID", "ct11").put("flag", 2)
                .put("selectedAnswer", new JSONArray(selected)), token);
    }

    @Test
    public void checkResultsShowsTheMarksRankBandAndPie() throws Exception {
        logIn();
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        // The run is started before any answers are posted and submitted after them.
        post("mockTest", new JSONObject().put("id", "ct11"), token);
        answer(token, "p1", "1");
        answer(token, "p2", "1");
        answer(token, "p3");
        post("submitMockTest", new JSONObject().put("id", "ct11"), token);

        MockTestActivity test = start(MockTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MockTestActivity.class).putExtra("MOCK_TEST_ID", "ct11"));
        waitUntil(() -> test.loadingLayout.getVisibility() == View.GONE);
        // Once the run has been submitted, the test's main button opens the analytics screen,
        // which follow returns.
        click(test.submitButton);
        MockTestAnalyticsActivity a = follow(test, MockTestAnalyticsActivity.class);
        waitUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        // p1 right (+4), p2 wrong (-1), p3 skipped, p4 never seen
        assertEquals("3 / 16", a.marksText.getText().toString());
        // 3 of 16 is 18.75 percent of the marks
        assertEquals("120000 - 200000", a.rankText.getText().toString());
        List<String> slices = new ArrayList<>();
        // Each slice is read as its label and its count, so the assertion also checks the order in
        // which the data set was filled.
        for (PieEntry e : a.pieChart.data.dataSet.entries) slices.add(e.label + " " + (int) e.value);
        assertEquals(List.of("Not Visited 1", "Skipped 1", "Incorrect 1", "Correct 1"), slices);
    }

    @Test
    public void aTestNeverTakenShowsNoResults() throws Exception {
        logIn();
        MockTestAnalyticsActivity a = start(MockTestAnalyticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MockTestAnalyticsActivity.class).putExtra("MOCKTESTID", "ct42"));
        settle();
        // For a test never taken, the loading layout stays visible and no test is loaded.
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        assertNull(a.mockTest);
    }
}
