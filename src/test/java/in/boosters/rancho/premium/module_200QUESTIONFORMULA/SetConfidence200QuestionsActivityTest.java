/*
 * Checks the confidence screen shown before a chapter's first 200-question practice. With a
 * session and the syllabus loaded, choosing a level stores it and starts loading practice for the
 * chapter through a loading dialog. Afterwards the server no longer flags that chapter as lacking
 * a strategy. Without a session the request is refused, a toast asks to try again, and no dialog
 * appears.
 */
package in.boosters.rancho.premium.module_200QUESTIONFORMULA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class SetConfidence200QuestionsActivityTest extends AppTest {

    /** The intent ChapterListAdapter builds for a chapter with no attempts. */
    static SetConfidence200QuestionsActivity open() {
        return start(SetConfidence200QuestionsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetConfidence200QuestionsActivity.class)
                .putExtra("CHAPTERID", "1.1").putExtra("CHAPTERNAME", "Kinematics"));
    }

    /**
     * Returns the first LoadingDialog among the activity's fragments, or null when none was added.
     */
    static LoadingDialog loadingDialog(SetConfidence200QuestionsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoadingDialog) {
                return (LoadingDialog) f;
            }
        }
        return null;
    }

    @Test
    public void theChosenLevelIsStoredThenPracticeLoads() throws Exception {
        logIn();
        boolean[] syllabus = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> syllabus[0] = true);
        waitUntil(() -> syllabus[0]);
        SetConfidence200QuestionsActivity a = open();
        assertEquals("Before we start, select your level of confidence in Kinematics", a.titleText.getText().toString());
        // The seek bar counts from zero, so progress 2 is shown and stored as level 3.
        a.confidenceSeekBar.setProgress(2);
        assertTrue(a.hintText.getText().toString().startsWith("Level 3\n"));
        click(a.goAheadButton);
        waitUntil(() -> loadingDialog(a) != null);
        LoadingDialog dialog = loadingDialog(a);
        assertEquals("1.1", dialog.user.getQualifiedId());
        // Practice questions are requested one per page.
        assertEquals(1, dialog.pageSize);
        assertEquals(3, a.strategyLevel);

        // The session token is read straight from the raw "randomString" preference.
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.getString("randomString", "");
        JSONArray chapters = post("fetchChaptersList", new JSONObject().put("subject", 1), token).getJSONArray("chapters");
        // Chapter 1.1 at index 0 lost its noStrategy flag, while the next chapter still has it.
        assertFalse(chapters.getJSONObject(0).getBoolean("noStrategy"));
        assertTrue(chapters.getJSONObject(1).getBoolean("noStrategy"));
    }

    @Test
    public void aRefusedRequestAsksToTryAgain() {
        // No logIn here, so the server refuses the request.
        SetConfidence200QuestionsActivity a = open();
        click(a.goAheadButton);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(null, loadingDialog(a));
    }
}
