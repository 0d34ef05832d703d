/*
 * Drives the mock test screen against the test server: loading a test, answering, timing, the
 * question palette and overview, submitting, and the solutions view. Tests open a test by id, wait
 * for the loading layout to hide, and then act on the question fragments and buttons. recorded and
 * awaitRecorded read back the server's per-question record, using the token stored at login, to
 * confirm what the activity sent. Submitting starts a second MockTestActivity in solutions mode,
 * which the tests open from the captured intent. Other tests cover the countdown reaching zero, a
 * reattempt, submitting offline, recreation with the overview open, and an unknown id.
 */
package in.boosters.rancho.premium.module_MOCKTESTS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.alert.CustomAlertDialog;
import app.mocktest.ui.BirdEyeDialogFragment;
import app.question.ChoiceQuestionFragment;
import app.question.IntegerQuestionFragment;
import app.question.McqQuestionFragment;
import app.question.MultiCorrectQuestionFragment;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.app.MyApplication;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class MockTestActivityTest extends AppTest {

    /** Opens a test as the test list does. */
    private static MockTestActivity open(Intent intent) {
        // Waits for the loading layout to hide, so it cannot be used where loading never ends, as
        // with an unknown id.
        MockTestActivity a = start(MockTestActivity.class, intent);
        waitUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        return a;
    }

    private static Intent test(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), MockTestActivity.class).putExtra("MOCK_TEST_ID", id);
    }

    /** The record the server keeps of question i of the user's run of the test. */
    private static JSONObject recorded(String testId, int i) throws Exception {
        // Reads the login token on every call, so the query runs under the current session. The
        // response's an.questions array is indexed by question position.
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        return post("mockTestAnalytics", new JSONObject().put("id", testId), token).getJSONObject("an").getJSONArray("questions").getJSONObject(i);
    }

    /** Waits until the server's record of question i holds the expected value under key. */
    private static void awaitRecorded(String testId, int i, String key, String expected) {
        // Polls until the stringified value matches. Checked exceptions from the request are
        // rethrown as an AssertionError.
        waitUntil(() -> {
            try {
                return recorded(testId, i).get(key).toString().equals(expected);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static <T extends Fragment> T shown(MockTestActivity a, Class<T> type) {
        // Returns the first added fragment of the given type, or null when none is present, which
        // lets tests assert that a dialog is gone.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void answersAndTimeAreRecordedThePaletteFollowsAndSubmittingShowsTheSolutions() throws Exception {
        logIn();
        boolean[] stored = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> stored[0] = true);
        waitUntil(() -> stored[0]);
        MockTestActivity a = open(test("fm1"));
        // five questions each of types 1, 2, 3 and 5
        assertEquals(List.of(ChoiceQuestionFragment.class, MultiCorrectQuestionFragment.class, IntegerQuestionFragment.class,
                McqQuestionFragment.class), List.of(a.fragments.get(0).getClass(), a.fragments.get(5).getClass(),
                a.fragments.get(10).getClass(), a.fragments.get(15).getClass()));
        // A fresh attempt labels the button SUBMIT TEST. The countdown starts near 60 minutes and
        // reads 60:00 or 59:ss, depending on whether a tick has passed.
        assertEquals("SUBMIT TEST", a.submitButton.getText().toString());
        assertTrue(a.countdownTimer.getText().toString().matches("(59|60):\\d\\d"));

        ChoiceQuestionFragment first = (ChoiceQuestionFragment) a.fragments.get(0);
        // Clicking the mask of the second option answers question 0. Its local status becomes 2,
        // and the server stores the option index as the string 1 in a one-element array, with flag
        // 2.
        click(first.optionsContainer.getChildAt(1).findViewById(R.id.mask));
        assertEquals(2, (int) a.statuses.get(0));
        awaitRecorded("fm1", 0, "selectedAnswer", "[\"1\"]");
        assertEquals(2, recorded("fm1", 0).getInt("flag"));

        // Advancing the main looper by five seconds lets the first question's timer reach at least
        // 5. The server only holds that same value after Next is pressed, so the time is sent when
        // the user leaves the question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long seconds = a.timeSpent.get(0);
        assertTrue(seconds >= 5);
        click(a.nextButton);
        awaitRecorded("fm1", 0, "timer", "[" + seconds + "]");
        assertEquals(1, a.questionPager.getCurrentItem());
        // The palette flags only the current question: after Next, position 1 holds 1 and its
        // neighbours hold 0.
        assertEquals(List.of(0, 1, 0), a.paletteAdapter.selectedFlags.subList(0, 3));
        // Mark for review sets the current question, index 1, to status 3.
        click(a.markReviewButton);
        assertEquals(List.of(2, 3, 0, 0), a.statuses.subList(0, 4));

        // Of 20 questions, question 0 is answered and question 1 is marked, leaving 18 unseen. The
        // marked question counts as neither attempted nor unattempted, so attempted is 1 and
        // unattempted is 0.
        click(a.overviewButton);
        View overview = shown(a, BirdEyeDialogFragment.class).getView();
        assertEquals("18", text(overview, R.id.tv_num_unseen));
        assertEquals("1", text(overview, R.id.tv_num_attempted));
        assertEquals("0", text(overview, R.id.tv_num_unattempted));
        click(overview.findViewById(R.id.ib_cross));

        // The question strip is given a 1080 by 200 layout so that the holder at position 3 is
        // bound before it is clicked.
        a.questionList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        a.questionList.layout(0, 0, 1080, 200);
        click(a.questionList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.mainView));
        // Jumping to question 3 shows it and gives it status 1, while questions 0 and 1 keep
        // statuses 2 and 3.
        assertEquals(3, a.questionPager.getCurrentItem());
        assertEquals(List.of(2, 3, 0, 1), a.statuses.subList(0, 4));

        // Submitting starts the next activity and finishes this one. The captured intent reopens
        // the same test with a CHECK RESULTS button instead of SUBMIT TEST.
        click(a.submitButton);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(a.isFinishing());
        MockTestActivity solutions = open(shadowOf(a).getNextStartedActivity());
        assertEquals("fm1", solutions.mockTestId);
        assertEquals("CHECK RESULTS", solutions.submitButton.getText().toString());
        // In solutions mode the button opens MockTestAnalyticsActivity for the same id, passed
        // under the MOCKTESTID key.
        click(solutions.submitButton);
        Intent results = nextIntent(solutions);
        assertEquals(MockTestAnalyticsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("fm1", results.getStringExtra("MOCKTESTID"));
    }

    @Test
    public void theTimerSubmitsAtZeroAndAReattemptStartsAfresh() throws Exception {
        logIn();
        MockTestActivity a = open(test("ct41"));
        // Idling the main looper for 21 minutes runs out ct41's countdown, and the activity
        // submits on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The first question's status array holds one entry after the automatic submit and none
        // after the reattempt, so REATTEMPT also clears the server's record, besides bringing back
        // SUBMIT TEST.
        assertEquals(1, recorded("ct41", 0).getJSONArray("status").length());
        assertEquals("CHECK RESULTS", open(shadowOf(a).getNextStartedActivity()).submitButton.getText().toString());

        MockTestActivity again = open(test("ct41").putExtra("REATTEMPT", true));
        assertEquals("SUBMIT TEST", again.submitButton.getText().toString());
        assertEquals(0, recorded("ct41", 0).getJSONArray("status").length());
    }

    @Test
    public void submittingOfflineClosesTheProgressDialogAndSaysSo() throws Exception {
        logIn();
        MockTestActivity a = open(test("fm1"));
        // A null active network makes the activity see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The submit click creates a ProgressDialog and closes it straight away. A toast explains
        // why, and the activity stays open.
        click(a.submitButton);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void turningTheScreenWithTheOverviewOpenClosesIt() throws Exception {
        logIn();
        // Built through an ActivityController rather than start, so that the same activity can be
        // recreated the way a screen rotation does.
        ActivityController<MockTestActivity> controller = Robolectric.buildActivity(MockTestActivity.class, test("fm1")).setup();
        MockTestActivity a = controller.get();
        waitUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        click(a.overviewButton);
        assertNotNull(shown(a, BirdEyeDialogFragment.class));
        MockTestActivity turned = controller.recreate().get();
        // Idling lets the restored fragment transactions run before the test checks that the
        // overview dialog is gone.
        ShadowLooper.idleMainLooper();
        assertNull(shown(turned, BirdEyeDialogFragment.class));
    }

    @Test
    public void anUnknownTestShowsTheServersMessage() throws Exception {
        logIn();
        // Started without open, since the loading layout never hides for an unknown id. The
        // server's message fills the alert dialog's subheading.
        MockTestActivity a = start(MockTestActivity.class, test("nosuchtest"));
        waitUntil(() -> shown(a, CustomAlertDialog.class) != null);
        View dialog = shown(a, CustomAlertDialog.class).getView();
        assertEquals("We have got a bummer", text(dialog, R.id.heading));
        assertEquals("This test does not exist", text(dialog, R.id.subheading));
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
    }
}
