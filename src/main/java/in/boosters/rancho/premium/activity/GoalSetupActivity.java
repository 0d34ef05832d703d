/*
 * Hosts a GoalSetupFragment whose callback sends the user back through onBackPressed. On a fresh
 * start the fragment is added under tag "fragment"; after recreation, the fragment the
 * FragmentManager restored is reused instead.
 */
package in.boosters.rancho.premium.activity;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.goal.GoalSetupFragment;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

public class GoalSetupActivity extends BaseActivity {
    public ConstraintLayout mainLayout;

    public GoalSetupFragment goalFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_setup);

        mainLayout = findViewById(R.id.mainView);
        mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        ConstraintLayout container = findViewById(R.id.fragment_container);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A restored fragment is rebuilt without its constructor arguments, so the callback is
        // reattached here. Returning early keeps a second fragment from being added over the
        // first.
        if (savedInstanceState != null && fragmentManager.findFragmentByTag("fragment") != null) {
            goalFragment = (GoalSetupFragment) fragmentManager.findFragmentByTag("fragment");
            goalFragment.setupCallback = this::onBackPressed;
            return;
        }
        goalFragment = new GoalSetupFragment(this::onBackPressed);
        FragmentTransaction manager = fragmentManager.beginTransaction();
        manager.add(R.id.fragment_container, goalFragment, "fragment");
        manager.commit();
    }

    public interface BackCallback {
        void onBack();
    }
}
