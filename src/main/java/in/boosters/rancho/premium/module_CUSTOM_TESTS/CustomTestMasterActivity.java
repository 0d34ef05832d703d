/*
 * Lets the user either build a custom test in three steps or browse previously created custom
 * tests. Two CheckableCards switch between a ViewPager holding chapter, difficulty and time-limit
 * fragments and a grid of earlier tests loaded through MockTestApi. onNextClicked reads each
 * fragment's public selection field and advances only when the current step is valid. On the last
 * step it re-checks all three before startCustomTest hands chapters, difficulties and duration to
 * MockTestActivity. currentStep mirrors the pager page and is updated by both the page listener
 * and onNextClicked.
 */
package in.boosters.rancho.premium.module_CUSTOM_TESTS;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;
import in.boosters.rancho.premium.widgets.CheckableCard;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.response.MockTestApi;
import app.network.response.ResultCallback;

import app.test.model.LeanTest;

import app.mocktest.ui.TestListAdapter;

import l.a.a.a.chapterselect.ChapterSelectionFragment;
import l.a.a.a.chapterselect.DifficultyFragment;
import l.a.a.a.chapterselect.TimeLimitFragment;

import org.json.JSONException;

public class CustomTestMasterActivity extends BaseActivity {

    public ConstraintLayout mainLayout;

    public ChapterSelectionFragment chapterFragment;
    public DifficultyFragment difficultyFragment;
    public TimeLimitFragment durationFragment;
    public MaterialButton nextButton;
    public ViewPager viewPager;
    /**
     * 0 chapters, 1 difficulty, 2 duration; the same index as the pager page.
     */
    public int currentStep = 0;
    public CheckableCard createOwnCard, previousTestsCard;

    public ArrayList<Integer> difficulties = new ArrayList<>();
    public ArrayList<String> chapters = new ArrayList<>();
    /**
     * Default of 60, replaced when the time-limit fragment reports a nonzero value.
     */
    public int duration = 60;

    public ConstraintLayout previousPapersLayout;
    /**
     * Replaced as a whole by the list that loadCustomTests receives.
     */
    public ArrayList<LeanTest> customTests = new ArrayList<>();
    public TestListAdapter testsAdapter;
    public LottieAnimationView loadingAnimation;
    public RecyclerView testsList;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_test_master);

        mainLayout = findViewById(R.id.mainView);
        mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        previousPapersLayout = findViewById(R.id.view_previouscustompapers);
        loadingAnimation = findViewById(R.id.infinte_loading);
        emptyText = findViewById(R.id.empty_rv);
        testsList = findViewById(R.id.rv);
        testsList.setHasFixedSize(true);
        // Earlier tests are laid out in two vertical staggered columns.
        testsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        testsAdapter = new TestListAdapter(this, customTests);
        testsList.setAdapter(testsAdapter);

        // Fetched once on open while the create tab is showing, and again on each tap of the
        // previous-tests card.
        try{
            loadCustomTests();
        }
        catch (JSONException exception){
            exception.printStackTrace();
        }

        nextButton = findViewById(R.id.btn);
        // Each fragment is created once with an empty Bundle and kept in a field; the pager
        // adapter returns these instances and onNextClicked reads their selections.
        ChapterSelectionFragment fragment = new ChapterSelectionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        this.chapterFragment = fragment;
        DifficultyFragment difficultyFragment = new DifficultyFragment();
        Bundle bundle2 = new Bundle();
        difficultyFragment.setArguments(bundle2);
        this.difficultyFragment = difficultyFragment;
        TimeLimitFragment durationFragment = new TimeLimitFragment();
        Bundle bundle3 = new Bundle();
        durationFragment.setArguments(bundle3);
        this.durationFragment = durationFragment;
        this.viewPager = findViewById(R.id.viewpager);
        // With three pages, a limit of 3 keeps every page's fragment in memory, so earlier
        // selections stay available while moving between pages.
        this.viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TestPagerAdapter(getSupportFragmentManager()));
        this.nextButton.setOnClickListener(this::onNextClicked);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float f, int i2) {
            }

            public void onPageScrollStateChanged(int i) {
            }

            // Swipes also set currentStep, so the next button always acts on the visible page;
            // labels count steps out of three.
            public void onPageSelected(int i) {
                CustomTestMasterActivity.this.currentStep = i;
                if (i == 0) {
                    CustomTestMasterActivity.this.nextButton.setText("NEXT (1/3)");
                } else if (i == 1) {
                    CustomTestMasterActivity.this.nextButton.setText("NEXT (2/3)");
                } else if (i == 2) {
                    CustomTestMasterActivity.this.nextButton.setText("Finish (3/3)");
                }
            }
        });

        createOwnCard = findViewById(R.id.checkableCreateYourOwnTest);
        previousTestsCard = findViewById(R.id.checkablePreviousCustomTests);
        // The create tab is the selected one when the screen opens.
        createOwnCard.setChecked(true);

        previousTestsCard.setOnClickListener(view -> {
            previousTestsCard.setChecked(true);
            createOwnCard.setChecked(false);
            showPreviousTests();
            try{
                loadCustomTests();
            }
            catch (JSONException exception){
                exception.printStackTrace();
            }
        });

        createOwnCard.setOnClickListener(this::onCreateOwnClicked);
    }

    /**
     * On steps 0 and 1 only that step's selection is checked before moving one page on. Step 2
     * re-reads all three fragments in order (chapters, difficulty, duration) and jumps back to the
     * first failing page; with 2 chapters chosen it returns to page 0 even if difficulty and
     * duration are set.
     */
    public void onNextClicked(View view) {
        int currentStep;

        int i = this.currentStep;
        if (i != 0) {
            if (i == 1) {
                if (this.difficultyFragment.selectedLevels.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Please select a difficulty level", Toast.LENGTH_LONG).show();
                } else {
                    this.difficulties = this.difficultyFragment.selectedLevels;
                    currentStep = this.currentStep + 1;
                    this.currentStep = currentStep;
                    this.viewPager.setCurrentItem(currentStep);
                }
            } else if (i == 2) {
                int timeLimit = this.durationFragment.timeLimit;
                if (timeLimit == 0) {
                    Toast.makeText(getApplicationContext(), "Please select duration of the test", Toast.LENGTH_LONG).show();
                } else {
                    this.duration = timeLimit;
                }
                this.chapters = this.chapterFragment.selectedChapters;
                // Fewer than 3 chapters, e.g. 2, sends the pager back to page 0 with the chapter
                // message.
                if (this.chapterFragment.selectedChapters.size() < 3) {
                    this.currentStep = 0;
                    this.viewPager.setCurrentItem(0);
                    Toast.makeText(getApplicationContext(), "Select atleast 3 Chapters", Toast.LENGTH_LONG).show();
                } else if ((this.difficulties = this.difficultyFragment.selectedLevels).size() == 0) {
                    this.currentStep = 1;
                    this.viewPager.setCurrentItem(1);
                    Toast.makeText(getApplicationContext(), "Please select a difficulty level", Toast.LENGTH_LONG).show();
                } else if ((this.duration = this.durationFragment.timeLimit) == 0) {
                    this.currentStep = 2;
                    this.viewPager.setCurrentItem(2);
                    Toast.makeText(getApplicationContext(), "Please select duration of the test", Toast.LENGTH_LONG).show();
                } else {
                    // Reached only when chapters, difficulty and duration all pass; return skips
                    // the trailing code.
                    startCustomTest();
                    return;
                }

            }
        } else if (this.chapterFragment.selectedChapters.size() < 3) {
                Toast.makeText(getApplicationContext(), "Select atleast 3 Chapters", Toast.LENGTH_LONG).show();
        } else {
                this.chapters = this.chapterFragment.selectedChapters;
                currentStep = this.currentStep + 1;
                this.currentStep = currentStep;
                this.viewPager.setCurrentItem(currentStep);
        }
        return;
    }

    public void onCreateOwnClicked(View view){
        previousTestsCard.setChecked(false);
        createOwnCard.setChecked(true);
        viewPager.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        previousPapersLayout.setVisibility(View.GONE);
    }

    /**
     * Requests only the customTests filter. The success map's CUSTOM_TESTS entry replaces both
     * customTests and the adapter's list, and all UI updates happen inside the callback once the
     * fetch completes.
     */
    public final void loadCustomTests() throws JSONException {
        ArrayList<String> filter = new ArrayList<String>();
        filter.add("customTests");
        MockTestApi.getInstance().fetchPreviousPapers(filter, this, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                HashMap<String, Object> resultMap = (HashMap<String, Object>) result;
                customTests = (ArrayList<LeanTest>) resultMap.get("CUSTOM_TESTS");
                Log.i("CUSTOMTESTS", "Lean Tests : " + customTests);
                testsAdapter.tests = customTests;
                testsAdapter.notifyDataSetChanged();
                loadingAnimation.setVisibility(View.GONE);

                testsList.setVisibility(View.VISIBLE);
                testsAdapter.tests= customTests;
                testsAdapter.notifyDataSetChanged();

                // With no tests, the grid is hidden and a message pointing to the create tab is
                // shown instead.
                if(customTests.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("No Tests. Create your own Test from the left tab"+ "\n" + "⬅️");
                    testsList.setVisibility(View.GONE);

                }
                // Scrolls to the first test whose analysisStatus is 0 or 2, or to position 0 if
                // none matches; statuses [1, 1, 2, 0] scroll to index 2.
                int j = 0;
                for(int i = 0; i < customTests.size(); i++) {
                    if (customTests.get(i).analysisStatus == 2 || customTests.get(i).analysisStatus == 0){
                        j = i;
                        break;
                    }
                }
                testsList.scrollToPosition(j);
                loadingAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String error) {
                // On failure the loading animation is hidden so the screen does not stay in a
                // loading state, and a toast reports the error.
                Log.i("CUSTOMTESTS", "Error in fetching Custom Tests");
                loadingAnimation.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Could not load previous tests", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Hides the builder pager and its button and shows the earlier-tests panel; onCreateOwnClicked
     * reverses this.
     */
    public final void showPreviousTests(){
        viewPager.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        previousPapersLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The lists go into the Intent as Serializable extras under the CUSTOM_ keys, and finish
     * removes this screen so going back from the test skips it.
     */
    public final void startCustomTest() {
        Intent intent = new Intent(this, MockTestActivity.class);
        intent.putExtra("IS_CUSTOM_TEST", true);
        intent.putExtra("CUSTOM_DIFFICULTY", this.difficulties);
        intent.putExtra("CUSTOM_CHAPTERS", this.chapters);
        intent.putExtra("CUSTOM_DURATION", this.duration);
        startActivity(intent);
        finish();
    }

    public class TestPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public TestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 0 maps to chapters, 1 to difficulty and 2 to duration; any other position falls back to
         * the chapter fragment.
         */
        public Fragment getItem(int position) {
            if (position != 0) {
                return position != 1 ? position != 2 ? CustomTestMasterActivity.this.chapterFragment : CustomTestMasterActivity.this.durationFragment : CustomTestMasterActivity.this.difficultyFragment;
            }
            return CustomTestMasterActivity.this.chapterFragment;
        }

        /**
         * Fixed at three pages, matching the three steps that onNextClicked handles.
         */
        public int getCount() {
            return 3;
        }
    }
}
