/*
 * Shows a feature page for the 200-question formula, with a button for an explainer video and a
 * chapter list split across five subject pages. The Feature passed as the FEATURE extra goes to
 * showFeature, and its description is written into descriptionView; both come from
 * FeatureBaseActivity. A ChapterPagerAdapter feeds the ViewPager, and the BubbleTabBar is bound to
 * that pager. An anonymous e.m.a passed to tabBar.a switches the pager page according to the id it
 * receives.
 */
package in.boosters.rancho.premium.module_200QUESTIONFORMULA;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.fxn.BubbleTabBar;
import com.google.android.material.button.MaterialButton;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;

import app.content.model.Feature;
import app.main.core.base.chapters.ChapterPagerAdapter;

public class _200QuestionFormulaChapterListsActivity extends FeatureBaseActivity {

    public Feature feature;
    public BubbleTabBar tabBar;
    public ViewPager viewPager;
    public ChapterPagerAdapter chapterPagerAdapter;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__200_question_formula_chapter_lists);
        context = this;

        if (getIntent() != null) {
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");
        }

        showFeature(feature);

        descriptionView.setText(feature.description);

        Button videoWatchButton = (MaterialButton) findViewById(R.id.btn_watch_video);
        videoWatchButton.setVisibility(View.VISIBLE);
        // Opening the vnd.youtube URI needs an installed app that handles it. Any exception from
        // startActivity, such as when no such app exists, becomes a long toast instead of a crash.
        videoWatchButton.setOnClickListener(view -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + "sZka6Xu2RyM")));
            } catch (Exception e) {
                Toast.makeText(context, "oops. Youtube App is required to play the video", Toast.LENGTH_LONG).show();
            }
        });

        tabBar = (BubbleTabBar) findViewById(R.id.subject_tab_bar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        chapterPagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(chapterPagerAdapter);
        // There are five subject pages, and a limit of 5 on each side keeps every page alive once
        // it has been created, so moving between them does not rebuild them.
        viewPager.setOffscreenPageLimit(5);
        tabBar.setupBubbleTabBar(viewPager);

        tabBar.a(new e.m.a() {
            @Override
            public void a(int i) {
                // The received id maps to a page index: physics 0, maths 1, ioc 2, oc 3, pc 4. Any
                // other value leaves the current page as it is.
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
