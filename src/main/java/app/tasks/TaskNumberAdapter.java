package app.tasks;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import org.json.JSONException;

import app.content.model.TaskNumItem;
import app.core.mp4.ColorUtils;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_TASKS.DashboardFragment;

/**
 * The strip of task number chips on the dashboard. A chip's colour shows its task's status (1 all
 * subtasks done, 2 some, 0 none), the selected task gets an outline, and a tap loads that task.
 */
public class TaskNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<TaskNumItem> items;
    public DashboardFragment listener;
    /**
     * 1-based order of the highlighted task, compared with each item's serial. 0 highlights none.
     */
    public int selectedTask = 0;

    public TaskNumberAdapter(ArrayList<TaskNumItem> items, DashboardFragment listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Chip chip = new Chip(parent.getContext());
        chip.setCheckedIconVisible(false);
        chip.setChipStrokeColorResource(R.color.colorPrimary);
        return new RecyclerView.ViewHolder(chip) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskNumItem item = items.get(position);
        Chip chip = (Chip) holder.itemView;
        chip.setText(String.valueOf(item.serial));
        chip.setChipBackgroundColorResource(item.status == 1 ? R.color.master_task_green
                : item.status == 2 ? R.color.master_task_yellow : R.color.chip_not_selected);
        chip.setChipStrokeWidth(item.serial == selectedTask ? ColorUtils.dpToPx(chip.getContext(), 2) : 0);
        chip.setOnClickListener(v -> {
            try {
                listener.loadTask(item.taskId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
