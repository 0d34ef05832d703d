/*
 * Shows a subject-by-subject chapter picker: a ViewPager backed by a ResultsPagerAdapter holds one
 * page per subject, and a BubbleTabBar is linked to it for switching. onCreate first reads the
 * Feature passed under the "FEATURE" intent extra and hands it to showFeature, then builds the
 * pager and tab bar. The tab ids for physics, maths, ioc, oc and pc map to pages 0 to 4 in that
 * order.
 */
package in.boosters.rancho.premium.module_DEADLYZONE;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.fxn.BubbleTabBar;

import app.valrera.results.ResultsPagerAdapter;
import app.content.model.Feature;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;

/*
DeadlyZone chapter choosing screen with one tab per subject
 */
public class DeadlyZoneChooseChapterActivity extends FeatureBaseActivity {
    public BubbleTabBar subjectTabBar;
    public ViewPager viewPager;

    public ResultsPagerAdapter pagerAdapter;

    public Feature feature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deadly_zone_choose_chapter);

        if (this.getIntent() != null) {
            // When there is no intent, feature stays null and that null is still passed to
            // showFeature.
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");
        }

        showFeature(feature);

        subjectTabBar = (BubbleTabBar) findViewById(R.id.subject_tab_bar);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        pagerAdapter = new ResultsPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 puts every other page in range from any of the five pages, so each subject
        // page stays alive once it has been created.
        viewPager.setOffscreenPageLimit(5);

        subjectTabBar.setupBubbleTabBar(viewPager);
        // The callback maps each listed tab id to a page index; any other id leaves the current
        // page unchanged.
        subjectTabBar.a(new e.m.a() {
            @Override
            public void a(int id) {
                switch (id) {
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
