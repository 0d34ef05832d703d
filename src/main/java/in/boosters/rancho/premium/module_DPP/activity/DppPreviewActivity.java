/*
 * Shows a DPP paper question by question in a non-swipeable pager, with a tab strip of numbered
 * question tabs, and lets the user answer, mark doubts, star, add remarks and submit. Loading
 * starts in initViews after the storage permission check, which calls setupTabs and then
 * DppService.fetchDpp with a DppPreviewBinder bound to this activity. Questions, answers,
 * fragments and the per-question state lists are parallel lists indexed by question position, and
 * currentPosition is the shared cursor. Each user action posts through QuestionsApi. Submitting
 * sets loadState to 2 and opens DPPStatsActivity, and onRestart rebuilds everything from a fresh
 * fetch.
 */
package in.boosters.rancho.premium.module_DPP.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.core.mp4.ColorUtils;

import app.alert.CustomAlertDialog;
import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.data.GlobalMethods;
import app.dialog.QuestionDetailSheet;
import app.dialogs.ui.ErrorQuestionFragment;
import app.dpp.model.DppAnalytic;
import app.dpp.model.DppPaper;
import app.dpp.model.DppQuestion;
import app.dpp.preview.DppPreviewBinder;
import app.network.response.DppService;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.question.ChoiceQuestionFragment;
import app.question.IntegerQuestionFragment;
import app.question.MatchQuestionFragment;
import app.question.McqQuestionFragment;
import app.question.MultiCorrectQuestionFragment;
import app.question.SubjectiveQuestionFragment;
import app.question.TrueFalseQuestionFragment;
import app.quiz.callbacks.AnswerChangeListener;
import app.quiz.callbacks.OptionListener;
import app.quiz.callbacks.QuestionNavListener;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.module_DPP.fragment.BottomSheetQuestionFragment;
import in.boosters.rancho.premium.ui.AppViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

public class DppPreviewActivity extends BaseActivity implements View.OnTouchListener, BottomSheetQuestionFragment.QuestionSelectListener, OptionListener, View.OnClickListener, AnswerChangeListener {
    public long startTime;
    /**
     * Handed unchanged to every question fragment that addQuestion creates.
     */
    public int pendingAction;
    public AppViewPager questionPager;
    /**
     * These per-question lists and fragments are read with the same index, so entry i of each must
     * describe the same question; addQuestionState and addQuestion append and rely on being called
     * in index order.
     */
    public ArrayList<DppQuestion> questions = new ArrayList<>();
    public ArrayList<QuestionAnalytics> answers = new ArrayList<>();
    public ArrayList<Integer> answerResults = new ArrayList<>();
    public ArrayList<Integer> doubtStates = new ArrayList<>();
    public ArrayList<Integer> starStates = new ArrayList<>();
    public ArrayList<Long> timeSpent = new ArrayList<>();
    public QuestionPagerAdapter pagerAdapter;
    /**
     * Starts at 0; openStats and a successful submit set it to 2, which disables the time
     * reporting and resubmission paths and makes the top text open the stats screen directly.
     */
    public int loadState;
    public final List<Fragment> fragments;
    public ImageButton allQuestionsButton;
    public ImageButton zoomButton;
    public ConstraintLayout loadingLayout;
    public View bottomBar;
    public TextView countdownView;
    public Toolbar toolbar;
    public TextView topText;
    public TabLayout tabLayout;
    public ViewGroup tabContainer;
    public QuestionDetailSheet markDialog;
    public ImageButton markButton;
    /**
     * Index of the question on screen; the tab listener, the next and back actions and every
     * answer, doubt, star and remark update read or write it.
     */
    public int currentPosition;
    public TextView nextButton;
    /**
     * Cycles through 1, 2 and 3 in onClick; in the shown code only the zoom button icon follows
     * it.
     */
    public int zoomLevel;
    /**
     * Set to this in setupTabs and handed to the mark sheet, so the sheet's OptionListener events
     * come back to onOptionSelected, onTextAnswer and onIndexChanged here.
     */
    public OptionListener callback;
    public DppPaper dppData;
    public String dppId;
    public Context context;
    public DppAnalytic dppAnalysis;

    /**
     * The fragments list is final and never reassigned, so the adapter always reads the same list;
     * onRestart empties it instead.
     */
    public DppPreviewActivity() {
        this.fragments = new ArrayList<>();
        loadState = 0;
        zoomLevel = 1;
    }

    /**
     * Steps back one question; on the first question it returns before touching anything, and
     * otherwise it rebuilds every tab view so the highlight and marks follow the new position.
     */
    @Override
    public void onReset() {
        if (this.currentPosition == 0) {
            return;
        }
        this.currentPosition = this.currentPosition - 1;
        this.questionPager.setCurrentItem(this.currentPosition);
        for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(createTabView(i, this.doubtStates.get(i), this.answerResults.get(i)));
        }
    }

    /**
     * Wires the toolbar, tab strip, pager adapter and bottom bar buttons; it must run after
     * initViews has found the views, and onRestart calls it again before refetching.
     */
    public final void setupTabs() {
        setSupportActionBar(this.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        // Register the listener only once
        this.tabLayout.clearOnTabSelectedListeners();
        // The true flag makes the tab strip follow the adapter's page count, so tabs appear as
        // addQuestion adds pages.
        this.tabLayout.setupWithViewPager(this.questionPager, true);
        this.tabLayout.setSmoothScrollingEnabled(false);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Once the paper is submitted, leaving a tab no longer reports time.
                if (loadState == 2) {
                    return;
                }
                int position = tab.getPosition();
                try {
                    // Reports the time recorded for this tab's question
                    int seconds = (int) timeSpent.get(position).longValue();
                    // The question id comes from dppData.questions at the same position, so
                    // dppData must list questions in the order of timeSpent; success and failure
                    // results are dropped.
                    Log.i("FIRINGTIMERONDPP", "Position is : " + position + " : TIme is : " + seconds);
                    QuestionsApi.getInstance().updateQuestionTimeTakenDpp(dppData.questions.get(position).question.id, seconds, dppId, context, new ResultCallback() {
                        @Override
                        public void onSuccess(Object astring) {

                        }

                        @Override
                        public void onFailure(String err) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeping currentPosition in step here means any pager change that selects a tab,
                // including setCurrentItem from the bottom sheet, updates the shared cursor.
                currentPosition = tab.getPosition();
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab otherTab = tabLayout.getTabAt(i);
                    if (otherTab != null) {
                        otherTab.setCustomView(null);
                        otherTab.setCustomView(createTabView(i, doubtStates.get(i), answerResults.get(i)));
                    }
                }
                TabLayout.Tab selectedTab = tabLayout.getTabAt(tab.getPosition());
                if (selectedTab != null) {
                    selectedTab.setCustomView(null);
                    selectedTab.setCustomView(createTabView(tab.getPosition(), doubtStates.get(tab.getPosition()), answerResults.get(tab.getPosition())));
                }
                // The next button gets one background color on the last question and another on
                // every other question, e.g. with 10 questions only position 9 gets the first
                // color.
                if (currentPosition == questions.size() - 1) {
                    nextButton.setBackgroundColor(Color.parseColor("#95a5a6"));
                } else {
                    nextButton.setBackgroundColor(Color.parseColor("#10ac84"));
                }
            }
        };
        this.tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Half the screen width is padded on both sides of the tab container, e.g. a 1080 px wide
        // screen gives 540 px on each side.
        int margin = (int) ColorUtils.getScreenWidth(this) / 2;
        this.tabContainer = (ViewGroup) this.tabLayout.getChildAt(0);
        this.tabContainer.setPadding(margin, 0, margin, 0);
        // The adapter is created here over the fragments list, so a rerun of setupTabs after
        // onRestart attaches a new adapter to the emptied list.
        this.pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        this.currentPosition = 0;
        this.questionPager.setAdapter(this.pagerAdapter);
        // With an empty fragments list there are no tabs yet, getTabAt returns null and this block
        // is skipped.
        TabLayout.Tab tab = this.tabLayout.getTabAt(this.currentPosition);
        if (tab != null) {
            tab.setCustomView(null);
            tab.setCustomView(createTabView(this.currentPosition, this.doubtStates.get(this.currentPosition), this.answerResults.get(this.currentPosition)));
        }
        this.markButton = (ImageButton) this.bottomBar.findViewById(R.id.action_mark);
        this.markButton.setOnClickListener(this);
        this.nextButton = (TextView) this.bottomBar.findViewById(R.id.action_next);
        this.nextButton.setOnClickListener(this);
        this.nextButton.setText("NEXT");
        this.callback = this;
    }

    /**
     * Appends the saved state of question i to timeSpent, doubtStates, starStates and
     * answerResults, so i must equal the current list size or later reads by index point at the
     * wrong question.
     */
    public void addQuestionState(int i) {
        // The time is the last entry of the answer's timer array, e.g. a timer of {12, 30, 45}
        // stores 45; an empty array stores 0.
        if (answers.get(i).timer.length > 0) {
            timeSpent.add((long) answers.get(i).timer[answers.get(i).timer.length - 1]);
        } else {
            timeSpent.add(0L);
        }
        // A doubt of -1 is stored as 0, the no-mark state that onOptionSelected cycles from.
        if (answers.get(i).doubt == -1) {
            doubtStates.add(0);
        } else {
            doubtStates.add(answers.get(i).doubt);
        }
        starStates.add(answers.get(i).getStar());
        // Every question starts with result 4, which createTabView treats as neither 0 nor 1, so
        // the number keeps its position-based color.
        answerResults.add(4);
        TabLayout.Tab tab = this.tabLayout.getTabAt(i);
        if (tab != null) {
            tab.setCustomView(null);
            tab.setCustomView(createTabView(i, doubtStates.get(i), answerResults.get(i)));
        }
    }

    /**
     * Marks the paper as submitted and opens DPPStatsActivity with the current paper and analysis.
     */
    public final void openStats() {
        this.loadState = 2;
        Intent intent = new Intent(this, DPPStatsActivity.class);
        Log.i("DPPSTATSActivity", "launching" + this.dppData.toString());
        HashMap<String, Object> tempData = new HashMap<>();
        tempData.put("DPP", this.dppData);
        tempData.put("DPPANAL", this.dppAnalysis);
        // The map goes through the Serializable putExtra overload, so its values are serialized
        // into the intent under the keys DPP and DPPANAL.
        intent.putExtra("data", tempData);
        startActivity(intent);
    }

    /**
     * Finds the views, reads the paper id from the DPP_ID extra, hides the question UI behind the
     * loading layout and starts the fetch; onCreate calls it only once storage permission is held,
     * otherwise onRequestPermissionsResult does.
     */
    public final void initViews() {
        ConstraintLayout parent = findViewById(R.id.main_layout);
        // Top padding of the status bar height keeps the layout below the status bar.
        parent.setPadding(0, getStatusBarHeight(), 0, 0);

        this.questionPager = (AppViewPager) findViewById(R.id.vp_question);
        // Swiping is off, so pages change only through tabs, the next button, onReset and the
        // bottom sheet.
        this.questionPager.setPagingEnabled(false);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        this.loadingLayout = (ConstraintLayout) findViewById(R.id.loadingFragment);
        this.bottomBar = (View) findViewById(R.id.layout_bottombar_assignment);
        this.topText = (TextView) findViewById(R.id.tv_top);
        this.topText.setOnClickListener(this);

        this.countdownView = (TextView) findViewById(R.id.tv_countdown_timer);
        this.allQuestionsButton = (ImageButton) findViewById(R.id.action_all_questions);
        this.zoomButton = (ImageButton) findViewById(R.id.action_zoom);
        this.zoomButton.setOnClickListener(this);
        this.allQuestionsButton.setOnClickListener(this);
        this.currentPosition = 0;
        this.context = this;
        // If the extra is absent, dppId stays null and the fetch below is made with it.
        if (getIntent() != null) {
            this.dppId = getIntent().getStringExtra("DPP_ID");
        }
        this.toolbar.setVisibility(View.GONE);
        this.tabLayout.setVisibility(View.GONE);
        this.questionPager.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        // setupTabs has to run before the fetch so the adapter and tab listener exist when the
        // binder starts adding questions.
        setupTabs();

        try {
            DppService.getInstance().fetchDpp(dppId, context, new DppPreviewBinder(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The option value is not read; every call advances the doubt mark of the current question and
     * sends it to the server.
     */
    @Override
    public void onOptionSelected(int option) {
        Log.i("BRANDED", "Marking foubt : " + currentPosition);
        // Cycles the doubt mark: none -> 1 -> 2 -> 1
        if (doubtStates.get(currentPosition) == 0) {
            doubtStates.set(currentPosition, 1);
        } else if (doubtStates.get(currentPosition).intValue() == 1) {
            doubtStates.set(currentPosition, 2);
        } else if (doubtStates.get(currentPosition).intValue() == 2) {
            doubtStates.set(currentPosition, 1);
        }
        // The position is captured so a late server reply updates the question that was marked
        // even if the user has moved on.
        final int position = currentPosition;
        try {
            QuestionsApi.getInstance().updateDoubtStatus(questions.get(position).question.id, doubtStates.get(position), context, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The server's reply overwrites the local value, so the server decides the
                    // final doubt state; on failure the locally cycled value stays.
                    int results = (int) response;
                    doubtStates.set(position, results);
                }

                @Override
                public void onFailure(String errorCode) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one square tab view showing the number i + 1, colored by current position and result,
     * with a colored dot for the doubt mark.
     */
    public final View createTabView(int i, int doubt, int rightWrong) {
        View inflate = LayoutInflater.from((Context) this).inflate(R.layout.layout_custom_tab_item, null);
        // Both sides use the action bar height, so each tab is a square of that size.
        int height = (int) this.getResources().getDimension((int) R.dimen.action_bar_height);
        int height2 = (int) this.getResources().getDimension((int) R.dimen.action_bar_height);
        inflate.setLayoutParams(new RelativeLayout.LayoutParams(height, height2));
        TextView questionNo = (TextView) inflate.findViewById(R.id.tabTitle);
        Log.i("DEFAULTVIEW", this.questionPager.getCurrentItem() + " : " + i);
        // The position color is set first and the result check below overrides it, e.g. the
        // current tab with result 1 ends green and with result 4 stays blue.
        if (this.questionPager.getCurrentItem() == i) {
            questionNo.setTextColor(ContextCompat.getColor(this.context, android.R.color.holo_blue_light));
        } else {
            questionNo.setTextColor(ContextCompat.getColor(this.context, R.color.tertiaryColor));
        }
        if (rightWrong == 0) {
            questionNo.setTextColor(ContextCompat.getColor(this.context, android.R.color.holo_red_light));
        } else if (rightWrong == 1) {
            questionNo.setTextColor(ContextCompat.getColor(this.context, android.R.color.holo_green_light));
        }
        questionNo.setText(String.valueOf(i + 1));
        View dout = inflate.findViewById(R.id.doubt);
        // mutate gives this view its own copy of the background, so recoloring one tab's dot does
        // not recolor the others that share the drawable.
        GradientDrawable doutIndicator = (GradientDrawable) dout.getBackground().mutate();
        // Doubt 1 shows a red dot and 2 a green one; any other value leaves the dot as the layout
        // defines it.
        if (doubt == 1) {
            dout.setVisibility(View.VISIBLE);
            doutIndicator.setColor(ContextCompat.getColor(this, android.R.color.holo_red_light));
        } else if (doubt == 2) {
            dout.setVisibility(View.VISIBLE);
            doutIndicator.setColor(ContextCompat.getColor(this, android.R.color.holo_green_light));
        }
        return inflate;
    }

    /**
     * Called from the bottom sheet; currentPosition follows through the tab listener once the
     * linked tab is selected.
     */
    @Override
    public void onQuestionSelected(int pos) {
        questionPager.setCurrentItem(pos);
    }

    /**
     * Submits the paper, then refetches it so the stats screen opens with the post-submit paper
     * and analysis.
     */
    public final void loadDppAnalysis() {
        // An already submitted paper is not submitted again.
        if (loadState == 2) {
            return;
        }
        getIntent();

        try {
            DppService.getInstance().submitDpp(dppId, context, new SubmitDppCallback() {
                @Override
                public void onSuccess(Object astring) {
                    // loadState becomes 2 only after the submit succeeds; on failure it stays
                    // unchanged and the user can tap again.
                    loadState = 2;
                    countdownView.setVisibility(View.GONE);
                    HashMap<String, Object> response = new HashMap<>();
                    response = (HashMap<String, Object>) astring;
                    dppData = (DppPaper) response.get("DPP");
                    dppAnalysis = (DppAnalytic) response.get("DPPANAL");
                    try {
                        // The second fetch replaces the paper and analysis just read from the
                        // submit reply, and openStats runs only when it succeeds.
                        DppService.getInstance().fetchDpp(dppId, context, new ResultCallback() {
                            @Override
                            public void onSuccess(Object astring) {
                                Log.i("DPPSTATSActivity", "Response from DPPsAPI is " + astring.toString());
                                HashMap<String, Object> response = new HashMap<>();
                                response = (HashMap<String, Object>) astring;
                                dppData = (DppPaper) response.get("DPP");
                                dppAnalysis = (DppAnalytic) response.get("DPPANAL");
                                openStats();

                            }

                            @Override
                            public void onFailure(String err) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String err) {
                    Log.i("EXCITING", "Result are : " + err);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Choice answers are posted with no match grid, for the current question and the loaded paper
     * id.
     */
    @Override
    public void onAnswerChanged(ArrayList<String> selectedOptions) {
        postAnswer(questions.get(currentPosition).question.id, selectedOptions, null, dppData.id);
    }

    /**
     * Sends one answer for questionId; callers pass either selected options or a match grid and
     * null for the other.
     */
    public final void postAnswer(String questionId, ArrayList<String> selectedOptions, ArrayList<ArrayList<Boolean>> matchAnswer, String paperId) {
        // Any exception while building the request is dropped, and the callbacks ignore the
        // result, so this screen does not learn whether the save worked.
        try {
            QuestionsApi.getInstance().updateQuestionDpp(questionId, selectedOptions, matchAnswer, paperId, context, new ResultCallback() {
                @Override
                public void onSuccess(Object astring) {
                }

                @Override
                public void onFailure(String err) {

                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Called with the remark text from the mark sheet; unchanged text sends nothing.
     */
    @Override
    public void onTextAnswer(String value) {
        if (!value.equals(answers.get(currentPosition).getRemarks())) {
            // The local remark is updated before the request, so it keeps the new text even if the
            // server call fails.
            answers.get(currentPosition).remarks = value;

            try {
                QuestionsApi.getInstance().updateRemarks(questions.get(currentPosition).question.id, value, context, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onFailure(String errorCode) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The index is not read; each call flips the star of the current question and sends the new
     * value.
     */
    @Override
    public void onIndexChanged(int index) {
        // 0 becomes 1 and any other value becomes 0.
        if (starStates.get(currentPosition) == 0) {
            starStates.set(currentPosition, 1);
        } else {
            starStates.set(currentPosition, 0);
        }


        try {
            QuestionsApi.getInstance().updateStar(questions.get(currentPosition).question.id, starStates.get(currentPosition), context, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                }

                @Override
                public void onFailure(String errorCode) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the bottom bar, top text and toolbar buttons by view id.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.action_all_questions:
                ArrayList<Question> tempQuestions = new ArrayList<>();
                for (int i = 0; i < dppData.questions.size(); i++) {
                    tempQuestions.add(dppData.questions.get(i).question);
                }
                // The bottom sheet receives the plain questions, the paper's answers and whether
                // the paper is already submitted.
                BottomSheetQuestionFragment bottomSheetFragment = new BottomSheetQuestionFragment(tempQuestions, dppData.answers, loadState == 2);
                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                break;
            case R.id.action_mark:
                // The mark sheet gets the current question's doubt, star, id, remark and asked
                // text as arguments.
                int finalPosition = currentPosition;
                Bundle tempBundle = new Bundle();
                tempBundle.putInt("doubt", doubtStates.get(finalPosition));
                tempBundle.putInt("star", starStates.get(finalPosition));
                tempBundle.putString("qid", questions.get(finalPosition).question.id);
                tempBundle.putString("remark", answers.get(finalPosition).getRemarks());
                tempBundle.putString("asked", questions.get(finalPosition).question.getAsked());
                tempBundle.putInt("idealtime", 180);
                markDialog = new QuestionDetailSheet(callback);
                markDialog.setArguments(tempBundle);
                markDialog.show(getSupportFragmentManager(), "mmal");
                break;
            // Before submission the top text submits the paper; after it, the text only opens the
            // stats screen again.
            case R.id.tv_top:
                if (loadState == 2) {
                    openStats();
                } else {
                    loadDppAnalysis();
                }
                break;
            case R.id.action_next:
                // On the last question nothing happens; otherwise the cursor and pager move
                // forward and every tab view is rebuilt.
                if (currentPosition != dppData.questions.size() - 1) {
                    currentPosition++;
                    questionPager.setCurrentItem(currentPosition);
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        tab.setCustomView(null);
                        tab.setCustomView(createTabView(i, doubtStates.get(i), answerResults.get(i)));
                    }
                }
                break;
            // Each tap moves zoomLevel 1 to 2 to 3 and back to 1, with the icon set per step.
            case R.id.action_zoom:
                if (zoomLevel == 1) {
                    zoomLevel = 2;
                    zoomButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_zoom_in));
                } else if (zoomLevel == 2) {
                    zoomLevel = 3;
                    zoomButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_zoom_out));
                } else if (zoomLevel == 3) {
                    zoomLevel = 1;
                    zoomButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_zoom_in));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sets the window flags and layout, then either initializes at once or shows a dialog asking
     * for storage permission.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_dpp_preview);
        // Without storage permission initViews is not called here, so nothing loads until the
        // permission result arrives.
        if (!GlobalMethods.getInstance(getApplicationContext()).hasStoragePermission()) {
            CustomAlertDialog newInstance = CustomAlertDialog.newInstanceWithButton(2,
                    "Storage Permission Needed",
                    "We need this permission to save your study material in the phone",
                    "Give Permission",
                    new QuestionNavListener() {

                        // The dialog's button reports through onBackClicked, which either opens
                        // the app's settings page or asks for both storage permissions.
                        @Override
                        public void onBackClicked() {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(DppPreviewActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                                    || ActivityCompat.shouldShowRequestPermissionRationale(DppPreviewActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                // Rationale should be shown: send the user to the app settings
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", "in.boosters.rancho.premium", null));
                                startActivity(intent);
                                return;

                            } else {
                                // The request uses code 121, which onRequestPermissionsResult
                                // matches to start loading.
                                ActivityCompat.requestPermissions(DppPreviewActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                                        121);

                            }


                        }

                        @Override
                        public void onNextClicked() {

                        }
                    });
            newInstance.show(getSupportFragmentManager(), newInstance.getTag());

        } else {
            initViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes other than 121 and 131 are ignored; both codes check only the first result, which
        // is the read permission in the request above.
        if (requestCode != 121) {
            if (requestCode == 131) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initViews();
                } else {
                    Toast.makeText(this, "Oops! We Cannot load questions without storage permission. Please grant the permission from the settings.", Toast.LENGTH_LONG).show();
                }
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // An IllegalStateException from initViews on the 121 path is logged and not rethrown.
            try {
                initViews();
            } catch (IllegalStateException e) {
                Log.d("xoxo", "onRequestPermissionsResult: " + e.toString());
            }
        } else {
            Toast.makeText(this, "Oops! We Cannot load questions without storage permission. Please grant the permission from the settings.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Coming back from stats reloads the paper. The question, answer, per-question and fragment
     * lists are emptied first so the refetch fills them from the start.
     */
    @Override
    public void onRestart() {
        // Only a return after submission reloads; other restarts keep the current state.
        if (loadState == 2) {
            this.currentPosition = 0;
            this.questions.clear();
            this.answers.clear();
            this.timeSpent.clear();
            this.doubtStates.clear();
            this.starStates.clear();
            this.answerResults.clear();
            this.dppData = null;
            this.fragments.clear();
            setupTabs();
            try {
                DppService.getInstance().fetchDpp(dppId, context, new DppPreviewBinder(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * On finger up or cancel, snaps the pager back to currentPosition and rebuilds every tab view,
     * then passes the event on to the tab strip.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        int e = event.getAction();
        if (e == MotionEvent.ACTION_CANCEL || e == MotionEvent.ACTION_UP) {
            // With no tab views there is no page to return to, so the pager is left alone.
            if (this.tabContainer.getChildCount() > 0) {
                this.questionPager.setCurrentItem(this.currentPosition);
            }
            for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                TabLayout.Tab tab = this.tabLayout.getTabAt(i);
                tab.setCustomView(null);
                tab.setCustomView(createTabView(i, this.doubtStates.get(i), this.answerResults.get(i)));
            }
            this.tabLayout.onInterceptTouchEvent(event);
        }

        // The result is the activity's own onTouchEvent result for the event.
        return super.onTouchEvent(event);
    }

    /**
     * Match answers are posted with no selected options, for the current question and the loaded
     * paper id.
     */
    @Override
    public void onMatchAnswersChanged(ArrayList<ArrayList<Boolean>> matchAnswers) {
        postAnswer(questions.get(currentPosition).question.id, null, matchAnswers, dppData.id);
    }

    /**
     * Serves the prebuilt fragments list as pages; the count is the list size, so pages exist only
     * for questions already added.
     */
    public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

        public QuestionPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return DppPreviewActivity.this.fragments.size();
        }

        /**
         * Returns the stored instance rather than making a new one, so each page keeps the
         * arguments set in addQuestion.
         */
        @Override
        public Fragment getItem(int i) {
            Log.i("RENDERING", "Rendering fragment position : " + i + " fragment" + fragments.get(i));
            return fragments.get(i);
        }

        /**
         * Adds the page for question i by its type, handing it pendingAction as its submitted
         * state. Type 4 and unknown types get an ErrorQuestionFragment, so the indices stay aligned.
         */
        public void addQuestion(int i) {
            Fragment f;
            switch (questions.get(i).question.qType) {
                case 1:
                    f = ChoiceQuestionFragment.newInstance(i, questions.get(i).question, answers.get(i), pendingAction);
                    break;
                case 2:
                    f = MultiCorrectQuestionFragment.newInstance(i, questions.get(i).question, answers.get(i), pendingAction);
                    break;
                case 3:
                    f = IntegerQuestionFragment.newInstance(i, questions.get(i).question, answers.get(i), pendingAction);
                    break;
                case 5:
                    f = McqQuestionFragment.newInstance(i, questions.get(i).question, answers.get(i), pendingAction);
                    break;
                case 6:
                    f = MatchQuestionFragment.newInstance(i, questions.get(i).question, answers.get(i), pendingAction);
                    break;
                case 7:
                    f = TrueFalseQuestionFragment.newInstance(i, questions.get(i).question, answers.get(i), pendingAction);
                    break;
                case 8:
                    f = SubjectiveQuestionFragment.newInstance(i, questions.get(i).question, answers.get(i), pendingAction);
                    break;
                default:
                    f = new ErrorQuestionFragment();
                    break;
            }
            // Appending keeps fragments[i] aligned with questions[i] only when questions are added
            // in index order.
            fragments.add(f);
            // Refreshes the pager, and through the link made in setupTabs the tab strip, to show
            // the new page.
            notifyDataSetChanged();
        }
    }

    /**
     * The callback type DppService.submitDpp expects from this screen.
     */
    public interface SubmitDppCallback extends ResultCallback {
    }
}
