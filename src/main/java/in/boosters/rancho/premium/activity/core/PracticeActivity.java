/*
 * Runs a practice session. Questions passed in through the launching Intent are shown one page at
 * a time in a pager with a numbered tab per page, and more are fetched from QuestionsApi with the
 * same filters as the user nears the end. QuestionPagerAdapter.ensureFragment builds pages lazily
 * and appends each page's entries to the parallel per-question lists (doubt, star, state, time,
 * answered flag), which are all indexed by currentIndex. Each page's first press of the bottom-bar
 * button submits it: the page is graded through its fragment, the timer is paused and the answer
 * is uploaded. The next press moves to the following page. Doubt, star and remark changes go to
 * the server, and star and remark values are restored if the call fails.
 */
package in.boosters.rancho.premium.activity.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.onboarding.IntroActivity;
import in.boosters.rancho.premium.ui.AppViewPager;
import in.boosters.rancho.premium.widgets.TimerTextView;

import app.quiz.callbacks.AnswerChangeListener;
import app.quiz.callbacks.OptionListener;
import app.data.GlobalMethods;
import app.dialog.QuestionDetailSheet;
import app.content.model.Label;
import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.presentation.controls.PracticeBackClickListener;
import app.presentation.controls.PracticeQuestionCountCallback;
import app.presentation.controls.PracticeQuestionsCallback;
import app.question.ChoiceQuestionFragment;
import app.question.IntegerQuestionFragment;
import app.question.MatchQuestionFragment;
import app.question.McqQuestionFragment;
import app.question.MultiCorrectQuestionFragment;
import app.question.SubjectiveQuestionFragment;
import app.question.TrueFalseQuestionFragment;
import quiz.ui.widget.QuestionFragmentBase;
import l.a.a.a.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * The activity is its own listener for bottom-bar clicks, page changes, option callbacks and
 * answer callbacks; remarkDialog receives it through the callback field.
 */
public class PracticeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OptionListener, AnswerChangeListener {
    public TextView solvedStatusText;

    public LottieAnimationView celebrationView;
    public Context context;
    public QuestionPagerAdapter pagerAdapter;
    public OptionListener callback;
    public QuestionDetailSheet remarkDialog;
    public Toolbar toolbar;
    public View bottomBar;
    public TabLayout tabLayout;
    public ViewGroup tabStrip;
    public ImageButton backButton, markButton;
    public TextView nextButton;
    public TimerTextView timerView;
    public TimerTextView frozenTimerView;
    public AppViewPager questionPager;
    public RelativeLayout loadingLayout;

    /**
     * Index of the shown page; every per-question list below is read and written at this position,
     * and onPageSelected keeps it in step with the pager.
     */
    public int currentIndex;

    public ArrayList<Question> questions = new ArrayList<>();
    public ArrayList<QuestionAnalytics> questionAnalysis = new ArrayList<>();

    /**
     * Per page: 2 while unsubmitted, otherwise the grading result, where 1 draws the tab number
     * green and 0 draws it red; any value other than 2 labels the button Next.
     */
    public ArrayList<Integer> questionStates = new ArrayList<Integer>();
    /**
     * Per-page doubt marker: 0 shows no dot, 1 a red dot and 2 a green dot; toggleDoubt only moves
     * between 1 and 2 once a marker is set.
     */
    public ArrayList<Integer> doubtStates = new ArrayList<Integer>();
    /**
     * Per-page star flag, 0 or 1, flipped by toggleStar.
     */
    public ArrayList<Integer> starStates = new ArrayList<Integer>();
    /**
     * Time recorded for each page at submission, starting at 0; onPageSelected shows it when a
     * submitted page is revisited.
     */
    public ArrayList<Long> timeSpent = new ArrayList<Long>();
    /**
     * Set to 1 once a page is submitted, which turns the next button into a plain move forward
     * instead of a new submission.
     */
    public ArrayList<Integer> answeredFlags = new ArrayList<>();
    /**
     * Built pages in question order; its size is the pager's page count and the limit for moving
     * forward.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * These filter lists come from the Intent and are passed unchanged to every fetch.
     */
    public ArrayList<Integer> difficultyList = new ArrayList<>();
    public ArrayList<Integer> qtypeList= new ArrayList<>();
    /**
     * Question ids already in this session; each shown or fetched id is added before the next
     * fetch sends the list.
     */
    public ArrayList<String> solvedOrUnsolvedList= new ArrayList<>();
    public ArrayList<Integer> selectedSubjects=new ArrayList<>();
    public ArrayList<Label> tagList=new ArrayList<>();

    //200mode
    public int is200Mode =0;
    /**
     * Starting correct count read from the Intent; when is200Mode is 1, the status text and the
     * per-answer messages are shown.
     */
    public int total200Count = 0;

    public e.x.a.b.d snackBar;

    /**
     * Stays true while a fetch is pending, so ensureFragment and the prefetch in onClick start at
     * most one request at a time; both success and failure clear it.
     */
    private boolean fetchInProgress;

    public static void refresh200Status(PracticeActivity activity){
        // Writes the count, e.g. 37 gives "37 / 200 correctly solved"; only a count of exactly 200
        // plays the celebration and shows the toast.
        activity.solvedStatusText.setText(activity.total200Count+" / 200 correctly solved");
        if(activity.total200Count==200){
            activity.celebrationView.playAnimation();
            activity.celebrationView.playAnimation();
            activity.celebrationView.playAnimation();
            Toast.makeText(activity.context,"Yippeee!! 200 Questions Completed",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReset() {
        // Steps back one page unless the first page is shown; the tabs are redrawn so their colors
        // follow the new position.
        if(currentIndex!=0) {
            currentIndex-=1;
            questionPager.setCurrentItem(currentIndex);
            //Also Update Tab Indicator
            refreshTabs();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Remove Title Bar
        try {
            // A window feature must be requested before any content is set; the catch lets the
            // screen start anyway if the request is refused.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ignored) {
        }

        super.onCreate(savedInstanceState);

        //Remove Notification and StatusBar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_practice);

        ConstraintLayout mainLayout=(ConstraintLayout)findViewById(R.id.main_layout);
        // Pads the root by the status bar height so the content starts below it.
        mainLayout.setPadding(0,getStatusBarHeight(),0,0);

        timerView = (TimerTextView) findViewById(R.id.timer);
        frozenTimerView = (TimerTextView) findViewById(R.id.frozen_timer);
        questionPager = (AppViewPager) findViewById(R.id.vp_question);
        // Swiping is turned off, so pages change from code here or from the tab row linked to the
        // pager below.
        questionPager.setPagingEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById((R.id.tab_layout));
        loadingLayout = findViewById(R.id.loadingFragment);
        bottomBar = findViewById(R.id.layout_bottombar_practice);
        celebrationView = findViewById(R.id.celebration);

        solvedStatusText = findViewById(R.id.tv_200_status);


        currentIndex = 0;
        context = this;

        // With no stored value the user is sent to onboarding instead, and finish() drops this
        // screen so back does not return to it.
        if (AppPreferences.getInstance(this).getRandomString() == null) {

            GlobalMethods.getInstance(getApplicationContext()).subscribeToTopics();
            Intent i = new Intent(PracticeActivity.this, IntroActivity.class);
            startActivity(i);
            finish();

        }else {

            if (this.getIntent() != null) {
                // Questions and analytics must be index-aligned, because each page reads both
                // lists at the same index.
                questions = (ArrayList<Question>) getIntent().getSerializableExtra("QUESTIONS");
                questionAnalysis = (ArrayList<QuestionAnalytics>) getIntent().getSerializableExtra("QUESTION_ANAL");
            } else {
                questions = null;
            }

            if(this.getIntent()!=null)
            {
                difficultyList = (ArrayList<Integer>) getIntent().getSerializableExtra("DIFFICULTY_LIST");
                qtypeList = (ArrayList<Integer>) getIntent().getSerializableExtra("QTYPE_LIST");
                // The session's own copy, with the ids it shows, so that no fetch brings them again.
                solvedOrUnsolvedList = new ArrayList<>((ArrayList<String>) getIntent().getSerializableExtra("SOLVED_OR_UNSOLVED_LIST"));
                for (Question question : questions) solvedOrUnsolvedList.add(question.id);
                selectedSubjects=(ArrayList<Integer>)getIntent().getSerializableExtra("SELECTED_SUBS");
                tagList=(ArrayList<Label>)getIntent().getSerializableExtra("TAG_LIST");
            }

            if(this.getIntent()!=null){
                // A 200Q extra of 1 turns on 200-question mode, and NUM_QUESTIONS_200 seeds the
                // correct count; both default to 0.
                is200Mode = getIntent().getIntExtra("200Q",0);
                total200Count = getIntent().getIntExtra("NUM_QUESTIONS_200",0);
            }

            //Hide All Views and show Loading layout
            toolbar.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            questionPager.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

            //Start Timer On Top
            timerView.startTimer(false);

            //PV and Tablayout
            tabLayout.setupWithViewPager(questionPager, true);
            tabLayout.setSmoothScrollingEnabled(false);

            //Center the Tabs
            int halfWidthOfHiddenContent = (int) app.core.mp4.ColorUtils.getScreenWidth(this) / 2;
            // Padding of half the screen width on each side lets the first and last tabs scroll to
            // the middle; a 1080 px wide screen gives 540 px per side.
            tabStrip = (ViewGroup) tabLayout.getChildAt(0);
            tabStrip.setPadding(
                    halfWidthOfHiddenContent,
                    0,
                    halfWidthOfHiddenContent,
                    0
            );

            // The adapter must exist before ensureFragment(0) below, because addQuestionEntry ends
            // in refreshTabs(), which reads the page count from pagerAdapter.
            pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());

            currentIndex = 0;

            // Index 0 needs an answered flag before ensureFragment(0), which reads
            // answeredFlags.get(index) to build the page.
            answeredFlags.add(0);
            // With only one question passed in, this also starts a fetch at once, since 0 >= 1 -
            // 1.
            pagerAdapter.ensureFragment(currentIndex);

            questionPager.addOnPageChangeListener(this);
            questionPager.setAdapter(pagerAdapter);

            //Hide Loading Indicator
            toolbar.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            questionPager.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

            //Fix Default Tab UI
            TabLayout.Tab tab = tabLayout.getTabAt(currentIndex);
            // The tab row can be empty if no page was built, so the tab is checked for null.
            if (null != tab) {
                tab.setCustomView(null);
                // The first tab view is replaced by hand. It needs doubtStates and questionStates
                // already filled for index 0, which ensureFragment(0) above does.
                tab.setCustomView(createTabView(currentIndex, doubtStates.get(currentIndex), questionStates.get(currentIndex)));
            }

            markButton = (ImageButton) bottomBar.findViewById(R.id.action_mark);
            markButton.setOnClickListener(this);
            nextButton = (TextView) bottomBar.findViewById(R.id.action_next);
            nextButton.setOnClickListener(this);

            // In 200-question mode the count text is shown from the start, using the value read
            // from the Intent.
            if(is200Mode==1){
                solvedStatusText.setVisibility(View.VISIBLE);
                solvedStatusText.setText(total200Count+" / 200 correctly solved");
            }

            backButton = (ImageButton) findViewById(R.id.ib_back);

            backButton.setOnClickListener(new PracticeBackClickListener(this));
            // Stored so the detail sheet opened in onClick gets this activity as its
            // OptionListener.
            callback = this;

            snackBar = new e.x.a.b.d(this);
        }
    }

    /**
     * Serves pages directly from the shared fragments list, so the count grows by one each time
     * ensureFragment appends a page and calls notifyDataSetChanged.
     */
    public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        /**
         * Pages are built only when they are needed. An index at or past the last loaded question,
         * for example index 9 with 10 questions, starts a fetch of the next questions unless one is
         * already pending. Any loaded index builds a fragment for that question and appends it to
         * fragments.
         */
        public void ensureFragment(int index) {
            if(index>=questions.size()-1)
            {
                try {
                    fetchQuestions(difficultyList,qtypeList,solvedOrUnsolvedList,tagList,selectedSubjects);
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                }

                // The toast shows even when fetchQuestions returns at once because a fetch is
                // already pending.
                Toast.makeText(context,"Loading Next Questions",Toast.LENGTH_SHORT).show();
            }
            if(index<questions.size())
            {
                QuestionFragmentBase fragment;
                Log.i("BARGALA",("Here : "+answeredFlags.get(index).toString()+" : Index : "+String.valueOf(index)));
                // qType picks the page class: 1 choice, 2 multi-correct, 3 integer, 5 MCQ, 6
                // match, 7 true/false, 8 subjective; any other value, 4 included, falls back to
                // the choice page.
                switch (questions.get(index).qType) {
                    case 1:
                        fragment = ChoiceQuestionFragment.newInstance(index, questions.get(index), questionAnalysis.get(index),answeredFlags.get(index));
                        break;
                    case 2:
                        fragment = MultiCorrectQuestionFragment.newInstance(index, questions.get(index), questionAnalysis.get(index),answeredFlags.get(index));
                        break;
                    case 3:
                        fragment = IntegerQuestionFragment.newInstance(index, questions.get(index), questionAnalysis.get(index),answeredFlags.get(index));
                        break;
                    case 5:
                        fragment = McqQuestionFragment.newInstance(index, questions.get(index), questionAnalysis.get(index),answeredFlags.get(index));
                        break;
                    case 6:
                        fragment = MatchQuestionFragment.newInstance(index, questions.get(index), questionAnalysis.get(index),answeredFlags.get(index));
                        break;
                    case 7:
                        fragment = TrueFalseQuestionFragment.newInstance(index, questions.get(index), questionAnalysis.get(index),answeredFlags.get(index));
                        break;
                    case 8:
                        fragment = SubjectiveQuestionFragment.newInstance(index, questions.get(index), questionAnalysis.get(index),answeredFlags.get(index));
                        break;
                    default:
                        fragment = ChoiceQuestionFragment.newInstance(index, questions.get(index), questionAnalysis.get(index),answeredFlags.get(index));
                        break;
                }
                fragments.add(fragment);
                // Tells the pager, and through setupWithViewPager its tab row, that the page count
                // grew.
                notifyDataSetChanged();

                answeredFlags.add(0);
                // Appends this page's entries to the per-question lists before the tabs are
                // redrawn, since the redraw reads them by index.
                addQuestionEntry(index);
                refreshTabs();
            }
        }
    }


    /**
     * Appends one entry to each parallel list for a newly built page; index must be the next
     * position, or the lists stop matching the pages.
     */
    public void addQuestionEntry(int index)
    {
        timeSpent.add(0L);
        // A doubt of -1 in the analytics is stored as 0, so no dot shows; any other value is kept,
        // e.g. 2 shows a green dot.
        if(questionAnalysis.get(index).doubt==-1) {
            doubtStates.add(0);
        }
        else{
            doubtStates.add(questionAnalysis.get(index).doubt);
        }
        starStates.add(questionAnalysis.get(index).getStar());
        // 2 marks the page as unsubmitted, which gives it the Submit label and a live timer in
        // onPageSelected.
        questionStates.add(2);
        answeredFlags.add(0);
        refreshTabs();

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through the same back handling and its leave prompt.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are popped first, before any leave prompt is shown.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // A running timer means the shown question is not submitted yet, and this picks the
            // dialog title; in both dialogs only the positive button leaves, through the
            // activity's own back handling.
            if (timerView.running) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                alertDialogBuilder.setTitle("Current question is not submitted yet!");
                alertDialogBuilder.setMessage("You should Keep solving more and more questions");

                alertDialogBuilder.setNegativeButton("OK", (dialog, which) -> dialog.dismiss());

                alertDialogBuilder.setPositiveButton("I want to leave", (dialog, which) -> super.onBackPressed());

                alertDialogBuilder.create();
                alertDialogBuilder.show();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                alertDialogBuilder.setTitle("Don't leave the practice session!");
                alertDialogBuilder.setMessage("You should Keep solving more and more questions");

                alertDialogBuilder.setNegativeButton("OK", (dialog, which) -> dialog.dismiss());

                alertDialogBuilder.setPositiveButton("I want to leave", (dialog, which) -> super.onBackPressed());

                alertDialogBuilder.create();
                alertDialogBuilder.show();


            }

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The mark button opens the detail sheet for the current question, passing its doubt,
        // star, remarks and asked text and a fixed ideal time of 180.
        if (id == R.id.action_mark) {

            int index = currentIndex;
            Bundle bundle = new Bundle();
            bundle.putInt("doubt", doubtStates.get(index));
            bundle.putInt("star", starStates.get(index));
            bundle.putString("qid", questions.get(index).id);
            bundle.putString("remark", questionAnalysis.get(index).getRemarks());
            bundle.putString("asked", questions.get(index).getAsked());
            bundle.putInt("idealtime", 180);

            remarkDialog = new QuestionDetailSheet(callback);
            remarkDialog.setArguments(bundle);
            remarkDialog.show(getSupportFragmentManager(), "mmal");
        } else if (id == R.id.action_next) {


            // On a submitted page this press moves forward; on an unsubmitted page it falls
            // through to the submission code below.
            if(this.answeredFlags.get(this.currentIndex)!=null && this.answeredFlags.get(this.currentIndex)==1)
            {
                // Stays put while the next page is not built yet, e.g. while the fetch for it is
                // still pending.
                if(currentIndex+1==fragments.size()) return;
                currentIndex++;
                questionPager.setCurrentItem(currentIndex);

                //Also Update Tab Indicator
                refreshTabs();

                Log.i("FETCHINGNEWQUESTION","Current Question INdex is :"+currentIndex+"::: QUestions size is  : "+questions.size());
                // Prefetches four questions before the end: with 20 questions loaded, reaching
                // index 16 starts a fetch, and the pending flag stops repeated requests.
                if(currentIndex==questions.size()-4)
                {
                    try {
                        fetchQuestions(difficultyList,qtypeList,solvedOrUnsolvedList,tagList,selectedSubjects);
                    }
                    catch (JSONException ex)
                    {
                        ex.printStackTrace();
                    }
                }

                return;
            }
            // answers holds the chosen values as strings; matchAnswerList is filled only for match
            // pages.
            ArrayList<String> answers = new ArrayList<>();;
            ArrayList<ArrayList<Boolean>> matchAnswerList=new ArrayList<>();

            // result stays 0 unless the page's check sets it; the subjective page always counts as
            // 1.
            int result=0;
            if(currentIndex < fragments.size()) {
                // Each branch marks its page as submitted, grades it, reveals the solution and
                // collects the answer in the form the upload needs.
                if (fragments.get(currentIndex) instanceof ChoiceQuestionFragment) {
                    ((ChoiceQuestionFragment) fragments.get(currentIndex)).submittedState = 1;
                    result = ((ChoiceQuestionFragment) fragments.get(currentIndex)).showSubmittedAnswers();
                    ChoiceQuestionFragment choiceFragment = (ChoiceQuestionFragment) fragments.get(currentIndex);
                    answers = new ArrayList<>();
                    int selectedOption = choiceFragment.selectedIndex;
                    // A choice page with no selection (-1) sends an empty answer list.
                    if (selectedOption != -1) {
                        answers.add(String.valueOf(selectedOption));
                    }
                    ((ChoiceQuestionFragment) fragments.get(currentIndex)).updateSolutionState(1);
                } else if (fragments.get(currentIndex) instanceof MultiCorrectQuestionFragment) {
                    ((MultiCorrectQuestionFragment) fragments.get(currentIndex)).submittedState = 1;
                    result = ((MultiCorrectQuestionFragment) fragments.get(currentIndex)).markResults();
                    answers = ((MultiCorrectQuestionFragment) fragments.get(currentIndex)).getSubmittedAnswers();
                    ((MultiCorrectQuestionFragment) fragments.get(currentIndex)).setSolutionState(1);
                } else if (fragments.get(currentIndex) instanceof IntegerQuestionFragment) {
                    ((IntegerQuestionFragment) fragments.get(currentIndex)).submittedState = 1;
                    result = ((IntegerQuestionFragment) fragments.get(currentIndex)).checkAnswer();
                    IntegerQuestionFragment integerFragment = (IntegerQuestionFragment) fragments.get(currentIndex);
                    answers = new ArrayList<>();
                    answers.add(integerFragment.selectedAnswer);
                    ((IntegerQuestionFragment) fragments.get(currentIndex)).showFeedback(1);
                } else if (fragments.get(currentIndex) instanceof McqQuestionFragment) {
                    ((McqQuestionFragment) fragments.get(currentIndex)).submittedState = 1;
                    result = ((McqQuestionFragment) fragments.get(currentIndex)).revealAnswers();
                    McqQuestionFragment mcqFragment = (McqQuestionFragment) fragments.get(currentIndex);
                    answers = new ArrayList<>();
                    answers.add(String.valueOf(mcqFragment.selectedOption));
                    ((McqQuestionFragment) fragments.get(currentIndex)).showSolution(1);
                } else if (fragments.get(currentIndex) instanceof MatchQuestionFragment) {
                    ((MatchQuestionFragment) fragments.get(currentIndex)).submittedState = 1;
                    ((MatchQuestionFragment) fragments.get(currentIndex)).markResults();
                    matchAnswerList = ((MatchQuestionFragment) fragments.get(currentIndex)).getSelectionGrid();
                    ((MatchQuestionFragment) fragments.get(currentIndex)).setSolutionState(1);
                } else if (fragments.get(currentIndex) instanceof TrueFalseQuestionFragment) {
                    ((TrueFalseQuestionFragment) fragments.get(currentIndex)).submissionState = 1;
                    result = ((TrueFalseQuestionFragment) fragments.get(currentIndex)).highlightAnswerAndGetResult();
                    answers = ((TrueFalseQuestionFragment) fragments.get(currentIndex)).getSelectedAnswerList();
                    ((TrueFalseQuestionFragment) fragments.get(currentIndex)).showSolution(1);
                } else if (fragments.get(currentIndex) instanceof SubjectiveQuestionFragment) {
                    ((SubjectiveQuestionFragment) fragments.get(currentIndex)).savedState = 1;
                    SubjectiveQuestionFragment subjectiveFragment = (SubjectiveQuestionFragment) fragments.get(currentIndex);
                    subjectiveFragment.solutionState = 1;
                    subjectiveFragment.showSolutionSection(1, subjectiveFragment.solutionLayout, subjectiveFragment.question);
                    // Posting the scroll defers it to a later pass, after the solution section has
                    // been shown.
                    subjectiveFragment.scrollView.post(subjectiveFragment::scrollToBottom);
                    result = 1;
                }
                //Pause the timer and add the running time to the total
                if(timerView.running){
                    timerView.savedTime += timerView.elapsedTime;
                    // Removing the ticker callback stops the text from updating, and the animator
                    // is paused rather than cancelled.
                    timerView.handler.removeCallbacks(timerView.ticker);
                    timerView.setPaused(true);
                    timerView.setRunning(false);
                    timerView.setTextSize(16.0F);
                    ValueAnimator animator = timerView.animator;
                    if (animator != null) {
                        animator.pause();
                    }
                }
                // This recorded time is what onPageSelected shows when the user comes back to this
                // page.
                timeSpent.set(currentIndex,timerView.getTimeSpend());

                //check is Match Question
                try {
                    // Match pages upload the selection grid with PracticeQuestionsCallback, types
                    // 8 and 4 are not uploaded, and all other types upload the answers list; the
                    // time is sent divided by 1000, so 95400 becomes 95.
                    if(questions.get(currentIndex).qType==6) {
                        Log.i("PARESHAN", matchAnswerList.toString());
                        QuestionsApi.getInstance().updateQuestion(questions.get(currentIndex).id, null, matchAnswerList, (int) (timerView.getTimeSpend() / (1000)), this.context, new PracticeQuestionsCallback(this));
                    }
                   else if(questions.get(currentIndex).qType==8 || questions.get(currentIndex).qType==4){
                        //These types are not uploaded
                    }
                    else{
                        QuestionsApi.getInstance().updateQuestion(questions.get(currentIndex).id, answers, null, (int) (timerView.getTimeSpend() / (1000)), this.context, new PracticeQuestionCountCallback(this));
                    }

                }
                catch (JSONException ex)
                {

                }

                // The page is marked answered right after the upload is started, without waiting
                // for the reply.
                answeredFlags.set(currentIndex,1);
                questionStates.set(currentIndex,result);

                // A correct answer plays the celebration animation.
                if(result==1) celebrationView.playAnimation();


                // In 200-question mode a message is shown with text and an argument that depend on
                // whether the answer was correct, and a task is posted to run 4000 ms later.
                if(is200Mode==1){
                    if(result==1){
                        e.x.a.b.d bar = snackBar;
                        ((TextView) bar.a.findViewById(e.x.a.d.minimal_snack_bar_txt_message))
                                .setText("Correct. Counted in 200 Questions");
                        bar.a(2);
                        Animation inAnimation = e.x.a.b.d.fadeIn();
                        Animation outAnimation = e.x.a.b.d.fadeOut();
                        bar.e_4 = inAnimation;
                        bar.f = outAnimation;
                        new Handler().postDelayed(new e.x.a.b.a(bar), 4000);
                        bar.e_4.setAnimationListener(new e.x.a.b.b(bar));
                        bar.a.startAnimation(bar.e_4);
                    }   else {
                        e.x.a.b.d bar = snackBar;
                        ((TextView) bar.a.findViewById(e.x.a.d.minimal_snack_bar_txt_message))
                                .setText("Wrong! Not Counted in 200 Questions");
                        bar.a(3);
                        Animation inAnimation = e.x.a.b.d.fadeIn();
                        Animation outAnimation = e.x.a.b.d.fadeOut();
                        bar.e_4 = inAnimation;
                        bar.f = outAnimation;
                        new Handler().postDelayed(new e.x.a.b.a(bar), 4000);
                        bar.e_4.setAnimationListener(new e.x.a.b.b(bar));
                        bar.a.startAnimation(bar.e_4);
                    }
                }

                // questionStates now holds the graded result, so the label is recomputed for the
                // same page.
                updateNextButtonText();

                // Builds the next page ahead of the move, or starts a fetch when no question is
                // loaded for it yet.
                pagerAdapter.ensureFragment(currentIndex+1);
            }
        }
    }

    //Callback
    @Override
    public void onOptionSelected(int optionIndex) {
        try {
            // This option callback cycles the doubt marker of the current question.
            toggleDoubt();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextAnswer(String text) {
        // Unchanged text sends nothing; otherwise the remark is set locally first and restored
        // from previous if the server call fails.
        if (!text.equals(questionAnalysis.get(currentIndex).getRemarks())) {

            final QuestionAnalytics analytics = questionAnalysis.get(currentIndex);
            final String previous = analytics.getRemarks();
            analytics.remarks = text;
            try {
                QuestionsApi.getInstance().updateRemarks(questions.get(currentIndex).id, text, this.context, new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFailure(String failure) {
                        analytics.remarks = previous;
                        Toast.makeText(context, "Could not save remarks", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public final void toggleDoubt() throws JSONException {
        // Cycles 0 to 1, 1 to 2 and 2 to 1, so once marked a question does not return to 0 here;
        // any other value is left as it is but is still sent.
        if (doubtStates.get(currentIndex) == 0) {
            doubtStates.set(currentIndex, 1);
        } else if (doubtStates.get(currentIndex) == 1) {
            doubtStates.set(currentIndex, 2);
        } else if (doubtStates.get(currentIndex) == 2) {
            doubtStates.set(currentIndex, 1);
        }
        // index is captured so that a reply arriving after the user has moved on updates the
        // question it was sent for; on success the server's value replaces the local one, and
        // nothing is undone on failure.
        final int index = currentIndex;
        QuestionsApi.getInstance().updateDoubtStatus(questions.get(currentIndex).id,
                doubtStates.get(currentIndex), this.context, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                int doubt=(int)object;
                doubtStates.set(index,doubt);
            }

            @Override
            public void onFailure(String failure) {

            }
        });
    }

    public final void toggleStar() throws JSONException {
        // previous is kept so that a failed update can restore it, and index pins the question in
        // case the page changes before the reply.
        final int index = currentIndex, previous = starStates.get(currentIndex);
        // 0 becomes 1, and any other value becomes 0.
        if (starStates.get(currentIndex) == 0) {
            starStates.set(currentIndex, 1);
        } else {
            starStates.set(currentIndex, 0);
        }
        QuestionsApi.getInstance().updateStar(questions.get(currentIndex).id,
                starStates.get(currentIndex), this.context, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(String failure) {
                starStates.set(index, previous);
                Toast.makeText(context, "Could not update bookmark", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onIndexChanged(int state) {
        try {
            // This callback flips the star of the current question.
            toggleStar();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Custom View
    public final View createTabView(int position, int doubtState, int questionState) {
        Log.i("BUYNSWIPE", "In setDeault View : " + position + ", doubtstate : " + doubtState + ", questionState : " + questionState);
        final View view;
        // Builds a square tab of action-bar height that shows the 1-based number; position 0 shows
        // 1.
        view = LayoutInflater.from(this).inflate(
                R.layout.layout_custom_tab_item, null
        );
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.action_bar_height),
                (int) getResources().getDimension(R.dimen.action_bar_height)
        ));

        TextView tabTitle = (TextView) view.findViewById(R.id.tabTitle);

        // The current page gets light blue text and others the tertiary color; a graded state of 0
        // or 1 then overrides both with red or green, so only an unsubmitted current page stays
        // blue.
        if (questionPager.getCurrentItem() == position) {
            tabTitle.setTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_light));
        } else {
            tabTitle.setTextColor(ContextCompat.getColor(context, R.color.tertiaryColor));
        }

        if (questionState == 0) {
            tabTitle.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
        } else if (questionState == 1) {
            tabTitle.setTextColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
        }

        tabTitle.setText(String.valueOf(position + 1));
        //Doubt Indicator
        View doubtView = view.findViewById(R.id.doubt);
        GradientDrawable bgShape = (GradientDrawable) doubtView.getBackground();
        // A doubt of 0 leaves the dot as the layout inflates it; 1 and 2 show it in red or green.
        if (doubtState == 1) {
            doubtView.setVisibility(View.VISIBLE);
            bgShape.setColor(ContextCompat.getColor(this, android.R.color.holo_red_light));
        } else if (doubtState == 2) {
            doubtView.setVisibility(View.VISIBLE);
            bgShape.setColor(ContextCompat.getColor(this, android.R.color.holo_green_light));
        }


        return view;
    }


    /**
     * Redraws one tab per existing page, so every per-question list must have at least
     * pagerAdapter.getCount() entries.
     */
    public final void refreshTabs() {
        //Refresh The Tabs
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab)
            {
                // The old custom view is cleared before the new one is set.
                tab.setCustomView(null);
                tab.setCustomView(createTabView(i, doubtStates.get(i), questionStates.get(i)));
            }

        }

    }

    public final void updateNextButtonText() {
        // Only an unsubmitted page, state 2, offers Submit.
        if (questionStates.get(currentIndex) == 2) {
            nextButton.setText("Submit");
        } else {
            nextButton.setText("Next");
        }
    }

    /**
     * Only the settled selection in onPageSelected is used; scroll progress is ignored here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex follows the pager first, because everything below reads the lists at it.
        currentIndex = position;

        Log.i("BUYNSWIPEHIGHLIGHT", "In Highlight Current tab position : " + position);
        // Every tab is rebuilt so the highlight moves to the new page and the state colors stay
        // current.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab)
            {
                tab.setCustomView(null);
                tab.setCustomView(createTabView(i, doubtStates.get(i), questionStates.get(i)));
            }

        }

        long currentTime = timeSpent.get(currentIndex);


        // The returned array is used as minutes at [0] and seconds at [1] in the timer text.
        int timeArray[] = GlobalMethods.getInstance(context).toMinutesAndSeconds(currentTime);
        timerView.setText(context.getString(R.string.timer_update_time, timeArray[0], timeArray[1]));

        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (null != tab) {
            tab.setCustomView(null);
            tab.setCustomView(createTabView(position, doubtStates.get(position), questionStates.get(position)));
        }

        updateNextButtonText();

        // An unsubmitted page shows the live timer; moving on after a submission finds it stopped,
        // so it is reset to the initial text and zero saved time, then started again.
        if(questionStates.get(currentIndex)==2) {
            frozenTimerView.setVisibility(View.GONE);
            timerView.setVisibility(View.VISIBLE);
            if (!timerView.running) {
                //Reset the stopped timer before starting it again
                if (timerView.handler != null) {
                    timerView.setRunning(false);
                    timerView.setText(timerView.getContext().getString(R.string.timer_initial_time));
                    timerView.savedTime = 0L;
                    timerView.handler.removeCallbacks(timerView.ticker);
                    timerView.setTextColor(Color.parseColor("#000000"));
                }
                timerView.startTimer(false);
            }
        }
        else{
            // A submitted page shows its recorded time in the frozen timer, colored by whole
            // minutes in four steps: 0, 1, 2, and 3 or more; e.g. 2 min 30 s picks the third
            // color.
            frozenTimerView.setVisibility(View.VISIBLE);
            timerView.setVisibility(View.GONE);
            long currentEntryTime =  timeSpent.get(currentIndex);
            int currentEntryTimeArray[] = GlobalMethods.getInstance(context).toMinutesAndSeconds(currentEntryTime);
            if(currentEntryTimeArray[0]==0)
                frozenTimerView.setTextColor(Color.parseColor("#000000"));
            else if(currentEntryTimeArray[0]==1)
                frozenTimerView.setTextColor(Color.parseColor("#f1c40f"));
            else if(currentEntryTimeArray[0]==2)
                frozenTimerView.setTextColor(Color.parseColor("#d35400"));
            else if(currentEntryTimeArray[0]>=3)
                frozenTimerView.setTextColor(Color.parseColor("#c0392b"));
            frozenTimerView.setText(context.getString(R.string.timer_update_time, currentEntryTimeArray[0], currentEntryTimeArray[1]));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sends the filters, the ids already seen, a fixed 0 and the 200-mode flag; the questions
     * returned are appended to the end of the session's lists.
     */
    public final void fetchQuestions(final ArrayList<Integer> admin_diff,
                                final ArrayList<Integer> admin_qtype,
                                final ArrayList<String> admin_solOrUns,
                                final ArrayList<Label> admin_tags,
                                final ArrayList<Integer> admin_sub) throws JSONException {

        // Returns at once while a request is pending, so overlapping calls from ensureFragment and
        // onClick send a single request.
        if (fetchInProgress) return;
        fetchInProgress = true;
        QuestionsApi.getInstance().fetchQuestions(admin_sub, admin_tags, admin_diff, admin_qtype, admin_solOrUns, 0,is200Mode, context, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                HashMap<String,ArrayList> questionObjectMap=new HashMap<>();
                // The reply is read as a map holding the QUESTIONS and AN_QUESTIONS lists.
                questionObjectMap=(HashMap)object;
                ArrayList<Question> q_list=questionObjectMap.get("QUESTIONS");
                ArrayList<QuestionAnalytics> an_qList=questionObjectMap.get("AN_QUESTIONS");
                // Questions and their analytics are appended in pairs, so both lists stay aligned
                // by index. This assumes the reply holds at least as many analytics entries as
                // questions. A page is built here only when the last built page is already submitted.
                for(int i=0;i<q_list.size();i++)
                {
                        questions.add(q_list.get(i));
                        questionAnalysis.add(an_qList.get(i));
                        solvedOrUnsolvedList.add(q_list.get(i).id);
                }
                fetchInProgress = false;
                // Example: with 10 pages built and page 9 already submitted, ensureFragment(10)
                // found no question; a reply of 10 more builds page 10 here. If page 9 is still
                // unsubmitted, its Submit press builds the page instead.
                int next = fragments.size();
                if (next > 0 && next < questions.size() && questionStates.get(next - 1) != 2) {
                    pagerAdapter.ensureFragment(next);
                }
                Log.i("ONLINEFETCH","the questins are coming");
            }

            @Override
            public void onFailure(String failure) {
                // Clearing the flag lets a later ensureFragment or prefetch try again.
                fetchInProgress = false;
                Log.i("ONLINEFETCH","Erros is "+failure);
            }
        });
    }

    /**
     * Nothing is stored on each change; onClick reads the answer from the page when Submit is
     * pressed.
     */
    @Override
    public void onAnswerChanged(ArrayList<String> currentIndexAnswers) {

    }

    @Override
    public void onMatchAnswersChanged(ArrayList<ArrayList<Boolean>> matchAnswersList) {

    }
}
