/*
 * Opens GoalSetupActivity from the wall fragment on click, taking its context from getActivity()
 * rather than a stored field, so it needs only an attached fragment.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import in.boosters.rancho.premium.activity.GoalSetupActivity;

public class GoalSetupClickListener implements View.OnClickListener {
    public final WallFragment fragment;


    public GoalSetupClickListener(WallFragment wallFragment) {
        this.fragment = wallFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), GoalSetupActivity.class);
        fragment.startActivity(intent);
    }
}
