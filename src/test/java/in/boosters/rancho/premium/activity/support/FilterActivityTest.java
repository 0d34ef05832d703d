/*
 * Tests the practice filter screen after a login and a syllabus fetch. The first test checks the
 * first-session defaults, narrows physics to one chapter tag through the long-press dialog, and
 * follows the practice intent built from the chips; it then adds all of maths and starts again.
 * The other two check that the tag dialog is not kept across recreation and that a filter matching
 * no questions shows a toast and starts nothing.
 */
package in.boosters.rancho.premium.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.content.model.Label;
import app.dialogs.ui.ChapterTagDialog;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.PracticeActivity;
import in.boosters.rancho.premium.app.MyApplication;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class FilterActivityTest extends AppTest {

    /**
     * For tests that need only the activity; opened is used directly when the controller is needed
     * for recreate.
     */
    private FilterActivity open() throws Exception {
        return opened().get();
    }

    /** Signs in, fetches the syllabus and starts the filter screen, keeping its controller. */
    private ActivityController<FilterActivity> opened() throws Exception {
        logIn();
        boolean[] done = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> done[0] = true);
        waitUntil(() -> done[0]);
        // setup() runs the activity through create, start and resume. The syllabus is awaited
        // before it because the chapter chips are read right after.
        return Robolectric.buildActivity(FilterActivity.class, new Intent()).setup();
    }

    @Test
    public void firstSessionDefaultsAndChapterTagsStartPractice() throws Exception {
        FilterActivity f = open();
        // On a first session all three difficulties and the first question type start checked.
        assertTrue(f.easyChip.isChecked() && f.mediumChip.isChecked() && f.difficultChip.isChecked());
        assertTrue(((Chip) f.qtypeChipGroup.getChildAt(0)).isChecked());
        Chip kinematics = (Chip) f.physicsChapterGroup.getChildAt(0);
        // A long press on the first physics chapter opens ChapterTagDialog under the tag "Title",
        // and settle lets that transaction commit.
        kinematics.performLongClick();
        settle();
        ChapterTagDialog tags = (ChapterTagDialog) f.getSupportFragmentManager().findFragmentByTag("Title");
        click(tags.chipGroup.getChildAt(0));
        click(tags.submitButton);
        // Picking one tag of the chapter leaves both the chapter chip and the physics chip in the
        // partially selected colour.
        int partial = ContextCompat.getColor(f, R.color.chip_partially_selected);
        assertEquals(partial, kinematics.getChipBackgroundColor().getDefaultColor());
        assertEquals(partial, f.physicsChip.getChipBackgroundColor().getDefaultColor());
        click(f.startButton);
        // Moves the looper on one simulated second and then polls, because the practice screen is
        // not started at once after the start tap.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitUntil(() -> shadowOf(f).peekNextStartedActivity() != null);
        Intent intent = shadowOf(f).peekNextStartedActivity();
        assertEquals("[1, 2, 3] [1] [0]", intent.getSerializableExtra("DIFFICULTY_LIST") + " "
                + intent.getSerializableExtra("QTYPE_LIST") + " " + intent.getSerializableExtra("SOLVED_OR_UNSOLVED_LIST"));
        assertEquals("1.1.1", ((ArrayList<Label>) intent.getSerializableExtra("TAG_LIST")).get(0).label);
        // Starting clears isFirstPractiseSession; the default of true means a missing key counts
        // as a first session.
        assertFalse(AppPreferences.getInstance(f).preferences.getBoolean("isFirstPractiseSession", true));
        PracticeActivity p = follow(f, PracticeActivity.class);
        assertEquals("p1", p.questions.get(0).id);
        assertEquals(1, p.fragments.size());                // a session of one question still shows it

        // all of maths beside the physics tag: the questions of either
        click(f.mathsChip);
        click(f.startButton);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitUntil(() -> shadowOf(f).peekNextStartedActivity() != null);
        PracticeActivity both = follow(f, PracticeActivity.class);
        assertEquals("p1 m1", both.questions.get(0).id + " " + both.questions.get(1).id);
    }

    @Test
    public void turningTheScreenWithTheChapterTagsOpenClosesThem() throws Exception {
        ActivityController<FilterActivity> controller = opened();
        ((Chip) controller.get().physicsChapterGroup.getChildAt(0)).performLongClick();
        settle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("Title"));
        FilterActivity turned = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("Title"));
    }

    @Test
    public void filterWithoutQuestionsSaysSo() throws Exception {
        FilterActivity f = open();
        // Unchecks the default first type and checks the fourth, so that paragraph questions are
        // the only type asked for.
        click(f.qtypeChipGroup.getChildAt(0));
        click(f.qtypeChipGroup.getChildAt(3));              // only paragraph questions: there are none
        click(f.startButton);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitUntil(() -> "Questions Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, no activity may have been started.
        assertNull(shadowOf(f).peekNextStartedActivity());
    }
}
