/*
 * Exercises PracticeActivity through the filter screen. Every test first calls ready, which signs
 * in, stores the session token and waits for the syllabus. allTypes then picks every question type
 * on FilterActivity and starts the practice intent the filter produces. The tests answer pages
 * with tapOption and submitAndNext, and compare the activity's state with what the server reports
 * through data and statuses. They cover prefetching, the mark sheet, locked solutions for free
 * users past the free questions, and page state surviving recreation.
 */
package in.boosters.rancho.premium.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.dialogs.ui.SwitchToPremiumFragment;
import app.question.ChoiceQuestionFragment;
import app.question.TrueFalseQuestionFragment;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FilterActivity;
import in.boosters.rancho.premium.app.MyApplication;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class PracticeActivityTest extends AppTest {

    /**
     * Set by ready and sent with every request made through data and post, so ready must run
     * first.
     */
    private String token;

    /** Signs in and loads the syllabus, as the app's start does. */
    private void ready() throws Exception {
        logIn();
        token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        // A one-element array lets the callback lambda record completion.
        boolean[] done = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> done[0] = true);
        waitUntil(() -> done[0]);
    }

    /** The intent of the practice screen that the loading dialog shown by host starts. */
    private static Intent practiceIntent(Activity host) {
        // Lets the loading dialog's delayed start run. Then it waits for the started intent and
        // takes it, which removes it from the shadow's queue.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /** A practice session of every question type, opened from the filter screen. */
    private PracticeActivity allTypes() {
        FilterActivity filter = start(FilterActivity.class, new Intent());
        // Clicks every type chip after the first, so the session mixes all the question types.
        for (int i = 1; i < filter.qtypeChipGroup.getChildCount(); i++) click(filter.qtypeChipGroup.getChildAt(i));
        click(filter.startButton);
        // Starts the practice screen directly from the intent the filter produced.
        return start(PracticeActivity.class, practiceIntent(filter));
    }

    /** What the server replies to the user's request at path. */
    private JSONObject data(String path, String body) {
        // Wraps checked exceptions as AssertionError so that data can be used inside waitUntil
        // lambdas.
        try {
            return post(path, new JSONObject(body), token);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The last status the server recorded for each question, -1 for none. */
    private List<Integer> statuses(String... ids) {
        // Starts with -1 for every id and overwrites it with the last status the server lists. For
        // example, statuses("p1", "x") with p1's statuses [0, 1] gives [1, -1]. Ids that are not
        // found, and questions with an empty status array, stay at -1.
        List<Integer> out = new ArrayList<>(Collections.nCopies(ids.length, -1));
        // At most 100 questions are read back. Each one has its id under "q" and its status
        // history under "an".
        JSONArray qs = data("fetchQuestions", "{limit: 100}").optJSONArray("questions");
        for (int i = 0; i < qs.length(); i++) {
            JSONArray s = qs.optJSONObject(i).optJSONObject("an").optJSONArray("status");
            int at = Arrays.asList(ids).indexOf(qs.optJSONObject(i).optJSONObject("q").optString("_id"));
            if (at >= 0 && s.length() > 0) out.set(at, s.optInt(s.length() - 1));
        }
        return out;
    }

    private static Fragment page(PracticeActivity p) {
        // Returns the fragment of the page the session is on now.
        return p.fragments.get(p.currentIndex);
    }

    private static void tapOption(PracticeActivity p, int option) {
        // Clicks the mask view covering an option, which is where the option takes its taps.
        click(((ViewGroup) page(p).getView().findViewById(R.id.ll_options)).getChildAt(option).findViewById(R.id.mask));
    }

    /**
     * The first click on next submits and shows the solution. The second moves to the next page.
     */
    private static void submitAndNext(PracticeActivity p) {
        click(p.nextButton);
        settle();
        assertEquals(View.VISIBLE, page(p).getView().findViewById(R.id.solution).getVisibility());
        click(p.nextButton);
    }

    @Test
    public void answersEveryTypeAndFetchesMoreNearTheEnd() throws Exception {
        ready();
        // p2 is marked as a doubt before the session starts, so its tab shows the doubt dot.
        post("updateBookmarks", new JSONObject().put("id", "p2").put("resource", "doubt").put("value", 1), token);
        PracticeActivity p = allTypes();
        // The first batch of the session holds ten questions.
        assertEquals(10, p.questions.size());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After two seconds, the timer text is built from the timer string resource with 0 and 2.
        assertEquals(p.getString(R.string.timer_update_time, 0, 2), p.timerView.getText().toString());
        tapOption(p, 1);                                   // p1 single choice: right
        submitAndNext(p);
        // The doubt dot of tab 2 is question 2's own.
        assertEquals(View.VISIBLE, p.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.doubt).getVisibility());
        tapOption(p, 0);                                   // p2 multi correct: one of two
        submitAndNext(p);
        submitAndNext(p);                                  // p3 integer: left blank
        // Tapping the same option twice clears it, so p4 is submitted with no answer.
        tapOption(p, 3);                                   // p4 assertion-reason: chosen, then taken back
        tapOption(p, 3);
        submitAndNext(p);
        // Clicks three views by id that together make the right match answer.
        for (int id : new int[]{13, 21, 32}) click(page(p).getView().findViewById(id)); // p5 match: right
        submitAndNext(p);
        TrueFalseQuestionFragment trueFalse = (TrueFalseQuestionFragment) page(p);
        click(trueFalse.falseCard.findViewById(R.id.mainView_false)); // p6: right
        submitAndNext(p);
        // The right answer's label, whitened, lies on the card's green: nothing opaque between them.
        assertNull(((View) trueFalse.falseCard.findViewById(R.id.text_view_false).getParent()).getBackground());
        waitUntil(() -> p.questions.size() > 10);          // fetched on reaching the fourth from the end
        // The questions fetched later must not repeat any id already in the session.
        assertEquals(p.questions.size(), p.questions.stream().map(q -> q.id).distinct().count()); // none shown twice
        submitAndNext(p);                                  // p7 subjective
        // Checks the screen's own state for each of the first seven pages.
        assertEquals(Arrays.asList(1, 2, 0, 0, 0, 1, 1), p.questionStates.subList(0, 7));
        // Answers reach the server asynchronously, so the test polls. p7 is subjective and has no
        // server status, so it reads -1.
        waitUntil(() -> statuses("p1", "p2", "p3", "p4", "p5", "p6", "p7").equals(Arrays.asList(1, 4, 2, 0, 1, 1, -1)));

        // Going back three questions rebuilds the match page, which stays submitted, its time frozen.
        for (int i = 0; i < 3; i++) {
            click(p.markButton);
            click(p.remarkDialog.getView().findViewById(R.id.previousQuestionView));
        }
        settle();
        // Option view 13 stays disabled because the rebuilt page is still submitted.
        assertFalse(page(p).getView().findViewById(13).isEnabled());
        assertEquals(View.VISIBLE, p.frozenTimerView.getVisibility());
    }

    @Test
    public void markSheetSavesDoubtStarRemarkAndReport() throws Exception {
        ready();
        PracticeActivity p = allTypes();
        // Submits the first page blank and moves on, so the mark sheet acts on p2.
        submitAndNext(p);
        click(p.markButton);
        View sheet = p.remarkDialog.getView();
        click(sheet.findViewById(R.id.doubtView));
        click(sheet.findViewById(R.id.starView));
        click(sheet.findViewById(R.id.reportView));
        ((TextView) sheet.findViewById(R.id.et_remark)).setText("Recheck units");
        click(sheet.findViewById(R.id.tv_add_remark));
        // Polls until the remark bookmark for p2 carries star, doubt and the remark text, and
        // until p2 is among the reported questions.
        waitUntil(() -> data("fetchBookmarks", "{resource: remarks}").toString().matches(".*\"id\":\"p2\",\"star\":1,\"doubt\":1,\"remarks\":\"Recheck units\".*")
                && data("reportedQuestions", "{}").toString().contains("\"_id\":\"p2\""));
    }

    @Test
    public void freeUserPastTheFreeQuestionsGetsTheSolutionLocked() throws Exception {
        ready();
        // Splitting "pmcio" gives five one-letter subjects. Six answers each makes thirty, which
        // is past the free questions.
        for (String s : "pmcio".split(""))
            for (int i = 1; i <= 6; i++) post("updateQuestion", new JSONObject().put("id", s + i).put("selectedAnswer", new JSONArray().put("0")), token);
        PracticeActivity p = allTypes();
        // A single click submits the first page, which opens its solution area without an answer.
        click(p.nextButton);
        View solution = page(p).getView().findViewById(R.id.solution);
        assertEquals(View.VISIBLE, solution.findViewById(R.id.restricted_solution).getVisibility());
        assertEquals(View.GONE, solution.findViewById(R.id.ll_solution).getVisibility());
        // The go-premium button adds a SwitchToPremiumFragment.
        click(solution.findViewById(R.id.btn_go_premium));
        settle();
        assertTrue(p.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SwitchToPremiumFragment));
        // every other reply that hands the user questions withholds their solutions too
        data("updateBookmarks", "{id: p1, resource: star, value: 1}");
        data("report", "{id: p1}");
        String others = "" + data("fetchBookmarks", "{resource: stars}") + data("uploadDoubt", "{subject: 1}")
                + data("reportedQuestions", "{}") + data("fetchDPP", "{id: dpp11}") + data("mockTest", "{id: fm1}");
        assertTrue(others.contains("\"_id\":\"p1\""));
        // p1 is present in those replies, but none of them contains a "solutionText".
        assertFalse(others.contains("solutionText"));
    }

    @Test
    public void recreatedSubmittedPageStillShowsItsQuestion() throws Exception {
        ready();
        FilterActivity filter = start(FilterActivity.class, new Intent());
        // Starts with the filter's defaults.
        click(filter.startButton);
        // A controller is used so that the activity can be recreated later.
        ActivityController<PracticeActivity> c = Robolectric.buildActivity(PracticeActivity.class, practiceIntent(filter)).setup();
        tapOption(c.get(), 1);
        click(c.get().nextButton);
        settle();
        // Recreation rebuilds the activity and its pages while the first page is submitted.
        c.recreate();
        settle();
        // Page 0's fragment, taken from the pager adapter after recreation, must still show its
        // four options and the solution.
        ChoiceQuestionFragment shown = (ChoiceQuestionFragment) c.get().pagerAdapter.instantiateItem(c.get().questionPager, 0);
        assertEquals(4, shown.optionsContainer.getChildCount());
        assertEquals(View.VISIBLE, shown.solutionLayout.getVisibility());
    }
}
