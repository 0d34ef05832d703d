/*
 * Checks the challenge results screen for chapter 4.1 in its three zones, after take has put
 * answers on the server. signIn must run first, because the screen looks up the chapter name in
 * the stored syllabus. take starts a challenge, sends each answer with "updateQuestion" and
 * submits. open launches the screen and waits for loading to end. The zone decides the primary
 * button, whose effect shows either as the loading dialog's page size or as the launched intent.
 */
package in.boosters.rancho.premium.module_DEADLYZONE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class ValreRaResultsActivityTest extends AppTest {

    /** Signs in and keeps the syllabus as the app's start does (the screen looks its chapter up there). */
    void signIn() throws Exception {
        logIn();
        // A one-element array lets the callback lambda set the flag.
        boolean[] syllabus = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> syllabus[0] = true);
        waitUntil(() -> syllabus[0]);
    }

    /** Takes chapter 4.1's challenge at the server with the given answers, as ValreRaActivity sends them. */
    static void take(boolean reattempt, String answers) throws Exception {
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.getString("randomString", "");
        post("chapterChallenge", new JSONObject().put("chapter", "4.1").put("reattempt", reattempt), token);
        // org.json reads leniently, so answers can be written with unquoted keys and single-quoted
        // strings, such as {m1: ['0']}.
        JSONObject given = new JSONObject(answers);
        for (Iterator<String> ids = given.keys(); ids.hasNext(); ) {
            String id = ids.next();
            // Each value is an array of chosen options, and deadlyID ties the answer to this
            // chapter's challenge.
            post("updateQuestion", new JSONObject().put("id", id).put("selectedAnswer", given.get(id)).put("deadlyID", "4.1"), token);
        }
        post("submitChapterChallenge", new JSONObject().put("chapter", "4.1"), token);
    }

    /** As ValreRaActivity opens it after a submit, and a taken chapter's card does. */
    static ValreRaResultsActivity open(String chapter) {
        ValreRaResultsActivity a = start(ValreRaResultsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ValreRaResultsActivity.class)
                .putExtra("REATTEMPT", false).putExtra("CHAPTER", chapter));
        waitUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        return a;
    }

    /**
     * Returns the first LoadingDialog in the manager's list, or null when none is shown.
     */
    static LoadingDialog dialog(ValreRaResultsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoadingDialog) {
                return (LoadingDialog) f;
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRedResultOffersTheFormulaSolutionsAndARetake() throws Exception {
        signIn();
        take(false, "{m1: ['0']}");
        ValreRaResultsActivity a = open("4.1");
        assertEquals("Quadratic Equations", a.chapterNameText.getText().toString());
        // A single answer, on m1, gives 4 out of 30 and puts the chapter in the red zone.
        assertEquals("4 / 30", a.scoreText.getText().toString());
        assertEquals("RED ZONE", a.zoneText.getText().toString());
        assertEquals(Color.parseColor("#d63031"), a.zoneText.getCurrentTextColor());
        assertTrue(a.whatToDoText.getText().toString().startsWith("You are in Red Zone"));
        // The table has one child more than the number of attempts: 2 after one attempt here, and
        // 3 after two attempts below.
        assertEquals(2, a.attemptsLayout.getChildCount());
        View row = a.attemptsLayout.getChildAt(1);
        assertEquals("4 / 30", text(row, R.id.tv_marks));
        assertEquals("RED", text(row, R.id.tv_zone));
        // The "taken on" label shows the same date as the attempt row at index 1.
        assertEquals(text(row, R.id.tv_date), a.takenOnText.getText().toString());

        assertEquals("Start 200-Question Formula", a.primaryButton.getText().toString());
        click(a.primaryButton);
        // The red zone's formula opens the loading dialog with page size 1, while green's
        // unlimited practice below uses 0.
        assertEquals(1, dialog(a).pageSize);

        click(a.challengeFriendsButton);
        // The share is started through a chooser, whose EXTRA_INTENT extra holds the actual share
        // intent.
        Intent share = nextIntent(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Quadratic Equations"));

        // Storage permission is granted first, because the challenge screen opened for solutions
        // needs it in order to load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a.checkSolutionsButton);
        ValreRaActivity solutions = follow(a, ValreRaActivity.class);
        waitUntil(() -> solutions.quizSession != null);
        // Opened for solutions, the challenge screen shows a completed state instead of "Finish
        // Challenge" and a countdown.
        assertEquals("Results & Analysis", solutions.submitText.getText().toString());
        assertEquals("Challenge Completed", solutions.countdownTimer.getText().toString());

        click(a.retakeButton);
        ValreRaActivity retake = follow(a, ValreRaActivity.class);
        assertTrue(retake.getIntent().getBooleanExtra("REATTEMPT", false));
        waitUntil(() -> retake.quizSession != null);
        assertEquals("Finish Challenge", retake.submitText.getText().toString());
    }

    @Test
    public void yellowOpensTheChaptersTestAndGreenUnlimitedPractice() throws Exception {
        signIn();
        // Answers to m1 and m4 raise the result from red to yellow.
        take(false, "{m1: ['0'], m4: ['0']}");
        ValreRaResultsActivity a = open("4.1");
        assertEquals("YELLOW ZONE", a.zoneText.getText().toString());
        assertEquals("Start Chapter Test", a.primaryButton.getText().toString());
        click(a.primaryButton);
        Intent mock = nextIntent(a);
        assertEquals(MockTestActivity.class.getName(), mock.getComponent().getClassName());
        assertEquals("ct41", mock.getStringExtra("MOCK_TEST_ID"));
        // The chapter test is launched as a reattempt.
        assertTrue(mock.getBooleanExtra("REATTEMPT", false));

        // A second take with reattempt true adds an attempt, and answers to m1, m2 and m3 reach
        // green.
        take(true, "{m1: ['0'], m2: ['1', '2'], m3: ['3']}");
        ValreRaResultsActivity b = open("4.1");
        assertEquals("GREEN ZONE", b.zoneText.getText().toString());
        assertEquals(Color.parseColor("#00b894"), b.zoneText.getCurrentTextColor());
        assertEquals(3, b.attemptsLayout.getChildCount());
        assertEquals("Start Unlimited Practice", b.primaryButton.getText().toString());
        click(b.primaryButton);
        assertEquals(0, dialog(b).pageSize);
    }

    @Test
    public void aChapterWithNoFinishedAttemptShowsNoAttemptsTable() throws Exception {
        signIn();
        ValreRaResultsActivity a = open("4.1");
        // With no finished attempt, the score reads 0 / 30, the attempts table and its heading are
        // hidden, and the screen stays open.
        assertEquals("0 / 30", a.scoreText.getText().toString());
        assertEquals(View.GONE, a.attemptsLayout.getVisibility());
        assertEquals(View.GONE, a.previousAttemptsText.getVisibility());
        assertFalse(a.isFinishing());
    }
}
