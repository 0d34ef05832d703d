/*
 * Opens a feature screen whose content is a dashboard fragment. onCreate reads the Feature passed
 * under the "FEATURE" extra and hands it to showFeature. It then gives the main layout a top
 * padding of getStatusBarHeight() and puts a new DashboardFragment into the content_view
 * container.
 */
package in.boosters.rancho.premium.module_TASKS;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.content.model.Feature;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;

public class TasksActivity extends FeatureBaseActivity {

    public ConstraintLayout mainLayout;
    public DashboardFragment dashboardFragment;
    public FragmentManager fragmentManager;
    public Feature feature;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);

        // Without an intent, feature stays null and null is what showFeature receives.
        if (getIntent() != null) {
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");
        }

        showFeature(feature);
        FrameLayout contentView = findViewById(R.id.content_view);

        mainLayout = findViewById(R.id.mainView);
        mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        dashboardFragment = new DashboardFragment();


        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container already holds, so each run of onCreate,
        // including after recreation, ends with this fresh instance showing.
        fragmentTransaction1.replace(R.id.content_view, dashboardFragment);

        fragmentTransaction1.commit();

    }
}
