/*
 * Runs a four-page signup flow: a ViewPager fed by SignupPagerAdapter, which builds one
 * SignupStepFragment per position and sets its pageIndex, plus a StepperIndicator bound to the
 * same pager to show progress. Each fragment picks its layout from pageIndex: page 0 inflates
 * register1_beta and pages 1 to 3 inflate fragment_signup_5. The fragment writes pageIndex to its
 * saved state and reads it back, so a recreated page keeps its layout.
 */
package in.boosters.rancho.premium.activity.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.badoualy.stepperindicator.StepperIndicator;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

public class SignupActivity extends BaseActivity {

    public ConstraintLayout mainView;
    public ViewPager viewPager;
    public StepperIndicator stepIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup2);

        mainView = (ConstraintLayout) findViewById(R.id.mainview);
        // Top padding equal to the status bar height keeps the content from drawing under the
        // status bar.
        mainView.setPadding(0, getStatusBarHeight(), 0, 0);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        stepIndicator = findViewById(R.id.stepperIndicator);
        // The step count read back through getAdapter() below comes from this adapter's four
        // pages.
        SignupPagerAdapter adapter = new SignupPagerAdapter(this,
            getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        stepIndicator.setViewPager(viewPager);
        stepIndicator.setViewPager(viewPager, viewPager.getAdapter().getCount()-1);
        // With getCount() returning 4 the indicator shows four steps, and it starts on step 0.
        stepIndicator.setStepCount(viewPager.getAdapter().getCount());
        stepIndicator.setCurrentStep(0);
    }

    public static class SignupStepFragment extends Fragment {

        /**
         * The adapter sets this right after construction. It defaults to 0, which selects
         * register1_beta.
         */
        public int pageIndex = 0;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The system recreates the fragment without going through the adapter, so this saved
            // value is what restores the page. Without it, every restored page would fall back to
            // 0.
            if (savedInstanceState != null) {
                pageIndex = savedInstanceState.getInt("pageIndex", pageIndex);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("pageIndex", pageIndex);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // This layout stays in place for any pageIndex outside 0 to 3, since the default case
            // leaves it unchanged.
            View view = inflater.inflate(R.layout.fragment_signup_5, container, false);

            switch (pageIndex) {
                case 0:
                    view = inflater.inflate(R.layout.register1_beta, container, false);
                    break;

                case 1:
                    view = inflater.inflate(R.layout.fragment_signup_5, container, false);
                    break;

                case 2:
                    view = inflater.inflate(R.layout.fragment_signup_5, container, false);
                    break;

                case 3:
                    view = inflater.inflate(R.layout.fragment_signup_5, container, false);
                    break;

                default:
                    break;
            }

            return view;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions it has no fragment for yet, so
     * pageIndex is set once per page when that page is first built.
     */
    public class SignupPagerAdapter extends FragmentPagerAdapter {

        public SignupPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * For example, position 2 yields a fragment with pageIndex 2, which inflates
         * fragment_signup_5. A position outside 0 to 3 falls through and returns the fragment with
         * its default pageIndex of 0.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new SignupActivity.SignupStepFragment();
            switch (position) {
                case 0:
                    SignupActivity.SignupStepFragment fragment1 = (SignupActivity.SignupStepFragment) fragment;
                    fragment1.pageIndex = 0;
                    return fragment1;
                case 1:
                    SignupActivity.SignupStepFragment fragment2 = (SignupActivity.SignupStepFragment) fragment;
                    fragment2.pageIndex = 1;
                    return fragment2;
                case 2:
                    SignupActivity.SignupStepFragment fragment3 = (SignupActivity.SignupStepFragment) fragment;
                    fragment3.pageIndex = 2;
                    return fragment3;
                case 3:
                    SignupActivity.SignupStepFragment fragment4 = (SignupActivity.SignupStepFragment) fragment;
                    fragment4.pageIndex = 3;
                    return fragment4;
            }

            return fragment;
        }

    }
}
