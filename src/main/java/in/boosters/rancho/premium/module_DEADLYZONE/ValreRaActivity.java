/*
 * Runs a chapter challenge screen with one question fragment per tab in a pager that cannot be
 * swiped, plus Next, a question-list sheet, a per-question mark sheet and a submit button. Setup
 * runs in onCreate only when storage permission is granted, and it ends by asking for the
 * challenge with a load callback that receives this activity. Per-question state lives in parallel
 * lists (tab status, doubt, star, time spent), filled by addTab and indexed like tabFragments and
 * quizSession.questions. Answer, remark, doubt and star changes go to the server as they happen,
 * keyed by the question at currentIndex. submitTest sends the chapter and, on success, opens the
 * results screen.
 */
package in.boosters.rancho.premium.module_DEADLYZONE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import app.alert.CustomAlertDialog;
import app.quiz.callbacks.AnswerChangeListener;
import app.quiz.callbacks.OptionListener;
import app.quiz.callbacks.QuestionNavListener;
import app.data.GlobalMethods;
import app.valrera.results.ChallengeLoadCallback;
import app.valrera.results.TabSelectListener;
import app.valrera.model.ValreRaData;
import app.dialog.QuestionDetailSheet;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.ChapterChallengeApi;
import app.network.response.ChapterChallengeCallback;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.core.mp4.ColorUtils;

import androidx.fragment.app.FragmentStatePagerAdapter;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.module_DPP.fragment.BottomSheetQuestionFragment;
import in.boosters.rancho.premium.ui.AppViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own touch, click, option, answer and question-pick listener, so the sheets
 * and fragments it opens report back to the methods below.
 */
public class ValreRaActivity extends BaseActivity implements View.OnTouchListener, BottomSheetQuestionFragment.QuestionSelectListener, OptionListener, View.OnClickListener, AnswerChangeListener {

    /**
     * Set in onCreate, only on the permission-granted path, from the REATTEMPT extra (false if
     * absent), and passed with chapterName to the challenge fetch.
     */
    public Boolean isReattempt;
    public String chapterName;
    /**
     * View Pager along with Tab Layout to show one question per tab.
     */
    public AppViewPager viewPager;
    public TabLayout tabLayout;
    public ConstraintLayout loadingLayout;
    public ViewGroup tabContainer;
    public ChallengePagerAdapter pagerAdapter;
    /**
     * tabStatuses : to store whether a question is <Correct> or <Incorrect> or <Unattempted>
     */
    public ArrayList<Integer> tabStatuses = new ArrayList<>();
    /**
     * Doubt mark per question: 0 is none, 1 is drawn as a red dot and 2 as a green dot; addTab
     * stores a server value of -1 as 0.
     */
    public ArrayList<Integer> doubtStatuses = new ArrayList<>();
    /**
     * Star flag per question, switched between 0 and 1 by onIndexChanged.
     */
    public ArrayList<Integer> starStatuses = new ArrayList<>();
    /**
     * Last recorded timer value per question, or 0 when that question's timer array is empty.
     */
    public ArrayList<Long> timeSpents = new ArrayList<>();
    /**
     * Holds the most recent mark sheet; each press of the mark button replaces it with a new one.
     */
    public QuestionDetailSheet markFragment;
    /**
     * Set to this activity in onCreate and handed to every mark sheet, so the sheet's option
     * callbacks land in onOptionSelected and the other listener methods here.
     */
    public OptionListener listener;
    public Context context;
    /**
     * The pager adapter reads its page count and pages straight from this list, so tab i always
     * shows tabFragments[i].
     */
    public final List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Bottom Navigation Views
     * submitText : Button which is used to finish the test.
     */
    public TextView submitText;
    public View bottomBar;
    public TextView nextButton;
    public ImageButton markButton;
    public ImageButton allQuestionsButton;
    public ImageButton zoomButton;
    /**
     * CurrentIndex tells about the user position in tab ranging from 0 to totalSize-1
     */
    public int currentIndex;
    public int timerSeconds;
    public long elapsedTime;
    /**
     * Loaded challenge: questions, per-question timings (timer, doubt, star, remarks), chapter and
     * status; status 1 is treated as already submitted by submitTest and the top button.
     */
    public ValreRaData quizSession;
    public Toolbar toolbar;


    /**
     * Moves back one question and does nothing on the first. For example, index 3 goes to 2, and
     * index 0 returns at once.
     */
    @Override
    public void onReset() {
        if (currentIndex == 0) {
            return;
        } else {
            currentIndex -= 1;
            viewPager.setCurrentItem(currentIndex);
            // Every tab is rebuilt, not only the old and new ones, because createTabView bakes the
            // current-item colour into each new view.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                TabLayout.Tab t = tabLayout.getTabAt(i);
                t.setCustomView(null);
                t.setCustomView(createTabView(i, doubtStatuses.get(i), tabStatuses.get(i)));

            }
        }
    }

    /**
     * Appends question index's state to each parallel list and redraws its tab if one exists. The
     * lists are appended to and then read at index, so calls must come in order 0, 1, 2… with
     * index equal to the list size before the call.
     */
    public void addTab(int index) {
        // Time spent is the last element of the timer array: {12, 30, 45} gives 45, and an empty
        // array gives 0.
        timeSpents.add(quizSession.timings.get(index).timer.length > 0 ? quizSession
                .timings.get(index).timer[quizSession.timings.get(index).timer.length - 1] : 0L);
        // A doubt of -1 from the session is stored as 0, the no-doubt state.
        if (quizSession.timings.get(index).doubt == -1) {
            doubtStatuses.add(0);
        } else {
            doubtStatuses.add(quizSession.timings.get(index).doubt);
        }
        starStatuses.add(quizSession.timings.get(index).getStar());
        // Each new tab starts at status 4, which is neither 0 (red) nor 1 (green), so its number
        // keeps the position colour.
        tabStatuses.add(4);
        // getTabAt returns null when the strip has no tab at this index; in that case only the
        // lists are filled.
        TabLayout.Tab t = tabLayout.getTabAt(index);
        if (t != null) {
            t.setCustomView(null);
            t.setCustomView(createTabView(index, doubtStatuses.get(index), tabStatuses.get(index)));
        }
    }

    /**
     * Serves pages straight from tabFragments, so a fragment must be in that list before the pager
     * asks for its position.
     */
    public class ChallengePagerAdapter extends FragmentStatePagerAdapter {

        public ChallengePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }
    }

    /**
     * Builds a fresh square tab view, action-bar height on each side, labelled with the 1-based
     * question number. The text colour is chosen in two steps: first blue for the pager's current
     * item or the tertiary colour otherwise, then red for tabStatus 0 or green for 1. For example,
     * current position 4 with status 4 shows a blue "5".
     */
    public final View createTabView(final int tabPosition, int doubt, int tabStatus) {

        View tabView = LayoutInflater.from(this).inflate(R.layout.layout_custom_tab_item, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.action_bar_height), (int) getResources()
                .getDimension(R.dimen.action_bar_height));
        tabView.setLayoutParams(params);
        TextView tv = tabView.findViewById(R.id.tabTitle);
        Log.i("DEFAULTVIEW", viewPager.getCurrentItem()+" : "+tabPosition);
        if (viewPager.getCurrentItem() == tabPosition) {
            tv.setTextColor(
                    ContextCompat.getColor(context, android.R.color.holo_blue_light)
            );
        } else {
            tv.setTextColor(
                    ContextCompat.getColor(context, R.color.tertiaryColor)
            );
        }
        if (tabStatus == 0) {
            tv.setTextColor(
                    ContextCompat.getColor(context, android.R.color.holo_red_light)
            );
        } else if (tabStatus == 1) {
            tv.setTextColor(
                    ContextCompat.getColor(context, android.R.color.holo_green_light)
            );
        }
        tv.setText(String.valueOf(tabPosition + 1));

        View doubtView = tabView.findViewById(R.id.doubt);
        // The cast needs the layout to give the doubt view a shape background. Doubt values other
        // than 1 and 2 leave the dot as the layout defines it.
        GradientDrawable bgShape = (GradientDrawable) doubtView.getBackground();
        if (doubt == 1) {
            doubtView.setVisibility(View.VISIBLE);
            bgShape.setColor(ContextCompat.getColor(this, android.R.color.holo_red_light));

        } else if (doubt == 2) {
            doubtView.setVisibility(View.VISIBLE);
            bgShape.setColor(ContextCompat.getColor(this, android.R.color.holo_green_light));

        }
        return tabView;
    }



    /**
     * This function helps in updating the question data asynchronously; failures are ignored.
     */
    public final void saveQuestionData(final String questionID, final ArrayList<String> answers,
                                  final ArrayList<ArrayList<Boolean>> matchAns, String chapter) {
        try {
            // Callers here pass either answers or matchAns and leave the other null; both network
            // outcomes are discarded.
            QuestionsApi.getInstance().updateDeadlyQuestion(questionID, answers, matchAns,
                    chapter, context,
                    new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {

                        }
                        @Override
                        public void onFailure(String message) {

                        }
                    });
        } catch (Exception ignored) {
        }

    }

    /**
     * Returns at once when status is 1, so a submitted challenge is not sent again. With no
     * network the callback's failure path runs, which only logs. Otherwise the chapter is sent,
     * and on success the results screen opens for this chapter as a first attempt.
     */
    public final void submitTest() {

        if(quizSession.status == 1){
            return;
        }
        try {
            ChapterChallengeApi api = ChapterChallengeApi.getInstance();
            String chapter = quizSession.chapter;
            ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Intent i = new Intent(context, ValreRaResultsActivity.class);
                            i.putExtra("REATTEMPT", false);
                            i.putExtra("CHAPTER", quizSession.chapter);
                            startActivity(i);
                            // Finishing removes this screen from the back stack, so Back from the
                            // results does not return to the questions.
                            finish();
                        }

                        @Override
                        public void onFailure(String message) {
                            Log.i("EXCITING", "Result are : "+message);
                        }

                    };
            if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
                callback.onFailure("Internet is not available");
                return;
            }
            // The body carries only the chapter name; answers, remarks, doubts and stars were sent
            // per question as they changed.
            JSONObject body = new JSONObject();
            body.put("chapter", chapter);
            NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.SUBMIT_CHAPTER_CHALLENGE, body,
                    new ChapterChallengeCallback(api, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Cycles the current question's doubt 0→1→2→1, so once set it never returns to 0, and then
     * sends it. The index is captured in doubtIndex so the server's reply lands on the question
     * that was changed even if currentIndex has moved since.
     */
    @Override
    public void onOptionSelected(int position) {
        Log.i("BRANDED", "Marking foubt : "+currentIndex);

        if (doubtStatuses.get(currentIndex) == 0) {
            doubtStatuses.set(currentIndex, 1);
        } else if (doubtStatuses.get(currentIndex) == 1) {
            doubtStatuses.set(currentIndex, 2);
        } else if (doubtStatuses.get(currentIndex) == 2) {
            doubtStatuses.set(currentIndex, 1);
        }
        final int doubtIndex = currentIndex;
        try {
            QuestionsApi.getInstance().updateDoubtStatus(quizSession.questions.get(currentIndex).id,
                    doubtStatuses.get(currentIndex), context, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The reply is cast to int and stored as that question's doubt,
                            // replacing the locally cycled value.
                            int duktol = (int) data;
                            doubtStatuses.set(doubtIndex, duktol);
                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only moves the pager; currentIndex and the tab views are not changed here.
     */
    @Override
    public void onQuestionSelected(int questionIndex) {
        viewPager.setCurrentItem(questionIndex);
    }

    /**
     * Saves the answers under the question at currentIndex, so currentIndex must match the page
     * the answers came from.
     */
    @Override
    public void onAnswerChanged(ArrayList<String> ans) {
        saveQuestionData(quizSession.questions.get(currentIndex).id, ans, null,
                quizSession.chapter);
    }

    /**
     * Match-type counterpart of onAnswerChanged: the grid goes as matchAns with answers null.
     */
    @Override
    public void onMatchAnswersChanged(ArrayList<ArrayList<Boolean>> currentAnswers) {

        saveQuestionData(quizSession.questions.get(currentIndex).id, null, currentAnswers,
                quizSession.chapter);

    }

    /**
     * Skips the request when the text equals the stored remark. The local remark is updated before
     * the request, so repeating the same text is not resent even if that request fails.
     */
    @Override
    public void onTextAnswer(String ans) {
        if (!ans.equals(quizSession.timings.get(currentIndex).getRemarks())) {
            quizSession.timings.get(currentIndex).remarks = ans;

            try {
                QuestionsApi.getInstance().updateRemarks(quizSession.questions.get(currentIndex).id,
                        ans, context, new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public void onFailure(String message) {

                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores new_index and toggles the star of the question at currentIndex (0 becomes 1, any
     * other value becomes 0), then sends it. Unlike doubts, the reply does not change the local
     * value.
     */
    @Override
    public void onIndexChanged(int new_index) {
        if (starStatuses.get(currentIndex) == 0) {
            starStatuses.set(currentIndex, 1);
        } else {
            starStatuses.set(currentIndex, 0);
        }
        try {
            QuestionsApi.getInstance().updateStar(quizSession.questions.get(currentIndex).id,
                    starStatuses.get(currentIndex), context, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.action_mark: {

                // The mark sheet gets the current question's doubt, star, id, remark and asked
                // text; idealtime is always 180 here and is not read from the session.
                int index = currentIndex;
                Bundle data = new Bundle();

                data.putInt("doubt", doubtStatuses.get(index));
                data.putInt("star", starStatuses.get(index));
                data.putString("qid", quizSession.questions.get(index).id);
                data.putString("remark", quizSession.timings.get(index).getRemarks());
                data.putString("asked", quizSession.questions.get(index).getAsked());
                data.putInt("idealtime", 180);

                markFragment = new QuestionDetailSheet(listener);
                markFragment.setArguments(data);
                markFragment.show(getSupportFragmentManager(), "mmal");

                break;
            }

            case R.id.action_next:
                // Next stops at the last question: with 10 questions, index 8 moves to 9 and index
                // 9 does nothing.
                if (currentIndex != quizSession.questions.size() - 1) {
                    currentIndex = currentIndex + 1;
                    viewPager.setCurrentItem(currentIndex);
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        TabLayout.Tab t = tabLayout.getTabAt(i);
                        t.setCustomView(null);
                        t.setCustomView(createTabView(i, doubtStatuses.get(i), tabStatuses.get(i)));
                    }
                }
                break;
            case R.id.action_all_questions:
                /**
                 * DISPLAY A BOTTOM SHEET WITH ALL QUESTIONS.
                 */
                ArrayList questions = new ArrayList<>();
                for (int i = 0; i < quizSession.questions.size(); i++) {
                    questions.add(quizSession.questions.get(i));
                }
                Boolean isAssessment;
                // The sheet opens in assessment mode only once the challenge is submitted (status
                // 1).
                if (quizSession.status == 1) {
                    isAssessment = true;
                } else {
                    isAssessment = false;
                }
                BottomSheetQuestionFragment sheet_1 = new BottomSheetQuestionFragment(
                        questions, quizSession.timings, isAssessment);
                sheet_1.show(getSupportFragmentManager(), sheet_1.getTag());
                break;
            // Top button: if the challenge is already submitted, it opens the results directly as
            // a first attempt and finishes; otherwise it submits, and submitTest opens the results
            // on success.
            case R.id.tv_top:
                if(quizSession.status == 1){
                    quizSession.status = 1;
                    Intent in = new Intent(this, ValreRaResultsActivity.class);
                    in.putExtra("REATTEMPT", false);
                    in.putExtra("CHAPTER", quizSession.chapter);
                    startActivity(in);
                    finish();

                    break;
                }
                submitTest();
                break;
        }
    }



    /**
     * Without storage permission only the permission dialog is shown, and none of the views or
     * fields below are bound, so no challenge is fetched on this run. With permission it binds the
     * views, shows the loading layout over hidden content, ties the tab strip to the pager and
     * starts the challenge fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /**
         * Initialize requried components.
         */
        context = this;
        setContentView(R.layout.activity_deadly_challenge);
        if (!GlobalMethods.getInstance(getApplicationContext()).hasStoragePermission()) {
            CustomAlertDialog dialog = CustomAlertDialog.newInstanceWithButton(2,
                    "Storage Permission Needed"
                    , "We need this permission to save your study material in the phone",
                    "Give Permission", new QuestionNavListener() {
                        @Override
                        public void onBackClicked() {
                            // If neither storage permission asks for a rationale, the system
                            // prompt is requested with request code 121; otherwise the app's
                            // settings page is opened so the user can grant it there.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(ValreRaActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                                    !ActivityCompat.shouldShowRequestPermissionRationale(ValreRaActivity.this,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(ValreRaActivity.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        121);

                            } else {
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings page is addressed by the app's package name,
                                // written here as a literal.
                                Uri uri = Uri.fromParts("package", "in.boosters.rancho.premium", null);
                                intent.setData(uri);
                                startActivity(intent);

                            }
                        }

                        @Override
                        public void onNextClicked() {

                        }
                    });
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        } else {
            ConstraintLayout mainLayout = findViewById(R.id.main_layout);
            // Top padding of the status-bar height keeps content below the status bar, since the
            // window was made fullscreen above.
            mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            viewPager = findViewById(R.id.vp_question);
            viewPager.setPagingEnabled(false); // Disable page swipe.
            toolbar = findViewById(R.id.toolbar);
            tabLayout = findViewById(R.id.tab_layout);
            loadingLayout = findViewById(R.id.loadingFragment);
            bottomBar = findViewById(R.id.layout_bottombar_assignment);
            submitText = findViewById(R.id.tv_top);
            submitText.setOnClickListener(this);
            countdownTimer = findViewById(R.id.tv_countdown_timer);
            allQuestionsButton = findViewById(R.id.action_all_questions);
            zoomButton = findViewById(R.id.action_zoom);
            zoomButton.setOnClickListener(this);
            allQuestionsButton.setOnClickListener(this);
            currentIndex = 0;

            if (getIntent() != null) {
                isReattempt = getIntent().getBooleanExtra("REATTEMPT", false);
                chapterName = getIntent().getStringExtra("CHAPTER");
            }

            // Toolbar, tabs and pager start hidden, with only the loading layout visible.
            toolbar.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setTitle("");
            // Tabs are created from the pager adapter, so the tab count follows tabFragments.
            tabLayout.setupWithViewPager(viewPager, true);
            tabLayout.setSmoothScrollingEnabled(false);
            tabLayout.addOnTabSelectedListener(new TabSelectListener(this));


            // The value is half the screen width: a 1080 px wide screen gives 540 px of padding on
            // each side of the tab strip.
            int sixtyDpInPx = (int) ColorUtils.getScreenWidth(this) / 2;
            // Child 0 of the TabLayout is the strip that holds the tab views; onTouch checks its
            // child count.
            tabContainer = (ViewGroup) tabLayout.getChildAt(0);
            // set a padding start and end for the last and first tab relatively
            tabContainer.setPadding(sixtyDpInPx, 0, sixtyDpInPx, 0);
            pagerAdapter = new ChallengePagerAdapter(getSupportFragmentManager());
            currentIndex = 0;
            viewPager.setAdapter(pagerAdapter);
            // Redraws tab 0 only if it already exists.
            TabLayout.Tab t = tabLayout.getTabAt(currentIndex);
            if (t != null) {
                t.setCustomView(null);
                t.setCustomView(createTabView(currentIndex, doubtStatuses.get(currentIndex), tabStatuses.get(currentIndex)));
            }
            markButton = bottomBar.findViewById(R.id.action_mark);
            markButton.setOnClickListener(this);
            nextButton = bottomBar.findViewById(R.id.action_next);
            nextButton.setOnClickListener(this);
            nextButton.setText("NEXT");


            listener = this;

            // Fetched once, with the chapter and reattempt flag taken from the intent.
            try {
                ChapterChallengeApi.getInstance().fetchChapterChallenge(chapterName, isReattempt,
                        context, new ChallengeLoadCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public TextView countdownTimer;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On release or cancel, keeps the current question selected and redraws every tab.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pager is reset to currentIndex only when the strip holds at least one tab.
                if (tabContainer.getChildCount() > 0) {
                    viewPager.setCurrentItem(currentIndex);
                }
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    tab.setCustomView(null);
                    tab.setCustomView(createTabView(i, doubtStatuses.get(i), tabStatuses.get(i)));

                }
                tabLayout.onInterceptTouchEvent(event);
                break;
        }
        // Returns the activity's own onTouchEvent result for this event.
        return super.onTouchEvent(event);
    }
}
