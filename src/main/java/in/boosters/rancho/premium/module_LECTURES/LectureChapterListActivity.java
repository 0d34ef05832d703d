/*
 * Shows a tabbed lecture screen. It reads the Feature passed under "FEATURE", hands it to
 * showFeature, and links a BubbleTabBar to a ViewPager whose pages come from SubjectPagerAdapter.
 * Picking a tab moves the pager to a fixed page index.
 */
package in.boosters.rancho.premium.module_LECTURES;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.fxn.BubbleTabBar;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;

import app.content.model.Feature;
import app.lecture.SubjectPagerAdapter;

public class LectureChapterListActivity extends FeatureBaseActivity {

	public ViewPager viewPager;
	public ConstraintLayout rootLayout;
	public BubbleTabBar subjectTabBar;
	public SubjectPagerAdapter pagerAdapter;
	public Feature feature;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lecture_chapter_list);

		// If the intent or its "FEATURE" extra is absent, feature stays null and is still passed
		// to showFeature below.
		if (getIntent() != null)
			feature = (Feature) getIntent().getSerializableExtra("FEATURE");

		rootLayout = findViewById(R.id.mainView);
		rootLayout.setPadding(0, getStatusBarHeight(), 0, 0);

		showFeature(feature);


		subjectTabBar = findViewById(R.id.subject_tab_bar);

		viewPager = findViewById(R.id.viewpager);
		pagerAdapter = new SubjectPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// ViewPager keeps up to five pages on each side of the current one, so the subject pages
		// reached from the tabs are not rebuilt on every switch.
		viewPager.setOffscreenPageLimit(5);
		// setupBubbleTabBar ties the tab bar to the pager. The listener set next also maps tab ids
		// to page positions by hand.
		subjectTabBar.setupBubbleTabBar(viewPager);

		subjectTabBar.a(new e.m.a() {
			@Override
			public void a(int id) {
				// Tab ids map to fixed positions: physics 0, maths 1, ioc 2, oc 3, pc 4. Any other
				// id leaves the current page unchanged.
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
