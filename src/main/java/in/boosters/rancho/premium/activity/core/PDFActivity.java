/*
 * Shows a three-page pager of subject PDF lists, Physics, Chemistry and Maths, with tabs linked to
 * the pager. ButterKnife.bind fills in the tab layout, pager and back button after setContentView.
 * onCreate then connects them to a SubjectPagerAdapter, and the back button hands control to a
 * PdfBackClickListener built on this activity. The TabLayout.OnTabSelectedListener methods are all
 * empty.
 */
package in.boosters.rancho.premium.activity.core;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.fragment.SubPdfFragment;

import java.util.ArrayList;
import java.util.List;

import app.presentation.controls.PdfBackClickListener;

public class PDFActivity extends BaseActivity implements TabLayout.OnTabSelectedListener
{

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @BindView(R.id.ib_back)
    public ImageButton ib_back;

    public RelativeLayout rootLayout;

    public class SubjectPagerAdapter extends FragmentPagerAdapter
    {
        public SubjectPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            // The count is fixed at three, so the pager only asks for positions 0 to 2.
            // getPageTitle returns null for any other position.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            String title = null;

            switch (position)
            {
                case 0:
                    title = "Physics";
                    break;
                case 1:
                    title = "Chemistry";
                    break;
                case 2:
                    title = "Maths";
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Every page is a new SubPdfFragment. Pages differ only in the position passed to
            // newInstance.
            Fragment fragment = null;

            switch (position)
            {
                case 0:
                    fragment = new SubPdfFragment().newInstance(position);
                    break;
                case 1:
                    fragment = new SubPdfFragment().newInstance(position);;
                    break;
                case 2:
                    fragment = new SubPdfFragment().newInstance(position);;
                    break;
            }

            return fragment;
        }
    }

    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        // Binding has to follow setContentView, because the views are looked up in the content
        // view that call installs.
        ButterKnife.bind(this);
        Context context = getApplicationContext();


        rootLayout = findViewById(R.id.mainView);
        // The root is padded at the top by getStatusBarHeight() and nowhere else.
        rootLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        SubjectPagerAdapter adapter = new SubjectPagerAdapter(getSupportFragmentManager());

        // The tab layout takes its labels from the adapter's getPageTitle. It follows the pager's
        // adapter, so setting the adapter after linking still produces the three tabs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);

        ib_back.setOnClickListener(new PdfBackClickListener(this));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    @Override
    public void onTabSelected(TabLayout.Tab tab) {}
}
