/*
 * Covers the study plan flow. The primary screen must pick exactly three syllabus chapters. The
 * secondary screen rates them and stores the plan in AppPreferences. The plan screen lists days
 * and tasks, and each task type opens its own screen. Changing the plan clears the stored flag and
 * routes back to chapter choice. Both tests first store the syllabus through
 * MyApplication.fetchSyllabus, because the chapter names come from it.
 */
package in.boosters.rancho.premium.module_RALRETEC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.alert.CustomAlertDialog;
import app.ralretec.api.RalreTecTask;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import in.boosters.rancho.premium.module_DEADLYZONE.DeadlyZoneChooseChapterActivity;
import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;
import in.boosters.rancho.premium.module_EXTRA_PDFS.ExtraPdfListActivity;
import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;
import in.boosters.rancho.premium.module_USEFULVIDEOS.UsefulVideosActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class RalreTecActivityTest extends AppTest {


    /** Stores the syllabus as the home screen does before its cards open. */
    private static void storeSyllabus() {
        // A one-element array lets the lambda record completion, because a captured local must be
        // effectively final.
        boolean[] stored = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> stored[0] = true);
        waitUntil(() -> stored[0]);
    }

    /** The colour a MaterialButton's own background is tinted with. */
    private static int colour(MaterialButton button) {
        // Goes through the MaterialButton's background layers: the first layer is an InsetDrawable
        // wrapping another LayerDrawable, whose second layer is the MaterialShapeDrawable carrying
        // the tint.
        LayerDrawable layers = (LayerDrawable) ((InsetDrawable) ((LayerDrawable) button.getBackground()).getDrawable(0)).getDrawable();
        return ((MaterialShapeDrawable) layers.getDrawable(1)).getTintList().getDefaultColor();
    }

    private static Fragment shown(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        // Returns the first attached fragment of the given type, or null when none is attached.
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    @Test
    public void withoutAPlanTheSetupTakesExactlyThreeChapters() throws Exception {
        logIn();
        storeSyllabus();
        RalreTecActivity start = start(RalreTecActivity.class, new Intent(RuntimeEnvironment.getApplication(), RalreTecActivity.class));
        RalreTecPrimaryActivity primary = follow(start, RalreTecPrimaryActivity.class);
        assertEquals("Periodic Table", ((Chip) primary.chapterGroup.getChildAt(0)).getText().toString());

        click(primary.chapterGroup.getChildAt(0));
        click(primary.chapterGroup.getChildAt(1));
        click(primary.nextButton);
        // With only two chips chosen, Next shows this toast and starts nothing.
        assertEquals("Select 3 chapters", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent(primary));

        click(primary.chapterGroup.getChildAt(2));
        // With the third chip chosen, Next turns to its ready colour.
        assertEquals(Color.parseColor("#35D5BC"), colour(primary.nextButton));
        // A fourth chapter is refused; the three chosen stay chosen and Next stays ready.
        click(primary.chapterGroup.getChildAt(3));
        assertEquals("Select only 3 chapters", ShadowToast.getTextOfLatestToast());
        assertFalse(((Chip) primary.chapterGroup.getChildAt(3)).isChecked());
        assertEquals(Color.parseColor("#35D5BC"), colour(primary.nextButton));

        click(primary.nextButton);
        Intent next = nextIntent(primary);
        assertEquals(RalreTecSecondaryActivity.class.getName(), next.getComponent().getClassName());
        // The three chips' chapter ids are passed in the order they were picked: chip 0 is 6.1
        // (Periodic Table), then 6.2 and 6.3.
        assertEquals("6.1", next.getStringExtra("CHAPTER_1"));
        assertEquals("6.2", next.getStringExtra("CHAPTER_2"));
        assertEquals("6.3", next.getStringExtra("CHAPTER_3"));
    }

    @Test
    public void ratedChaptersMakeAPlanWhoseTasksOpenByType() throws Exception {
        logIn();
        storeSyllabus();
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        // The second step as the chapter choice opens it.
        RalreTecSecondaryActivity rate = start(RalreTecSecondaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RalreTecSecondaryActivity.class)
                        .putExtra("CHAPTER_1", "1.1").putExtra("CHAPTER_2", "4.2").putExtra("CHAPTER_3", "6.1"));
        // Chapter id 4.2 resolves to Limits from the stored syllabus, shown with its position
        // number 2.
        assertEquals("2. Limits", rate.chapter2Text.getText().toString());
        rate.seekBar2.setProgress(1);
        rate.seekBar3.setProgress(3);
        // Each hint shows the label at the seek bar's progress, so progress 3 on the third bar
        // shows difficultyLabels[3].
        assertEquals(rate.difficultyLabels[3], rate.hint3.getText().toString());
        click(rate.generateButton);
        waitUntil(rate::isFinishing);
        AppPreferences prefs = AppPreferences.getInstance(rate);
        // The getInt default of 0 means a 1 here was actually written by Generate, not read from a
        // missing key.
        assertEquals(1, prefs.preferences.getInt("isRalreTecSet", 0));
        // The three chapter names are joined with @ in CHAPTER_1 to CHAPTER_3 order: 1.1, 4.2,
        // 6.1.
        assertEquals("Kinematics@Limits@Periodic Table", prefs.preferences.getString("masterplanstrings", ""));

        // Submitting dpp42 before the plan screen loads is what should make the "Solve DPP:
        // Limits" task show Completed below.
        post("fetchDPP", new JSONObject().put("id", "dpp42"), token);
        post("submitDPP", new JSONObject().put("id", "dpp42"), token);
        RalreTecGeneratingActivity generating = follow(rate, RalreTecGeneratingActivity.class);
        // Ten seconds of looper time let the generating screen move on to the plan screen.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        RalreTecActivity plan = follow(generating, RalreTecActivity.class);
        waitUntil(() -> plan.dayListLayout.getChildCount() > 0);
        assertEquals("Kinematics . Limits . Periodic Table", plan.chaptersNameView.getText().toString());
        assertEquals("Watch the videos of Kinematics", text(plan.taskListLayout.getChildAt(0), R.id.tv_task_title));
        assertEquals("Read the notes of Limits", text(plan.taskListLayout.getChildAt(1), R.id.tv_task_title));
        assertEquals("Kinematics", text(plan.taskListLayout.getChildAt(0), R.id.subject_chip));

        // Expected screen for each task type. Type 1 is handled apart, because it shows a
        // LoadingDialog instead of starting an activity.
        Map<Integer, Class<?>> screens = Map.of(2, DppPreviewActivity.class, 3, MockTestActivity.class,
                5, ExtraPdfListActivity.class, 6, UsefulVideosActivity.class, 8, DeadlyZoneChooseChapterActivity.class);
        int practice = 0;
        List<String> completed = new ArrayList<>();
        for (int d = 0; d < plan.dayListLayout.getChildCount(); d++) {
            click(plan.dayListLayout.getChildAt(d));
            for (int t = 0; t < plan.taskListLayout.getChildCount(); t++) {
                // The plan model is indexed by day, then task, in the same order as the rows, so
                // row t of day d must carry plan.get(d).get(t)'s title.
                RalreTecTask task = plan.plan.get(d).get(t);
                View row = plan.taskListLayout.getChildAt(t);
                assertEquals(task.title, text(row, R.id.tv_task_title));
                if (text(row, R.id.tv_status).equals("Completed")) completed.add(task.title);
                click(row);
                if (task.type == 1) {
                    practice++;
                    assertTrue(shown(plan.getSupportFragmentManager(), LoadingDialog.class) != null);
                    // The practice task starts no activity, so there is no Intent to check and the
                    // loop moves to the next row.
                    continue;
                }
                Intent opened = nextIntent(plan);
                // The task title is the failure message, so a wrong screen names the task that
                // opened it.
                assertEquals(task.title, screens.get(task.type).getName(), opened.getComponent().getClassName());
                if (task.type == 2) assertEquals(task.meta, opened.getStringExtra("DPP_ID"));
                if (task.type == 3) assertEquals(task.meta, opened.getStringExtra("MOCK_TEST_ID"));
            }
        }
        // Across all days the plan has exactly two practice tasks. Of all the tasks, only the DPP
        // submitted above counts as completed.
        assertEquals(2, practice);
        assertEquals(List.of("Solve DPP: Limits"), completed);

        click(plan.changePlanButton);
        CustomAlertDialog confirm = (CustomAlertDialog) shown(plan.getSupportFragmentManager(), CustomAlertDialog.class);
        click(confirm.getView().findViewById(R.id.btn));
        // The getInt default of 1 means the 0 was really stored by confirming the change.
        assertEquals(0, prefs.preferences.getInt("isRalreTecSet", 1));
        // The plan screen relaunches itself, and with the flag cleared it forwards to chapter
        // choice again.
        follow(follow(plan, RalreTecActivity.class), RalreTecPrimaryActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
