/*
 * Shows the result of one finished mock test: the test id arrives as the MOCKTESTID intent extra
 * and is posted to the mock test analytics endpoint, and the reply fills a pie chart, a marks line
 * and an expected rank band. onCreate finds the views and sets context before it starts the
 * request, because the success callback writes into those views and the request uses context. The
 * callback walks the test's questions and their analytics side by side, adds up marks, score and
 * four status counts in the activity's fields, then derives a percentage and the rank text from
 * them. The counters start at zero and are only ever added to, so the totals describe one
 * successful load per activity instance.
 */
package in.boosters.rancho.premium.module_MOCKTESTS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.MockTestApi;
import app.network.response.MockTestHandler;
import app.network.response.ResultCallback;
import app.test.model.MockTest;
import app.test.model.MockTestAnalytic;

import org.json.JSONException;
import org.json.JSONObject;

public class MockTestAnalyticsActivity extends BaseActivity {

    /**
     * Both are filled from the success reply: mockTest supplies each question's marks and negative
     * values, and mockTestAnalytic supplies the status history read at the same index.
     */
    public MockTest mockTest;
    public MockTestAnalytic mockTestAnalytic;
    /**
     * Running sum that gains a question's marks when it is correct and loses its negative value
     * when it is incorrect, so it can end below zero; totalmarks sums marks over every question
     * whatever its status.
     */
    public int score = 0;
    public int totalmarks = 0;
    /**
     * Per-status counts taken from each question's last status: 0 is incorrect, 1 is correct, 2 is
     * skipped, and 3 or any other value is unseen; each question adds to exactly one of them, so
     * together they equal the number of questions.
     */
    public int unseenCount = 0;
    public int correctCount = 0;
    public int incorrectCount = 0;
    public int skippedCount = 0;
    /**
     * Read from the MOCKTESTID intent extra in onCreate and sent as the id of the request.
     */
    public String mockTestId;
    /**
     * Despite its name, this holds score as a percentage of totalmarks, not a position among other
     * takers; rankRange is the band text chosen from it.
     */
    public float percentile = 0;
    public String rankRange  = "";

    public ImageButton backButton;

    /**
     * Looked up in the success callback rather than in onCreate, so it stays null until data
     * arrives.
     */
    public PieChart pieChart;
    /**
     * mainLayout gets top padding equal to the status bar height; loadingLayout stays visible
     * until a successful reply hides it.
     */
    public ConstraintLayout mainLayout, loadingLayout;
    public TextView marksText, rankText;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_analytics);
        mainLayout = findViewById(R.id.mainView);
        mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        context = this;
        marksText = findViewById(R.id.tv_marks_obtained);
        rankText = findViewById(R.id.tv_expected_rank);
        backButton = findViewById(R.id.ib_back);
        loadingLayout = findViewById(R.id.loading_layout);
        Intent intent = getIntent();
        // May be null if the extra is absent; it is passed on unchanged.
        mockTestId = intent.getStringExtra("MOCKTESTID");

        // A JSONException from building or sending the request is printed, and the screen stays on
        // the loading layout.
        try {
            loadMockTestAnalytics(mockTestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The back button acts like the system back action.
        backButton.setOnClickListener(view -> onBackPressed());

    }

    /**
     * Builds the success callback first and then posts the request; nothing on screen changes
     * until onSuccess runs, and that one pass does all the counting, ranking and drawing.
     */
    private void loadMockTestAnalytics(String mockTestId) throws JSONException {
        MockTestApi mockTestApi = MockTestApi.getInstance();
        ResultCallback resultCallback =
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object resultObject) {
                        HashMap<String, Object> analyticsFetchMap = new HashMap<>();
                        // The reply is a map keyed MOCK_TEST and MOCK_TEST_ANALYTIC; the casts
                        // throw ClassCastException if it holds other types, and a missing key
                        // leaves the field null, which then fails in the loop.
                        analyticsFetchMap = (HashMap<String, Object>)resultObject;
                        mockTest = (MockTest) analyticsFetchMap.get("MOCK_TEST");
                        mockTestAnalytic = (MockTestAnalytic)analyticsFetchMap.get("MOCK_TEST_ANALYTIC");

                        // Alias for the enclosing activity; the loop and the view updates below
                        // all write to its fields.
                        MockTestAnalyticsActivity mockTestAnalyticsActivity = MockTestAnalyticsActivity.this;


                        // questions and questionAnalytics are read with the same index, so
                        // questionAnalytics needs at least as many entries as questions, and each
                        // status array must be non-empty.
                        for(int i=0; i<mockTestAnalyticsActivity.mockTest.questions.size(); i++)
                        {
                            // Added before the status is checked, so skipped and unseen questions
                            // still count toward the maximum.
                            mockTestAnalyticsActivity.totalmarks += mockTestAnalyticsActivity.mockTest.questions.get(i).marks;
                            // Only the last entry of status counts, as the question's final state.
                            int state =  (mockTestAnalyticsActivity.mockTestAnalytic.questionAnalytics.get(i).status
                                    [mockTestAnalyticsActivity.mockTestAnalytic.questionAnalytics.get(i).status.length - 1 ]);
                            // Example: three questions with marks 4 and negative 1, two
                            // correct and one incorrect, give a score of 7 and totalmarks of 12.
                            // Wrong answers can take the score below zero.
                            if(state == 0)
                            {
                                // For an incorrect answer the question's negative value is taken
                                // off; a negative value of 0 makes a wrong answer cost nothing.
                                mockTestAnalyticsActivity.incorrectCount += 1;
                                mockTestAnalyticsActivity.score -= mockTestAnalyticsActivity.mockTest.questions.get(i).negative ;
                            }
                            else if(state == 1)
                            {
                                // For a correct answer the question's full marks are added.
                                mockTestAnalyticsActivity.correctCount += 1;
                                mockTestAnalyticsActivity.score += mockTestAnalyticsActivity.mockTest.questions.get(i).marks;
                            }
                            else
                            {
                                // State 3 and any value outside 0 to 3 both count as unseen, so no
                                // status code goes uncounted.
                                if(state == 2)
                                    mockTestAnalyticsActivity.skippedCount += 1;
                                else if(state == 3)
                                    mockTestAnalyticsActivity.unseenCount += 1;
                                else
                                    mockTestAnalyticsActivity.unseenCount += 1;
                            }


                        }

                        // The percent of the total marks scored, mapped to an expected rank band
                        mockTestAnalyticsActivity.percentile = mockTestAnalyticsActivity.score * 100f / mockTestAnalyticsActivity.totalmarks;
                        // Thresholds are tested from highest to lowest with a strict >, and the
                        // first match wins, so a value exactly on a threshold drops to the next
                        // band: 75.00 gives 1200 - 1600. In the 7 of 12 example, 7 * 100f / 12 is
                        // about 58.333, which is above 58.33, so the band is 5300 - 6700. Any
                        // percentage of 5.55 or less, negative scores included, gives 720000+. So
                        // does NaN from 0 / 0 when there are no questions, because every
                        // comparison with NaN is false.
                        mockTestAnalyticsActivity.rankRange = (
                                (mockTestAnalyticsActivity.percentile > 88.88)?"Top 100": (
                                        (mockTestAnalyticsActivity.percentile > 83.33)? "Top 300": (
                                                mockTestAnalyticsActivity.percentile > 80.55)?"Top 500":(
                                                (mockTestAnalyticsActivity.percentile > 77.77)?"500 - 800":(
                                                        (mockTestAnalyticsActivity.percentile > 75.00)?"800 - 1200":(
                                                                (mockTestAnalyticsActivity.percentile > 72.22)?"1200 - 1600":(
                                                                        (mockTestAnalyticsActivity.percentile > 69.44)?"1600 - 2200":(
                                                                                (mockTestAnalyticsActivity.percentile > 66.66)?"2200 - 2900":(
                                                                                        (mockTestAnalyticsActivity.percentile > 63.88)?"2900 - 3900":(
                                                                                                (mockTestAnalyticsActivity.percentile > 61.11)?"3900 - 5300":(
                                                                                                        (mockTestAnalyticsActivity.percentile > 58.33)?"5300 - 6700":(
                                                                                                                (mockTestAnalyticsActivity.percentile > 55.55)?"6700 - 8500":(
                                                                                                                        (mockTestAnalyticsActivity.percentile > 52.77)?"8500 - 10700":(
                                                                                                                                (mockTestAnalyticsActivity.percentile > 50.00)?"10700 - 13300":(
                                                                                                                                        (mockTestAnalyticsActivity.percentile > 47.22)?"13300 - 16500":(
                                                                                                                                                (mockTestAnalyticsActivity.percentile > 44.44)?"16500 - 20800":(
                                                                                                                                                        (mockTestAnalyticsActivity.percentile > 41.66)?"20800 - 26000":(
                                                                                                                                                                (mockTestAnalyticsActivity.percentile > 38.88)?"26000 - 31600":(
                                                                                                                                                                        (mockTestAnalyticsActivity.percentile > 36.11)?"31600 - 39000":(
                                                                                                                                                                                (mockTestAnalyticsActivity.percentile > 33.33)?"39000 - 48000":(
                                                                                                                                                                                        (mockTestAnalyticsActivity.percentile > 30.55)?"48000 - 59000":(
                                                                                                                                                                                                (mockTestAnalyticsActivity.percentile > 27.77)?"59000 - 74000":(
                                                                                                                                                                                                        (mockTestAnalyticsActivity.percentile > 22.22)?"74000 - 120000":(
                                                                                                                                                                                                                (mockTestAnalyticsActivity.percentile > 16.66)?"120000 - 200000":(
                                                                                                                                                                                                                        (mockTestAnalyticsActivity.percentile > 11.11)?"200000 - 380000":(
                                                                                                                                                                                                                                (mockTestAnalyticsActivity.percentile > 5.55)?"380000 - 720000":"720000+"
                                                                                                                                                                                                                        )
                                                                                                                                                                                                                )
                                                                                                                                                                                                        )
                                                                                                                                                                                                )
                                                                                                                                                                                        )
                                                                                                                                                                                )
                                                                                                                                                                        )
                                                                                                                                                                )
                                                                                                                                                        )
                                                                                                                                                )
                                                                                                                                        )
                                                                                                                                )
                                                                                                                        )
                                                                                                                )
                                                                                                        )
                                                                                                )
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        );


                        // Logs the four status counts under a fixed tag.
                        Log.i("DEBUGGINASMOCKTEST", "Unseen : " + mockTestAnalyticsActivity.unseenCount +
                                " skipped : " + mockTestAnalyticsActivity.skippedCount+
                                " corrct : " + mockTestAnalyticsActivity.correctCount +
                                " incorrect : " + mockTestAnalyticsActivity.incorrectCount);

                        // Resolved through the enclosing activity's findViewById.
                        mockTestAnalyticsActivity.pieChart = findViewById(R.id.pie_chart);
                        //pieEntry
                        ArrayList<PieEntry> valueSet = new ArrayList<>();
                        // Entry order fixes the order of slices and of colors: Not Visited,
                        // Skipped, Incorrect, Correct; the int counts become the float slice
                        // values.
                        valueSet.add(new PieEntry(mockTestAnalyticsActivity.unseenCount, "Not Visited"));
                        valueSet.add(new PieEntry(mockTestAnalyticsActivity.skippedCount, "Skipped"));
                        valueSet.add(new PieEntry(mockTestAnalyticsActivity.incorrectCount, "Incorrect"));
                        valueSet.add(new PieEntry(mockTestAnalyticsActivity.correctCount, "Correct"));

                        //data set
                        PieDataSet pieDataSet = new PieDataSet(valueSet, "");
                        // Colors are assigned to entries by position, so the first color goes to
                        // Not Visited and the fourth to Correct.
                        ArrayList<Integer> colors = new ArrayList<>();
                        colors.add(Color.parseColor("#00b894"));
                        colors.add(Color.parseColor("#0984e3"));
                        colors.add(Color.parseColor("#6c5ce7"));
                        colors.add(Color.parseColor("#e17055"));
                        colors.add(Color.parseColor("#fdcb6e"));
                        pieDataSet.setColors(colors);


                        //data
                        PieData pieData = new PieData(pieDataSet);
                        // setData followed by invalidate makes the chart redraw with the new data.
                        mockTestAnalyticsActivity.pieChart.setData(pieData);
// Get Description
                        Description description = mockTestAnalyticsActivity.pieChart.getDescription();
                        // Turns off the chart's description text.
                        description.setEnabled(false);
                        mockTestAnalyticsActivity.pieChart.invalidate();
                        // Shows score over maximum, for example 7 / 12 in the example above, or -2
                        // / 8 for two wrong answers on 4-mark questions with a negative value of
                        // 1.
                        mockTestAnalyticsActivity.marksText.setText(mockTestAnalyticsActivity.score + " / " + mockTestAnalyticsActivity.totalmarks);
                        mockTestAnalyticsActivity.rankText.setText(mockTestAnalyticsActivity.rankRange);
                        // Reached only on success, and this is the only place the loading layout
                        // is hidden.
                        mockTestAnalyticsActivity.loadingLayout.setVisibility(View.GONE);
                    }

                    // On failure no field or view is touched, so the loading layout stays visible.
                    @Override
                    public void onFailure(String errorMessage) {
                    }
                };
        NetworkManager.getInstance(context).isNetworkAvailable();
        // The body holds a single id field carrying mockTestId.
        JSONObject requestBody = new JSONObject();
        requestBody.put("id", mockTestId);
        // resultCallback goes inside a MockTestHandler together with the MockTestApi singleton;
        // its onSuccess expects the two-key map read above.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.MOCK_TEST_ANALYTICS, requestBody, new MockTestHandler(mockTestApi,resultCallback));
    }

}
