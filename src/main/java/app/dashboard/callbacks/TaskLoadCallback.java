/*
 * Unpacks the loaded task map into the DashboardFragment, one task and progress pair per key
 * prefix, after hiding the shimmer placeholder. It then picks the pair that matches the fragment's
 * subjectId, shows that task, and moves the task number strip to the task's order.
 */
package app.dashboard.callbacks;

import android.view.View;

import in.boosters.rancho.premium.module_TASKS.DashboardFragment;

import java.util.HashMap;

import app.alert.CustomAlertDialog;
import app.content.model.AnalyticTask;
import app.content.model.Task;
import app.network.response.ResultCallback;

public class TaskLoadCallback implements ResultCallback {

    public final DashboardFragment fragment;

    public TaskLoadCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.shimmerView.stopShimmer();
        fragment.shimmerView.setVisibility(View.GONE);
        // A key missing from the map leaves its field null.
        HashMap<String, Object> data = (HashMap<String, Object>) result;
        fragment.pendingTask = ((Task) data.get("P_TASK"));
        fragment.dailyProgress = ((AnalyticTask) data.get("P_AN_TASK"));
        fragment.previousTask = ((Task) data.get("IOC_TASK"));
        fragment.weeklyProgress = ((AnalyticTask) data.get("IOC_AN_TASK"));
        fragment.nextTask = ((Task) data.get("OC_TASK"));
        fragment.monthlyProgress = ((AnalyticTask) data.get("OC_AN_TASK"));
        fragment.lastTask = ((Task) data.get("PC_TASK"));
        fragment.subjectProgress = ((AnalyticTask) data.get("PC_AN_TASK"));
        fragment.firstTask = ((Task) data.get("M_TASK"));
        fragment.overallProgress = ((AnalyticTask) data.get("M_AN_TASK"));

        // These ids match the codes in Subject, for example 4 is MATHS there and selects the
        // M_TASK pair. Any other id keeps the previous selectedTask and taskProgress.
        if (fragment.subjectId == 1) {
            fragment.selectedTask = fragment.pendingTask;
            fragment.taskProgress = fragment.dailyProgress;
        }
        if (fragment.subjectId == 4) {
            fragment.selectedTask = fragment.firstTask;
            fragment.taskProgress = fragment.overallProgress;
        }
        if (fragment.subjectId == 5) {
            fragment.selectedTask = fragment.lastTask;
            fragment.taskProgress = fragment.subjectProgress;
        }
        if (fragment.subjectId == 6) {
            fragment.selectedTask = fragment.previousTask;
            fragment.taskProgress = fragment.weeklyProgress;
        }
        if (fragment.subjectId == 7) {
            fragment.selectedTask = fragment.nextTask;
            fragment.taskProgress = fragment.monthlyProgress;
        }
        DashboardFragment.showTask(fragment, fragment.selectedTask);
        try {
            // A null selected task, adapter or listener throws here and is swallowed, which skips
            // the rest of the steps. The order matters: set the selection, redraw, then scroll.
            fragment.taskNumberAdapter.selectedTask = fragment.selectedTask.order;
            fragment.taskNumberAdapter.notifyDataSetChanged();
            fragment.taskNumberAdapter.listener.scrollToTask(fragment.taskNumberAdapter.selectedTask);
        } catch(Exception e){}

    }

    @Override
    public void onFailure(String message) {
        CustomAlertDialog customAlertDialog = CustomAlertDialog.newInstance(0, "OOPS!", message);
        // getFragmentManager returns null once the fragment is detached. Any exception from show
        // is swallowed, so no alert appears.
        try {
            customAlertDialog.show(fragment.getFragmentManager(), customAlertDialog.getTag());
        } catch(Exception ex) {

        }
    }
}
