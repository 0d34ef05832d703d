/*
 * Drives the Tasks dashboard for a logged-in user with the syllabus stored. It checks that the
 * current task of a subject lists its subtasks, and that each row opens a video, a DPP or the
 * premium offer. Task chips and subject tabs load other tasks. The second test checks that marking
 * subtasks recolours the task's chip and is saved at the server, with DPP completion counted from
 * a DPP submitted through the API. The helpers lay out the chip RecyclerView, so its view holders
 * exist before they are read.
 */
package in.boosters.rancho.premium.module_TASKS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.content.model.Feature;
import app.dialogs.ui.SwitchToPremiumFragment;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.upcomingfeatures.VideoPlayerActivity;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class TasksActivityTest extends AppTest {

    /** Logs in, stores the syllabus as the home screen does, and opens Tasks as its card does. */
    private DashboardFragment openTasks() {
        boolean[] stored = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> stored[0] = true);
        waitUntil(() -> stored[0]);
        // The Feature matches what the home card passes, including its hint colour, because
        // TasksActivity reads it from the FEATURE extra.
        Feature feature = new Feature("id9", "Tasks", false, false, "The complete JEE syllabus is divided in tasks");
        feature.setHint("#fdcb6e");
        TasksActivity activity = start(TasksActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TasksActivity.class).putExtra("FEATURE", feature));
        DashboardFragment f = activity.dashboardFragment;
        // The dashboard fills its rows after its requests return, so this waits for the first
        // subtask row.
        waitUntil(() -> f.ll_tasks.getChildCount() > 0);
        return f;
    }

    /** The i-th subtask row (rows and divider lines alternate). */
    private static View row(DashboardFragment f, int i) {
        // Rows sit at even indexes, so subtask i is child 2 * i; for example, subtask 2 is child
        // 4.
        return f.ll_tasks.getChildAt(2 * i);
    }

    private static String title(DashboardFragment f, int i) {
        return ((TextView) row(f, i).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The background colour of the chip of the task with the given serial. */
    private static int chip(DashboardFragment f, int serial) {
        // A RecyclerView creates no view holders until it is measured and laid out. The chip for
        // serial n is then at adapter position n - 1.
        f.taskNumbersView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        f.taskNumbersView.layout(0, 0, 1080, 200);
        return ((Chip) f.taskNumbersView.findViewHolderForAdapterPosition(serial - 1).itemView)
                .getChipBackgroundColor().getDefaultColor();
    }

    private static int colour(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private void waitForTask(DashboardFragment f, String serial) {
        // Both conditions are needed, because the serial can change before the new rows are added.
        waitUntil(() -> f.tv_task_serial.getText().toString().equals(serial) && f.ll_tasks.getChildCount() > 0);
    }

    @Test
    public void aSubjectShowsItsCurrentTaskAndTheChipsAndTabsLoadOthers() throws Exception {
        logIn();
        DashboardFragment f = openTasks();
        assertEquals("Task 1", f.tv_task_serial.getText().toString());
        assertEquals("Class 11", f.chip_cls.getText().toString());
        assertEquals("Kinematics", f.chip_chapter.getText().toString());
        assertEquals("Watch Kinematics: basics", title(f, 0));
        assertEquals("~ 14mins", ((TextView) row(f, 0).findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals("Solve DPP: Kinematics", title(f, 1));
        // Two task chips means this subject has tasks 1 and 2 available.
        assertEquals(2, f.taskNumberAdapter.getItemCount());

        click(row(f, 0));
        Intent video = nextIntent(f.getActivity());
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://media.learning-app.example/v/11a.mp4", video.getStringExtra("VIDEOURL"));
        click(row(f, 1));
        Intent dpp = nextIntent(f.getActivity());
        assertEquals(DppPreviewActivity.class.getName(), dpp.getComponent().getClassName());
        assertEquals("dpp11", dpp.getStringExtra("DPP_ID"));

        // A DPP's marker is not toggled by hand: nothing changes here or at the server.
        click(row(f, 1).findViewById(R.id.iv_marker));
        settle();
        String token = AppPreferences.getInstance(f.context).getRandomString();
        JSONObject task = post("task", new JSONObject().put("subject", 1).put("taskID", "task11"), token);
        // The DPP subtask, at index 1, is still status 0 at the server after its marker was
        // clicked.
        assertEquals(0, task.getJSONObject("anTask").getJSONArray("subtasks").getJSONObject(1).getInt("status"));

        // Position 1 is the chip for Task 2, and it reloads the rows with that task's chapter.
        click(f.taskNumbersView.findViewHolderForAdapterPosition(1).itemView);
        waitForTask(f, "Task 2");
        assertEquals("Laws of Motion", f.chip_chapter.getText().toString());
        assertEquals("Watch Laws of Motion: basics", title(f, 0));

        click(f.mySubjectSelectionTabView.ocLabel);
        waitForTask(f, "Task 1");
        // Switching tabs stores the subject in lastSubjectSelected, here 7 for the organic
        // chemistry tab.
        assertEquals(7, AppPreferences.getInstance(f.context).preferences.getInt("lastSubjectSelected", 0));
        assertEquals("General Organic Chemistry", f.chip_chapter.getText().toString());
        // A video without a url is premium: its row offers the upgrade instead of the player.
        assertEquals("Watch General Organic Chemistry: advanced", title(f, 2));
        click(row(f, 2));
        // A video row without a URL starts no player and shows SwitchToPremiumFragment, titled
        // with the video.
        assertNull(nextIntent(f.getActivity()));
        SwitchToPremiumFragment premium = null;
        for (Fragment shown : f.getParentFragmentManager().getFragments())
            if (shown instanceof SwitchToPremiumFragment) premium = (SwitchToPremiumFragment) shown;
        assertEquals("Watch General Organic Chemistry: advanced", premium.titleView.getText().toString());
    }

    @Test
    public void markingSubtasksColoursTheirTaskChipByTheSummary() throws Exception {
        logIn();
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        // Submitting dpp11 before opening Tasks leaves Task 1 partly done: its DPP counts as done
        // and the video does not, so its chip starts yellow.
        post("fetchDPP", new JSONObject().put("id", "dpp11"), token);
        post("submitDPP", new JSONObject().put("id", "dpp11"), token);
        DashboardFragment f = openTasks();
        assertEquals(colour(R.color.master_task_yellow), chip(f, 1));

        // Marking the video as well completes Task 1, so the chip turns green and the server
        // stores status 1 for subtask 0.
        click(row(f, 0).findViewById(R.id.iv_marker));
        waitUntil(() -> chip(f, 1) == colour(R.color.master_task_green));
        JSONObject task = post("task", new JSONObject().put("subject", 1).put("taskID", "task11"), token);
        assertEquals(1, task.getJSONObject("anTask").getJSONArray("subtasks").getJSONObject(0).getInt("status"));

        // The task a chip loads is the one its marks count for.
        click(f.taskNumbersView.findViewHolderForAdapterPosition(1).itemView);
        waitForTask(f, "Task 2");
        // Task 2 has no marks yet, so its chip shows the not-selected colour.
        assertEquals(colour(R.color.chip_not_selected), chip(f, 2));
        click(row(f, 0).findViewById(R.id.iv_marker));
        waitUntil(() -> chip(f, 2) == colour(R.color.master_task_yellow));
        // Marking a subtask of Task 2 turns only that chip yellow; Task 1 stays green, so marks
        // count for the task the chip loaded.
        assertEquals(colour(R.color.master_task_green), chip(f, 1));
    }
}
