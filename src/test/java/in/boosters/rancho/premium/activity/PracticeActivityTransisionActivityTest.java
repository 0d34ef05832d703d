/*
 * Drives a chapter practice session started through PracticeActivityTransisionActivity and checks
 * the counter of questions solved towards two hundred. Setup has a fixed order: sign in, wait for
 * the syllabus, then open the transition screen with a "chapterID". The test then follows it to
 * PracticeActivity, answers three pages and checks the status text, the snack bar and the page
 * index. A second test covers an empty chapter id, which sends the user home.
 */
package in.boosters.rancho.premium.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.question.TrueFalseQuestionFragment;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.core.PracticeActivity;
import in.boosters.rancho.premium.app.MyApplication;
import testsupport.AppTest;

public class PracticeActivityTransisionActivityTest extends AppTest {

    /**
     * The chapter id travels inside a Bundle under "BUNDLE", not as a top-level extra, because
     * that is where the transition screen reads it.
     */
    private static PracticeActivityTransisionActivity open(String chapterId) {
        Bundle bundle = new Bundle();
        bundle.putString("chapterID", chapterId);
        return start(PracticeActivityTransisionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PracticeActivityTransisionActivity.class).putExtra("BUNDLE", bundle));
    }

    @Test
    public void chapterPracticeCountsTowardsTwoHundredQuestions() throws Exception {
        logIn();
        // A one-element array lets the callback lambda record completion, since a captured local
        // must be effectively final.
        boolean[] done = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> done[0] = true);
        waitUntil(() -> done[0]);
        PracticeActivityTransisionActivity t = open("1.2");
        // Advances the paused main looper by one second so that a delayed start posted by the
        // transition screen can run before the test looks for it.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitUntil(() -> shadowOf(t).peekNextStartedActivity() != null);
        PracticeActivity p = follow(t, PracticeActivity.class);
        // A fresh session starts the chapter counter at zero.
        assertEquals("0 / 200 correctly solved", p.solvedStatusText.getText().toString());
        // Clicks three views by id on the first (match) page, which together make the right
        // answer.
        for (int id : new int[]{13, 21, 32}) click(p.fragments.get(0).getView().findViewById(id)); // p5: right
        click(p.nextButton);
        // The counter does not change in step with the click, so the test polls until it reads 1.
        waitUntil(() -> p.solvedStatusText.getText().toString().startsWith("1 "));
        click(p.nextButton);
        click(((TrueFalseQuestionFragment) p.fragments.get(1)).falseCard.findViewById(R.id.mainView_false)); // p6: right
        click(p.nextButton);
        // The second right answer shows this snack bar, and then the counter moves to 2.
        assertEquals("Correct. Counted in 200 Questions", p.snackBar.a.getText().toString());
        waitUntil(() -> p.solvedStatusText.getText().toString().startsWith("2 "));
        click(p.nextButton);
        // The chapter's last question gets its page too, the questions after it already asked for.
        assertEquals("Loading Next Questions", ShadowToast.getTextOfLatestToast());
        // Taps the mask of the first option on the third page, which is the wrong choice.
        click(((ViewGroup) p.fragments.get(2).getView().findViewById(R.id.ll_options)).getChildAt(0).findViewById(R.id.mask));
        click(p.nextButton);
        assertEquals("Wrong! Not Counted in 200 Questions", p.snackBar.a.getText().toString());
        click(p.nextButton);                               // none came: the session stays on its last page
        // Index 2 is the third page. Pressing next with no further questions loaded leaves the
        // session there instead of moving past the end.
        assertEquals(2, p.currentIndex);
    }

    @Test
    public void withoutChapterOpensHome() {
        // An empty chapter id gives the transition screen nothing to practise, so it starts
        // MainActivity instead.
        assertEquals(MainActivity.class.getName(), nextIntent(open("")).getComponent().getClassName());
    }
}
