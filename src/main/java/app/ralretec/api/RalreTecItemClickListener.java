/*
 * Click handler for one day cell. It marks position as the selected day on the activity, then
 * renders the day's tasks taken from the shared per-day list at itemIndex.
 */
package app.ralretec.api;

import android.view.View;

import in.boosters.rancho.premium.module_RALRETEC.RalreTecActivity;

import java.util.ArrayList;

public class RalreTecItemClickListener implements View.OnClickListener {

    public final RalreTecActivity activity;
    public final int position;
    public final ArrayList<ArrayList<RalreTecTask>> items;
    public final int itemIndex;

    public RalreTecItemClickListener(RalreTecActivity activity, int position, ArrayList<ArrayList<RalreTecTask>> items, int itemIndex) {

        this.activity = activity;
        this.position = position;
        this.items = items;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View v) {

        RalreTecActivity.selectDay(activity, position);
        // items has the day-by-task shape the fetch listeners build. itemIndex must be below its
        // size, or get throws IndexOutOfBoundsException.
        activity.renderTasks(items.get(itemIndex));
    }
}
