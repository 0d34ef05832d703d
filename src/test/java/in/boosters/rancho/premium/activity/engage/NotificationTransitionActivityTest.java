/*
 * Checks that opening NotificationTransitionActivity with a CHAPTERID extra leads into
 * PracticeActivity for that chapter. The syllabus is fetched and awaited first. The main looper is
 * then moved on a simulated second so that a delayed start can run, and the test follows the
 * started activity and compares its question ids.
 */
package in.boosters.rancho.premium.activity.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import in.boosters.rancho.premium.activity.core.PracticeActivity;
import in.boosters.rancho.premium.app.MyApplication;
import testsupport.AppTest;

public class NotificationTransitionActivityTest extends AppTest {

    @Test
    public void notifiedChapterOpensItsPractice() throws Exception {
        logIn();
        boolean[] done = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> done[0] = true);
        waitUntil(() -> done[0]);
        NotificationTransitionActivity t = start(NotificationTransitionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationTransitionActivity.class).putExtra("CHAPTERID", "6.1"));
        // Moves the main looper on one simulated second before polling, so a start posted with a
        // delay has a chance to run.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitUntil(() -> shadowOf(t).peekNextStartedActivity() != null);
        PracticeActivity p = follow(t, PracticeActivity.class);
        assertEquals("[i1, i2, i3, i4]", p.questions.stream().map(q -> q.id).toList().toString());
        // Only asserts the status is not VISIBLE, so both GONE and INVISIBLE pass.
        assertNotEquals(View.VISIBLE, p.solvedStatusText.getVisibility());
    }
}
