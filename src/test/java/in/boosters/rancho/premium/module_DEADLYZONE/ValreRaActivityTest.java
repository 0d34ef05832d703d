/*
 * Runs the chapter 4.1 challenge screen and checks the server's copy of the challenge: answers,
 * time per question and doubt marks are stored, and finishing or running out the countdown submits
 * and opens the results. Other tests check that doubt marks survive a pause and resume, and that
 * without storage permission nothing loads. challenge builds the launch intent, held fetches the
 * server's copy, and an extracts one question's answer record. open signs in, grants storage
 * permission and waits for the quiz session.
 */
package in.boosters.rancho.premium.module_DEADLYZONE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.alert.CustomAlertDialog;
import app.dialog.QuestionDetailSheet;
import app.question.ChoiceQuestionFragment;
import app.question.IntegerQuestionFragment;
import app.question.McqQuestionFragment;
import app.question.MultiCorrectQuestionFragment;
import in.boosters.rancho.premium.R;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class ValreRaActivityTest extends AppTest {

    /** The intent a chapter card not yet taken builds (ChapterClickListener). */
    static Intent challenge() {
        return new Intent(RuntimeEnvironment.getApplication(), ValreRaActivity.class)
                .putExtra("REATTEMPT", false).putExtra("CHAPTER", "4.1");
    }

    static String token() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.getString("randomString", "");
    }

    /** The user's latest challenge of chapter 4.1 as the server holds it. */
    static JSONObject held() throws Exception {
        return post("chapterChallenge", new JSONObject().put("chapter", "4.1").put("reattempt", false), token());
    }

    /**
     * Follows challenge.questions[question].an and throws a JSONException if any step is missing.
     */
    static JSONObject an(JSONObject challenge, int question) throws Exception {
        return challenge.getJSONObject("challenge").getJSONArray("questions").getJSONObject(question).getJSONObject("an");
    }

    ValreRaActivity open() throws Exception {
        logIn();
        // Permission must be granted before start; without it the screen only asks for permission,
        // as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ValreRaActivity a = start(ValreRaActivity.class, challenge());
        // quizSession is set once the questions have loaded, so tabs and fragments can be read
        // after this.
        waitUntil(() -> a.quizSession != null);
        settle();
        return a;
    }

    @Test
    public void answersTimesAndDoubtsReachTheServerAndFinishingOpensTheResult() throws Exception {
        ValreRaActivity a = open();
        assertEquals(4, a.tabLayout.getTabCount());
        assertTrue(a.tabFragments.get(0) instanceof ChoiceQuestionFragment);
        assertTrue(a.tabFragments.get(1) instanceof MultiCorrectQuestionFragment);
        assertTrue(a.tabFragments.get(2) instanceof IntegerQuestionFragment);
        assertTrue(a.tabFragments.get(3) instanceof McqQuestionFragment);
        assertEquals("Finish Challenge", a.submitText.getText().toString());
        // The pattern allows 20:00 or any 19:5x, depending on how far the 20-minute countdown has
        // ticked.
        assertTrue(a.countdownTimer.getText().toString().matches("19:5\\d|20:00"));

        LinearLayout options = a.tabFragments.get(0).getView().findViewById(R.id.ll_options);
        click(options.getChildAt(0).findViewById(R.id.mask));
        // Three seconds here, on top of the one second counted on arrival, give the time of 4
        // checked below for question 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(a.nextButton);
        // The mark button opens a QuestionDetailSheet; the loop keeps the last one found.
        click(a.markButton);
        QuestionDetailSheet sheet = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionDetailSheet) {
                sheet = (QuestionDetailSheet) f;
            }
        }
        click(sheet.getView().findViewById(R.id.doubtView));
        // Moving on before the reply arrives leaves the doubt on the question it was marked on.
        click(a.nextButton);
        settle();
        // The doubt lands on index 1 because it was marked after moving to the second question,
        // and moving on again does not shift it.
        assertEquals("[0, 1, 0, 0]", a.doubtStatuses.toString());
        click(a.submitText);
        // Submitting finishes the activity only after the server replies, hence the wait.
        waitUntil(a::isFinishing);

        Intent next = nextIntent(a);
        assertEquals(ValreRaResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4.1", next.getStringExtra("CHAPTER"));
        assertFalse(next.getBooleanExtra("REATTEMPT", true));
        JSONObject held = held();
        // Status 1 is the value that both finishing and the countdown leave on the server.
        assertEquals(1, held.getInt("status"));
        assertEquals(4, held.getInt("marks"));
        // Selected answers are stored as string indices, so the first option is "0".
        assertEquals(new JSONArray().put("0").toString(), an(held, 0).getJSONArray("selectedAnswer").toString());
        // One second counts at the start, then one a second.
        assertEquals(4, an(held, 0).getJSONArray("timer").getInt(0));
        assertEquals(1, an(held, 1).getInt("doubt"));
    }

    @Test
    public void eachTabKeepsItsOwnQuestionsDoubtAcrossAResume() throws Exception {
        logIn();
        // A doubt on question m2 is stored on the server before the screen opens, and it shows on
        // the second tab.
        post("updateBookmarks", new JSONObject().put("id", "m2").put("resource", "doubt").put("value", 1), token());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ValreRaActivity> controller = Robolectric.buildActivity(ValreRaActivity.class, challenge()).setup();
        ValreRaActivity a = controller.get();
        waitUntil(() -> a.quizSession != null);
        // After the pause and resume there must still be exactly four tabs and four fragments,
        // with the doubt still on index 1, not duplicated or lost.
        controller.pause().resume();
        settle();
        assertEquals(4, a.tabLayout.getTabCount());
        assertEquals(4, a.tabFragments.size());
        assertEquals("[0, 1, 0, 0]", a.doubtStatuses.toString());
        assertEquals(View.VISIBLE, a.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.doubt).getVisibility());
    }

    @Test
    public void theCountdownSubmitsTheChallengeAtZero() throws Exception {
        ValreRaActivity a = open();
        // Twenty-one minutes run past the 20-minute countdown seen at the start, so the timer
        // fires the submit by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        waitUntil(a::isFinishing);
        assertEquals(ValreRaResultsActivity.class.getName(), nextIntent(a).getComponent().getClassName());
        assertEquals(1, held().getInt("status"));
    }

    @Test
    public void withoutStoragePermissionItAsksForItAndLoadsNothing() throws Exception {
        logIn();
        ValreRaActivity a = start(ValreRaActivity.class, challenge());
        // The screen is settled twice so that the permission dialog has been added before the
        // fragment list is read.
        settle();
        settle();
        CustomAlertDialog dialog = (CustomAlertDialog) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Storage Permission Needed", ((TextView) dialog.getView().findViewById(R.id.heading)).getText().toString());
        // With no session and no toast, nothing was loaded and no error was reported.
        assertNull(a.quizSession);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
