/*
 * Shows three tabbed lists of extra videos, Physics, Chemistry and Maths, each page an
 * ExtraVideoListFragment created with its position as index. ButterKnife binds the tab layout,
 * pager and back button once the layout is set. The TabLayout takes its labels from the adapter's
 * page titles, and ExtraVideosBackClickListener handles the back button.
 */
package in.boosters.rancho.premium.activity.support;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.fragment.ExtraVideoListFragment;

import app.presentation.support.ExtraVideosBackClickListener;

public class ExtraVideosListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_layout) public TabLayout tabLayout;
    @BindView(R.id.view_pager) public ViewPager viewPager;
    @BindView(R.id.ib_back)
    public ImageButton ib_back;
    public ConstraintLayout mainView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_videos_list);
        // Binding has to come after setContentView, because the annotated views are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        getApplicationContext();

        ExtraVideosPagerAdapter extraVideosPagerAdapter = new ExtraVideosPagerAdapter(getSupportFragmentManager());
        // Linking the tabs before the adapter is set still works: setupWithViewPager listens for
        // adapter changes and builds the tabs once the adapter arrives.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(extraVideosPagerAdapter);

        int paddingTop = getStatusBarHeight();
        mainView = (ConstraintLayout) findViewById(R.id.mainView);
        mainView.setPadding(0, paddingTop, 0, 0);
        // A limit of 3 covers all three pages, so none of them is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        ib_back.setOnClickListener(new ExtraVideosBackClickListener(this));

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Each position maps to the same index in newInstance and in the tab title, so the list under
     * "Chemistry" is built with index 1.
     */
    public class ExtraVideosPagerAdapter extends FragmentPagerAdapter {
        public ExtraVideosPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ExtraVideoListFragment extraVideoListFragment = new ExtraVideoListFragment();
                    return extraVideoListFragment.newInstance(0);
                case 1:
                    extraVideoListFragment = new ExtraVideoListFragment();
                    return extraVideoListFragment.newInstance(1);
                case 2:
                    extraVideoListFragment = new ExtraVideoListFragment();
                    return extraVideoListFragment.newInstance(2);
                default:
                    return null;
            }
        }

        /**
         * Supplies the tab labels that setupWithViewPager reads from the adapter.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Physics";
                case 1:
                    return "Chemistry";
                case 2:
                    return "Maths";
                default:
                    return null;

            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
