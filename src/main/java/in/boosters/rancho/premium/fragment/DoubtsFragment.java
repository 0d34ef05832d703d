/*
 * Hosts a two-tab pager of doubts, solved and unsolved, with each page a GenericDSRFragment of the
 * matching DsrType. onCreateView inflates and binds the tab layout and pager. It then attaches a
 * FragmentStatePagerAdapter built on the child fragment manager and links the tabs to the pager.
 * Page changes are reported to a DoubtsPageListener built with this fragment.
 */
package in.boosters.rancho.premium.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.dialogs.ui.DoubtsPageListener;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.QuickLinksDSRActivity;

public class DoubtsFragment extends Fragment {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    public FragmentManager childFragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doubts, container, false);
        ButterKnife.bind(this, view);

        getContext();

        // The pages are nested inside this fragment, so they are managed by its child fragment
        // manager, not the activity's.
        childFragmentManager = getChildFragmentManager();
        DoubtsPagerAdapter pagerAdapter = new DoubtsPagerAdapter(childFragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page, using getCount and getPageTitle from the
        // adapter.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new DoubtsPageListener(this));

        return view;
    }

    public class DoubtsPagerAdapter extends FragmentStatePagerAdapter {

        public DoubtsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so the pager only asks for positions 0 and 1; the null return is not
            // reached through it.
            switch (position) {
                case 0:
                    return GenericDSRFragment.newInstance(QuickLinksDSRActivity.DsrType.SOLVED);
                case 1:
                    return GenericDSRFragment.newInstance(QuickLinksDSRActivity.DsrType.UNSOLVED);
            }

            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 is titled "Unsolved", which matches getItem for the two
            // real pages.
            if (position == 0) {
                return "Solved";
            } else {
                return "Unsolved";
            }
        }
    }
}
