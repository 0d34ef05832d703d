/*
 * Shows the all-chapters feature page: a layout padded at the top by the status bar height, and
 * the Feature from the FEATURE extra passed to showFeature. It also holds a ViewPager of chapter
 * lists fed by the ChapterPagerAdapter from app.chapter.view and linked to a BubbleTabBar. Unlike
 * the 200-question screen, it sets up no description text and no video button.
 */
package in.boosters.rancho.premium.module_ALLCHAPTERS;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.fxn.BubbleTabBar;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;

import app.content.model.Feature;
import app.chapter.view.ChapterPagerAdapter;

public class AllChaptersListActivity extends FeatureBaseActivity {

    public Feature feature;
    public BubbleTabBar tabBar;
    public ViewPager viewPager;
    public ChapterPagerAdapter chapterPagerAdapter;

    public ConstraintLayout mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_chapters_list);

        mainView = findViewById(R.id.mainView);
        mainView.setPadding(0,getStatusBarHeight(),0,0);

        if (getIntent() != null) {
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");
        }

        showFeature(feature);

        tabBar = (BubbleTabBar) findViewById(R.id.subject_tab_bar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        chapterPagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(chapterPagerAdapter);
        // With five subject pages and a limit of 5, no page is destroyed when the user moves
        // between them.
        viewPager.setOffscreenPageLimit(5);
        tabBar.setupBubbleTabBar(viewPager);

        tabBar.a(new e.m.a() {
            @Override
            public void a(int i) {
                // The ids physics, maths, ioc, oc and pc select pages 0 to 4 in that order; any
                // other value changes nothing.
                switch (i) {
                    case R.id.physics:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.maths:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.ioc:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.oc:
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.pc:
                        viewPager.setCurrentItem(4);
                        break;
                }
            }
        });

    }
}
