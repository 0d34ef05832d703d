/*
 * Runs a mock test or shows a submitted test's solutions, either for a test fetched by id or for a
 * custom test built from chapters, difficulties and a duration passed in the intent. Both fetch
 * methods send an authorized request and, on success, store the test and its analytics and call
 * populateQuestions. That method fills the parallel statuses, timeSpent and visitedFlags lists
 * from the per-question analytics, builds one pager fragment per question and hands the lists to
 * the palette adapter. Moving through the palette or the previous and next buttons saves the time
 * of the question being left before the pager moves. Answer changes update the palette status and
 * are pushed to the server, and the top button either submits the test or opens its analytics.
 */
package in.boosters.rancho.premium.module_MOCKTESTS;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.fragment.app.FragmentStatePagerAdapter;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.ui.AppViewPager;

import app.alert.CustomAlertDialog;
import app.content.model.QuestionAnalytics;
import app.dialogs.ui.ErrorQuestionFragment;
import app.mocktest.ui.BirdEyeDialogFragment;
import app.mocktest.ui.MockTestSubmitCallback;
import app.mocktest.ui.MockTestTimer;
import app.mocktest.ui.QuestionIndexAdapter;
import app.mocktest.ui.QuestionSelectListener;
import app.test.model.MockTest;
import app.test.model.MockTestAnalytic;
import app.test.model.MockTestQuestion;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.MockTestApi;
import app.network.response.MockTestFetchCallback;
import app.network.response.MockTestListCallback;
import app.network.response.ResultCallback;
import app.question.ChoiceQuestionFragment;
import app.question.IntegerQuestionFragment;
import app.question.MatchQuestionFragment;
import app.question.McqQuestionFragment;
import app.question.MultiCorrectQuestionFragment;
import app.question.SubjectiveQuestionFragment;
import app.question.TrueFalseQuestionFragment;
import app.quiz.callbacks.AnswerChangeListener;
import app.quiz.callbacks.QuestionNavListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockTestActivity extends BaseActivity implements View.OnClickListener, AnswerChangeListener {

    public Context context;
    public AppViewPager questionPager;
    public RecyclerView questionList;
    public TextView previousButton, markReviewButton, nextButton;
    public TextView countdownTimer;
    public ImageButton overviewButton;
    public MaterialButton submitButton;
    public ConstraintLayout loadingLayout;

    /**
     * questions and answerStates come from the fetched test; the three lists below are indexed by
     * the same question position and are appended once per answer state in populateQuestions, so
     * the palette and pager agree on positions.
     */
    public ArrayList<MockTestQuestion> questions = new ArrayList<>();
    public ArrayList<QuestionAnalytics> answerStates = new ArrayList<>();
    /**
     * Palette codes as this class sets them: 0 until a question is first shown during a test, 1
     * shown without an answer, 2 with a non-empty answer, and 3 or 4 for 1 or 2 with a review
     * mark.
     */
    public ArrayList<Integer> statuses = new ArrayList<>();
    /**
     * Seeded from the last entry of each question's timer array and sent as whole seconds by
     * saveTimeSpent.
     */
    public ArrayList<Long> timeSpent = new ArrayList<>();
    /**
     * Holds a single 1 at the highlighted palette item and 0 elsewhere; every navigation path
     * clears all entries before setting the new one.
     */
    public ArrayList<Integer> visitedFlags = new ArrayList<>();

    public QuestionPagerAdapter pagerAdapter;
    public QuestionIndexAdapter paletteAdapter;

    /**
     * Index into questions and all parallel lists; it must be set only after saveTimeSpent has run
     * for the question being left.
     */
    public int currentQuestion;
    /**
     * Copied from analytics.status: 0 or 2 means the test is being taken, 1 means solutions are
     * being viewed.
     */
    public int testType = 0;
    public final List<Fragment> fragments = new ArrayList<>();

    public String mockTestId;
    public MockTest mockTest;
    public MockTestAnalytic analytics;
    /**
     * Both default to false when the intent lacks the extra.
     */
    public Boolean reattempt, isCustomTest = false;

    //For viewing solutions
    public int submittedState;

    //For custom test
    public ArrayList<Integer> difficulties;
    public ArrayList<String> chapters;
    public int duration;
    public long startTime;

    /**
     * Reads the intent extras, wires the five buttons to onClick, sets up the palette and the
     * pager, then starts the matching fetch; the adapters must exist first because the fetch
     * callback fills them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test);
        mockTestId = getIntent().getStringExtra("MOCK_TEST_ID");
        reattempt = getIntent().getBooleanExtra("REATTEMPT", false);
        isCustomTest = getIntent().getBooleanExtra("IS_CUSTOM_TEST", false);

        ConstraintLayout constraintLayout = findViewById(R.id.main_layout);
        // Pads the top by the status bar height so the layout starts below it.
        constraintLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        questionPager = findViewById(R.id.vp_question);
        questionList = findViewById(R.id.rv_questions_list);
        previousButton = findViewById(R.id.tv_previous_question);
        markReviewButton = findViewById(R.id.tv_mark_for_review);
        nextButton = findViewById(R.id.tv_next_question);
        overviewButton = findViewById(R.id.ic_overview);
        submitButton = findViewById(R.id.tv_top);

        previousButton.setOnClickListener(this);
        markReviewButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        overviewButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        //Setting List
        paletteAdapter = new QuestionIndexAdapter(statuses, timeSpent, visitedFlags, new QuestionSelectListener() {
            //Saves the time spent on the previous question and updates the visited flags
            @Override
            public void onQuestionSelected(int previous, int position) {
                // Clears every flag first so that only the chosen item ends up highlighted.
                for(int i = 0; i<visitedFlags.size(); i++){
                    visitedFlags.set(i, 0);
                }

                // Runs while currentQuestion still points at the old question, because the time
                // and status sent are looked up by that index.
                saveTimeSpent(previous);

                visitedFlags.set(position, 1);
                currentQuestion = position;
                showCurrentQuestion();
            }

            @Override
            public void scrollToQuestion(int question) {
                questionList.scrollToPosition(question);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        questionList.setLayoutManager(layoutManager);
        questionList.setAdapter(paletteAdapter);


        // Swiping is off, so the question changes only through the palette and the buttons, which
        // also save time and update the highlight.
        questionPager.setPagingEnabled(false);

        countdownTimer = findViewById(R.id.tv_countdown_timer);
        loadingLayout = findViewById(R.id.loading_layout);
        currentQuestion = 0;
        context = this;
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        questionPager.setAdapter(pagerAdapter);
        // A custom test needs its chapters, difficulties and duration from the intent; the
        // duration defaults to 60 when absent.
        if (isCustomTest) {
            difficulties = getIntent().getIntegerArrayListExtra("CUSTOM_DIFFICULTY");
            chapters = getIntent().getStringArrayListExtra("CUSTOM_CHAPTERS");
            duration = getIntent().getIntExtra("CUSTOM_DURATION", 60);
            Log.i("PARTYAAA", chapters.toString());
            try {
                fetchCustomTest();
            } catch (Exception e) {
            }
        } else {
            try {
                fetchMockTest();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the test id and reattempt flag through MockTestListCallback; the result arrives as a
     * map with the test under MOCK_TEST and its analytics under MOCK_TEST_ANALYTIC.
     */
    public final void fetchMockTest() throws JSONException {
        MockTestApi mockTestApi = MockTestApi.getInstance();
        String testIdentifier = mockTestId;
        Boolean reattemptValue = reattempt;

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                HashMap<String, Object> mockTestData = new HashMap<>();
                mockTestData = (HashMap<String, Object>) result;
                mockTest = (MockTest) mockTestData.get("MOCK_TEST");
                analytics = (MockTestAnalytic) mockTestData.get("MOCK_TEST_ANALYTIC");

                // These assignments replace the empty lists created with the fields, so
                // populateQuestions reads the fetched data.
                questions = mockTest.questions;
                answerStates = analytics.questionAnalytics;
                Log.i("CHINAISKUNGFU", answerStates.toString());
                testType = analytics.status;
                populateQuestions(MockTestActivity.this);
            }

            @Override
            public void onFailure(String message) {
                // The dialog only reports the message; both of its button handlers do nothing.
                CustomAlertDialog customAlertDialog = CustomAlertDialog.newInstanceWithButton(0, "We have got a bummer", message, "OK",
                        new QuestionNavListener() {
                            @Override
                            public void onNextClicked() {

                            }

                            @Override
                            public void onBackClicked() {

                            }
                        });
                customAlertDialog.show(getSupportFragmentManager(), customAlertDialog.getTag());
            }
        };

        // Shows the failure dialog right away when offline and returns without sending the
        // request below.
        if (!NetworkManager.getInstance(MockTestActivity.this).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        // Request body with the keys id and reattempt.
        JSONObject testRequest = new JSONObject();
        testRequest.put("id", testIdentifier);
        testRequest.put("reattempt", reattemptValue);

        MockTestListCallback mockTestListCallback = new MockTestListCallback(mockTestApi, callback);

        NetworkManager.getInstance(MockTestActivity.this).sendAuthorizedRequest(1, ApiEndpoints.MOCK_TEST, testRequest, mockTestListCallback);
    }

    /**
     * Posts the selected chapters, difficulties and duration through MockTestFetchCallback and
     * handles the result the same way as fetchMockTest.
     */
    public final void fetchCustomTest() throws JSONException {
        MockTestApi mockTestApi = MockTestApi.getInstance();
        ArrayList<String> chaptersList = chapters;
        ArrayList<Integer> difficultiesList = difficulties;
        int dura = duration;
        Context cont = context;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                HashMap<String, Object> mockTestData = new HashMap<>();
                mockTestData = (HashMap<String, Object>) result;
                mockTest = (MockTest) mockTestData.get("MOCK_TEST");
                analytics = (MockTestAnalytic) mockTestData.get("MOCK_TEST_ANALYTIC");

                questions = mockTest.questions;
                answerStates = analytics.questionAnalytics;
                testType = analytics.status;
                // A custom test has no id from the intent, so the test's label becomes mockTestId;
                // answer, timer and submit calls then send that label as the test id.
                mockTestId = mockTest.label;
                Log.i("TESTINGCUSTOMTEST", mockTest.toString());
                Log.i("TESTINGCUSTOMTEST", analytics.toString());

                populateQuestions(MockTestActivity.this);
            }

            @Override
            public void onFailure(String message) {
                Log.i("BHAAJPA", message);
                CustomAlertDialog customAlertDialog = CustomAlertDialog.newInstanceWithButton(0, "We have got a bummer", message, "OK",
                        new QuestionNavListener() {
                            @Override
                            public void onNextClicked() {

                            }

                            @Override
                            public void onBackClicked() {

                            }
                        });
                customAlertDialog.show(getSupportFragmentManager(), customAlertDialog.getTag());
            }
        };

        // Shows the failure dialog right away when offline, and sends no request.
        if (!NetworkManager.getInstance(cont).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        // Request body: chapters and difficulty as JSON arrays copied in list order, plus
        // duration, for example chapters [a, b], difficulty [1, 3], duration 60.
        JSONObject testRequest = new JSONObject();
        JSONArray chaptersSelected = new JSONArray();
        for (int i = 0; i < chaptersList.size(); i++) {
            chaptersSelected.put(chaptersList.get(i));
        }
        testRequest.put("chapters", chaptersSelected);
        JSONArray difficultiesSelected = new JSONArray();
        for (int i = 0; i < difficultiesList.size(); i++) {
            difficultiesSelected.put(difficultiesList.get(i));
        }
        testRequest.put("difficulty", difficultiesSelected);
        testRequest.put("duration", dura);
        Log.i("TESTINGCUSTOMTEST", "Request is : " + testRequest);

        MockTestFetchCallback mockTestListCallback = new MockTestFetchCallback(mockTestApi, callback);

        NetworkManager.getInstance(cont).sendAuthorizedRequest(1, ApiEndpoints.CUSTOM_MOCK_TEST, testRequest, mockTestListCallback);

    }

    //Status 0 or 2 -> the test is being taken.
    //Status 1 -> viewing the solutions of a submitted test
    public static void populateQuestions(MockTestActivity activity) {


        // Status 2 starts a countdown of remainingTime multiplied by 1000 with a tick of 1000, for
        // example 1800 becomes 1800000; status 0 shows Test Submitted in the timer instead. Both
        // set submittedState 2.
        if (activity.testType == 0 || activity.testType == 2) {
            if (activity.analytics.status == 2) {
                MockTestTimer testTimer = new MockTestTimer(activity, activity.analytics.remainingTime * 1000, 1000);
                testTimer.start();
            } else {
                activity.countdownTimer.setText("Test Submitted");
            }
            activity.submitButton.setText("SUBMIT TEST");
            activity.submittedState = 2;
        } else if (activity.testType == 1) {
            activity.submitButton.setText("CHECK RESULTS");
            activity.submittedState = 1;

        }

        // Entries are appended, so this must run once per activity. A flag of -1 becomes status 0,
        // time is the last timer entry or 0 for an empty array (timer [12, 40, 95] gives 95), and
        // only index 0 is highlighted to match currentQuestion 0.
        for (int i = 0; i < activity.answerStates.size(); i++) {
            if (activity.answerStates.get(i).flag == -1) {
                activity.statuses.add(0);
            } else {
                activity.statuses.add(activity.answerStates.get(i).flag);
            }
            if (activity.answerStates.get(i).timer.length == 0) {
                activity.timeSpent.add((long) 0);
            } else {
                activity.timeSpent.add((long) activity.answerStates.get(i).timer[activity.answerStates.get(i).timer.length - 1]);
            }

            if (i == 0) {
                activity.visitedFlags.add(1);
            } else {
                activity.visitedFlags.add(0);
            }
        }

        // Builds fragments in question order; addFragment reads answerStates at the same index, so
        // answerStates needs at least as many entries as questions.
        for (int i = 0; i < activity.questions.size(); i++) {
            activity.onQuestionsReady();
            activity.pagerAdapter.addFragment(i);
        }

        // Hands the adapter these list objects, so later changes made through either reference
        // show up in the palette.
        activity.paletteAdapter.times = activity.timeSpent;
        activity.paletteAdapter.statuses = activity.statuses;
        activity.paletteAdapter.selectedFlags = activity.visitedFlags;
        activity.paletteAdapter.notifyDataSetChanged();
        Log.i("AASANNAHINYAHAN", activity.paletteAdapter.statuses.size() + " : " + activity.paletteAdapter.times.size() + " These are the numbers");
        activity.paletteAdapter.notifyDataSetChanged();
        activity.paletteAdapter.notifyDataSetChanged();
        // Hides the loading overlay only after the palette and pager are filled.
        activity.loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Empty hook called once per question while fragments are built.
     */
    public void onQuestionsReady() {

    }


    /**
     * Serves pages from the activity's fragments list; the count grows as addFragment appends and
     * notifies.
     */
    public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            Log.i("ADDINGFRAGMENT", "Total Count : " + fragments.size());
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("RENDERING", "Rendering fragment position : " + position + " fragment" + fragments.get(position));
            return fragments.get(position);
        }

        /**
         * Chooses the fragment by qType: 8 Subjective, 1 Choice, 2 MultiCorrect, 3 Integer, 7
         * TrueFalse, 5 Mcq, 6 Match, and ErrorQuestionFragment for any other value such as 4. Each
         * gets the index, the question, its answer state and submittedState.
         */
        public void addFragment(int i) {
            Fragment f;
            Log.i("SARKAARHUMARIHAI", "questionIsSubmitted : " + submittedState);
            switch (questions.get(i).question.qType) {
                case 8:
                    f = SubjectiveQuestionFragment.newInstance(i, questions.get(i).question, answerStates.get(i), submittedState);
                    break;
                case 1:
                    f = ChoiceQuestionFragment.newInstance(i, questions.get(i).question, answerStates.get(i), submittedState);
                    break;
                case 2:
                    f = MultiCorrectQuestionFragment.newInstance(i, questions.get(i).question, answerStates.get(i), submittedState);
                    break;
                case 3:
                    f = IntegerQuestionFragment.newInstance(i, questions.get(i).question, answerStates.get(i), submittedState);
                    break;
                case 7:
                    f = TrueFalseQuestionFragment.newInstance(i, questions.get(i).question, answerStates.get(i), submittedState);
                    break;
                case 5:
                    f = McqQuestionFragment.newInstance(i, questions.get(i).question, answerStates.get(i), submittedState);
                    break;
                case 6:
                    f = MatchQuestionFragment.newInstance(i, questions.get(i).question, answerStates.get(i), submittedState);
                    break;
                default:
                    f = new ErrorQuestionFragment();
                    break;
            }
            // Appending and notifying at once lets the pager show each page as soon as it is
            // added.
            fragments.add(f);
            notifyDataSetChanged();
        }
    }

    /**
     * An empty answer list sets status 1 and a non-empty one sets 2, replacing any review mark 3
     * or 4; the new status is sent with the answer.
     */
    @Override
    public void onAnswerChanged(ArrayList<String> answers) {
        Log.i("DHIKDHIS", answers.toString());
        if (answers.isEmpty()) {
            statuses.set(currentQuestion, 1);
        } else {
            statuses.set(currentQuestion, 2);
        }
        paletteAdapter.notifyDataSetChanged();

        sendAnswer(questions.get(currentQuestion).question.id, answers, null, mockTestId, statuses.get(currentQuestion));
    }

    /**
     * Match answers go in the second answer slot and leave the status unchanged.
     */
    @Override
    public void onMatchAnswersChanged(ArrayList<ArrayList<Boolean>> answers) {
        sendAnswer(questions.get(currentQuestion).question.id, null, answers, mockTestId, statuses.get(currentQuestion));
    }

    @Override
    public void onBackPressed() {
        // Pops a back stack entry first, so fragments on the stack close before the leave prompt
        // appears.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The title depends on the status; before analytics has loaded, the dialog shows only
            // its two buttons.
            if (analytics != null) {
                if (analytics.status == 1) {
                    builder.setTitle("Have you checked all the solutions?");
                    builder.setMessage("Reading solutions is a good practice. It teaches you something. Everytime.");
                } else {
                    builder.setTitle("Don't stop the Test");
                    builder.setMessage("Maybe some question will help you in JEE? Who knows.");
                }
            }
            DialogInterface.OnClickListener itsAFakeListener = (dialogInterface, i) -> dialogInterface.dismiss();
            builder.setNegativeButton("Stay", itsAFakeListener);
            // Only Leave runs the default back handling and closes the activity; Stay only
            // dismisses the dialog.
            DialogInterface.OnClickListener realListener = (dialogInterface, i) -> super.onBackPressed();
            builder.setPositiveButton("Leave", realListener);
            builder.create();
            builder.show();
        }
    }


    /**
     * Sends the stored seconds and status for lastQuestion; the callbacks are empty, so the
     * outcome is not acted on.
     */
    public final void saveTimeSpent(int lastQuestion) {
        try {
            // The list holds whole seconds, sent as they stand.
            int diff = timeSpent.get(lastQuestion).intValue();
            MockTestApi.getInstance().updateTimer(questions.get(lastQuestion).question.id, diff, mockTestId, statuses.get(lastQuestion), context, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFailure(String message) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public final void showCurrentQuestion() {
        // During a test, the first view of a question turns status 0 into 1; in solution view
        // statuses stay as loaded.
        if (testType == 0 || testType == 2) {
            if (statuses.get(currentQuestion) == 0) {
                statuses.set(currentQuestion, 1);
            }
        }

        questionPager.setCurrentItem(currentQuestion);
    }

    /**
     * SneakyThrows lets the JSONException of the submit calls escape without being declared.
     */
    @SneakyThrows
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // While taking the test, a custom test submits through MockTestSubmitCallback with a
            // progress dialog and any other test goes through submitTest. In solution view, the
            // button opens the analytics screen under the extra key MOCKTESTID.
            case R.id.tv_top:
                if (testType == 0 || testType == 2) {
                    if (isCustomTest) {
                        ProgressDialog progressDialog = ProgressDialog.show(this, "Submitting Test", "Please wait...", true);
                        Log.i("CUSTOMTESTABRA", "sending request from the method");
                        MockTestApi.getInstance().fetchMockTestResult(mockTestId, context, new MockTestSubmitCallback(MockTestActivity.this, progressDialog));
                    } else {
                        submitTest();
                    }

                } else if (testType == 1) {
                    Intent intent = new Intent(context, MockTestAnalyticsActivity.class);
                    intent.putExtra("MOCKTESTID", mockTestId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_next_question:
                // Acts only when a next question exists; with 10 questions and currentQuestion 9,
                // nothing happens.
                if (currentQuestion >= 0 && currentQuestion < questions.size() - 1) {
                    for (int i = 0; i < paletteAdapter.selectedFlags.size(); i++) {
                        paletteAdapter.selectedFlags.set(i, 0);
                    }
                    paletteAdapter.selectedFlags.set(currentQuestion + 1, 1);
                    paletteAdapter.listener.scrollToQuestion(currentQuestion + 1);
                    paletteAdapter.notifyDataSetChanged();

                    // The post-increment passes the old index to saveTimeSpent and then advances,
                    // so the time is saved for the question being left before the new one is
                    // shown.
                    saveTimeSpent(currentQuestion++);

                    showCurrentQuestion();
                }
                break;
            case R.id.tv_previous_question:
                // Acts only when currentQuestion is above 0; the post-decrement below likewise
                // saves the question being left.
                if (currentQuestion > 0 && currentQuestion < questions.size()) {
                    for (int i = 0; i < paletteAdapter.selectedFlags.size(); i++) {
                        paletteAdapter.selectedFlags.set(i, 0);
                    }
                    paletteAdapter.selectedFlags.set(currentQuestion - 1, 1);
                    paletteAdapter.listener.scrollToQuestion(currentQuestion - 1);
                    paletteAdapter.notifyDataSetChanged();

                    saveTimeSpent(currentQuestion--);

                    showCurrentQuestion();
                }
                break;
            case R.id.ic_overview:
                // The overview dialog shares the palette adapter and its lists with this screen.
                BirdEyeDialogFragment myDialog = new BirdEyeDialogFragment(context, paletteAdapter);
                myDialog.show(getSupportFragmentManager(), myDialog.getTag());
                break;
            case R.id.tv_mark_for_review:
                if (testType == 0 || testType == 2) {
                    //Toggles the review mark: 1 <-> 3, 2 <-> 4
                    Log.i("JEETE", currentQuestion + " : " + paletteAdapter.statuses.get(currentQuestion));
                    // A status of 0 is left as is, which can happen for question 0 before it has
                    // been navigated to. notifyItemChanged redraws only the current item.
                    if (paletteAdapter.statuses.get(currentQuestion) == 1) {
                        paletteAdapter.statuses.set(currentQuestion, 3);
                    } else if (paletteAdapter.statuses.get(currentQuestion) == 2) {
                        paletteAdapter.statuses.set(currentQuestion, 4);
                    } else if (paletteAdapter.statuses.get(currentQuestion) == 3) {
                        paletteAdapter.statuses.set(currentQuestion, 1);
                    } else if (paletteAdapter.statuses.get(currentQuestion) == 4) {
                        paletteAdapter.statuses.set(currentQuestion, 2);
                    }
                    paletteAdapter.notifyItemChanged(currentQuestion);
                }
                break;
        }
    }

    /**
     * Either answers or matchAnswers is passed, with the other null; exceptions and the server
     * result are ignored.
     */
    public final void sendAnswer(String questionId, ArrayList<String> answers, ArrayList<ArrayList<Boolean>> matchAnswers, String testId, int statusQuestion) {
        try {
            MockTestApi.getInstance().updateSelectedAnswer(questionId, answers, matchAnswers, testId, statusQuestion, context, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFailure(String message) {

                }
            });
        } catch (Exception ignored) {

        }
    }

    public final void submitTest() throws JSONException {
        ProgressDialog progressDialog = ProgressDialog.show(this, "Submitting Test", "Please wait...", true);
        // On success, this activity is relaunched with the same id and no REATTEMPT extra and the
        // current one finishes, so the test is fetched again in whatever state the server now
        // reports. On failure, the progress dialog is dismissed and the message is shown in a
        // toast.
        MockTestApi.getInstance().fetchMockTestResult(mockTestId, context, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Intent intent = new Intent(context, MockTestActivity.class);
                intent.putExtra("MOCK_TEST_ID", mockTestId);
                context.startActivity(intent);
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(String message) {
                progressDialog.dismiss();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
