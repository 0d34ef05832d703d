/*
 * Builds a partly answered attempt of dpp11 on the server through posted answers and one timer
 * value. It then finishes the sheet from its preview screen and checks every count, percentage,
 * topic chip and per-question row on the stats screen that opens. syllabus() and tile() from
 * DppPreviewActivityTest supply the session token and the opening intent. The stats screen
 * therefore gets its data the way the preview hands it over, not from a direct start.
 */
package in.boosters.rancho.premium.module_DPP.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.boosters.rancho.premium.R;
import testsupport.AppTest;

public class DPPStatsActivityTest extends AppTest {

    /**
     * Joins the serial, status, difficulty and time texts of row i with spaces, so one comparison
     * covers a whole row. An empty time text leaves a trailing space, as in the rows that have no
     * timer.
     */
    private static String row(DPPStatsActivity s, int i) {
        View row = s.questionsLayout.getChildAt(i);
        return ((TextView) row.findViewById(R.id.serial)).getText() + " " + ((TextView) row.findViewById(R.id.textstatus)).getText()
                + " " + ((TextView) row.findViewById(R.id.difficulty)).getText() + " " + ((TextView) row.findViewById(R.id.tv_time_taken)).getText();
    }

    @Test
    public void theStatsCountTheAnswersAndNameTheTopicsToWorkUpon() throws Exception {
        logIn();
        String token = DppPreviewActivityTest.syllabus();
        post("fetchDPP", new JSONObject().put("id", "dpp11"), token);
        // Right, partly right and wrong answers to the first three questions; the fourth is left.
        String[][] answers = {{"p1", "1"}, {"p2", "0"}, {"p3", "41"}};
        for (String[] an : answers)
            post("updateQuestion", new JSONObject().put("id", an[0]).put("selectedAnswer", new JSONArray().put(an[1])).put("dppID", "dpp11"), token);
        // Only p1 gets a timer, so only the first row shows a time, 12 sec.
        post("updateQuestion", new JSONObject().put("id", "p1").put("timer", 12).put("dppID", "dpp11"), token);

        // Granting storage permission up front lets the preview load its paper without first
        // showing its permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The sheet is finished from its own screen, which opens the stats.
        DppPreviewActivity sheet = start(DppPreviewActivity.class, DppPreviewActivityTest.tile("dpp11"));
        waitUntil(() -> sheet.dppData != null);
        click(sheet.topText);
        // Finishing starts the stats screen asynchronously, so the test waits for the queued start
        // before following it.
        waitUntil(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        DPPStatsActivity s = follow(sheet, DPPStatsActivity.class);

        assertEquals("4", s.numQuestions.getText().toString());
        // Worked numbers: 3 attempted out of 4 gives 75% Attempted, and 1 correct out of those 3
        // gives 33% Accuracy. The partly right answer counts as attempted but not as correct.
        assertEquals("3", s.numAttempted.getText().toString());
        assertEquals("1", s.numCorrect.getText().toString());
        assertEquals("75% Attempted", s.percentAttempted.getText().toString());
        assertEquals("33% Accuracy", s.percentAccuracy.getText().toString());
        // The two chips name the topics to work on, in the order they were added.
        assertEquals(2, s.topicsChipGroup.getChildCount());
        assertEquals("Projectile Motion", ((TextView) s.topicsChipGroup.getChildAt(0)).getText().toString());
        assertEquals("Relative Motion", ((TextView) s.topicsChipGroup.getChildAt(1)).getText().toString());
        assertEquals(4, s.questionsLayout.getChildCount());
        assertEquals("Question 1. Correct! Easy 12 sec", row(s, 0));
        assertEquals("Question 2. Partial Correct Medium ", row(s, 1));
        assertEquals("Question 3. Incorrect Medium ", row(s, 2));
        assertEquals("Question 4. Not Seen Hard ", row(s, 3));
    }
}
