/*
 * Handles the result of toggling one subtask. A result of 1 marks it completed and 0 marks it not
 * completed, restyling the row's icon and title. Each matching entry in the fragment's
 * taskProgress gets the same status, and then the task summary is recomputed. A failure hides the
 * row's animation and shows an alert with the message.
 */
package app.dashboard.callbacks;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_TASKS.DashboardFragment;

import app.alert.CustomAlertDialog;
import app.content.model.SubTask;
import app.content.model.Task;
import app.network.response.ResultCallback;

public class SubtaskToggleCallback implements ResultCallback {
    public final SubTask subtask;
    public final Task task;
    public final ImageView icon;
    public final TextView title;
    public final LottieAnimationView animation;
    public final DashboardFragment fragment;

    public SubtaskToggleCallback(DashboardFragment fragment, ImageView icon, TextView title, SubTask subtask, Task task, LottieAnimationView animation) {
        this.fragment = fragment;
        this.icon = icon;
        this.title = title;
        this.subtask = subtask;
        this.task = task;
        this.animation = animation;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be an Integer, or the cast throws. Values other than 0 and 1 change
        // nothing.
        int res = (int) result;
        if (res == 1) {
            icon.setImageResource(R.drawable.subtask_completed);
            title.setPaintFlags(title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The same blue as the incomplete colour, but with alpha 0x88 (136 of 255, about 53%),
            // so completed titles look faded.
            title.setTextColor(Color.parseColor("#880a3d62"));

            // The loop does not stop at the first match, so every entry sharing the subtask id
            // gets the new status before the summary is rebuilt.
            for (int i = 0; i < fragment.taskProgress.analyticSubTasks.size(); i++) {
                if (fragment.taskProgress.analyticSubTasks.get(i).id.equals(subtask.id)) {
                    fragment.taskProgress.analyticSubTasks.get(i).status = 1;
                }
            }
            DashboardFragment.updateTaskSummary(fragment, task, fragment.taskProgress);

        } else if (res == 0) {
            icon.setImageResource(R.drawable.subtask_incompleted);
            // The mask clears only the strike-through bit and keeps every other paint flag.
            title.setPaintFlags(title.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            title.setTextColor(Color.parseColor("#0a3d62"));
            for (int i = 0; i < fragment.taskProgress.analyticSubTasks.size(); i++) {
                if (fragment.taskProgress.analyticSubTasks.get(i).id.equals(subtask.id)) {
                    fragment.taskProgress.analyticSubTasks.get(i).status = 0;
                }
            }
            DashboardFragment.updateTaskSummary(fragment, task, fragment.taskProgress);
        }
    }

    @Override
    public void onFailure(String message) {
        // The animation is hidden here only; the success path leaves it unchanged.
        animation.setVisibility(View.GONE);

        CustomAlertDialog customAlertDialog = CustomAlertDialog.newInstance(0, "OOPS!", message);
        customAlertDialog.show(fragment.getFragmentManager(), customAlertDialog.getTag());
    }
}
