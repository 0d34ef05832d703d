/*
 * Lets the user pick a subject and shows that subject's chapter list for practice. onCreate binds
 * views, reads the Feature extra, registers a listener on the subject tab view and shows the
 * chapter list for index 0. Each subject picked in the tab view goes to showSubjectFragment, which
 * builds the matching ChapterListFragment, keeps it in currentFragment and swaps it into
 * fragment_container. onClick calls onBackPressed when the back icon is tapped.
 */
package in.boosters.rancho.premium.module_UNLIMITEDPRACTICE;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.content.model.Feature;
import app.data.GlobalMethods;
import l.a.a.a.preferences.AppPreferences;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;
import in.boosters.rancho.premium.fragment.ChapterListFragment;
import in.boosters.rancho.premium.ui.MySubjectSelectionTabView;

public class QuickPracticeOptionsActivity extends FeatureBaseActivity implements View.OnClickListener {

    @BindView(R.id.parent)
    public ConstraintLayout mainLayout;
    public Fragment currentFragment;
    @BindView(R.id.top_bar_subject_selector)
    public MySubjectSelectionTabView top_bar_subject_selector;
    public Feature feature;
    public AppPreferences practicePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_practice_options);
        // Binding has to follow setContentView and come before mainLayout and
        // top_bar_subject_selector are used below, or those fields are still null.
        ButterKnife.bind(this);
        getApplicationContext();
        if (getIntent() != null) {
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");
        }
        showFeature(feature);
        practicePrefs = AppPreferences.getInstance(this);
        mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        int isPracticeConfigured = practicePrefs.preferences.getInt("isPracticeConfigured", 0);
        GlobalMethods.getInstance(this).getAppComponent();
        top_bar_subject_selector.setMySubjectSelectionTabViewListener(new MySubjectSelectionTabView.OnSubjectSelectedListener() {
            @Override
            public void onSubjectSelected(String subject) {
                showSubjectFragment(subject);
            }
        });
        top_bar_subject_selector.setSubject(1);
        // The fragment shown is the one newInstance returns, not the instance created to call it;
        // index 0 is the same list the "physics" key selects.
        currentFragment = new ChapterListFragment().newInstance(0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, currentFragment);
        fragmentTransaction.commit();

    }

    /**
     * Maps each subject key to a chapter-list index: physics 0, maths 1, ioc 2, oc 3, pc 4. For
     * example, "oc" puts newInstance(3) into the container. A key outside these five leaves
     * currentFragment as it was, and a null key throws NullPointerException at the switch.
     */
    public void showSubjectFragment(String subject) {
        switch (subject) {
            case "ioc": {
                currentFragment = new ChapterListFragment().newInstance(2);
                break;
            }
            case "physics": {
                currentFragment = new ChapterListFragment().newInstance(0);
                break;
            }
            case "pc": {
                currentFragment = new ChapterListFragment().newInstance(4);
                break;
            }
            case "maths": {
                currentFragment = new ChapterListFragment().newInstance(1);
                break;
            }
            case "oc": {
                currentFragment = new ChapterListFragment().newInstance(3);
                break;
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.ic_back: {
                onBackPressed();
                break;
            }
        }
    }
}
