/*
 * Hosts a single DoubtFragment in the content container, with top padding equal to the status bar
 * height so the content starts below the status bar.
 */
package in.boosters.rancho.premium.module_DOUBT;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.doubt.solver.DoubtFragment;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

public class AskDoubtActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public DoubtFragment doubtFragment;
    public ConstraintLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_doubt);

        contentLayout = (ConstraintLayout) findViewById(R.id.content);
        contentLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the tagged fragment, so a
        // new DoubtFragment is added only when none exists and the screen never ends up with two.
        doubtFragment = (DoubtFragment) fragmentManager.findFragmentByTag("myFragmentTag");
        if (doubtFragment == null) {
            doubtFragment = new DoubtFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.content, doubtFragment, "myFragmentTag").commit();
        }
    }
}
