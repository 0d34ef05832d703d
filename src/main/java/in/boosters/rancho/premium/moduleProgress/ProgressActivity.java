/*
 * Builds the progress screen: it inflates the layout, pads the scroll view's top by the status bar
 * height and looks up nine statistic text views. It then asks the shared ProfileRepository to
 * fetch the profile, handing it a ProgressStatsCallback built around this activity. onCreate sets
 * no text on these views, so they show what the layout defines until something reached through
 * that callback writes to them.
 */
package in.boosters.rancho.premium.moduleProgress;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import app.network.response.ProfileRepository;
import app.progress.ProgressStatsCallback;

import org.json.JSONException;

public class ProgressActivity extends BaseActivity {

    public ScrollView mainView;
    public TextView totalQuestions, totalQuestionsAttempted, totalQuestionsCorrect, totalDpps, totalDppsAttempted, totalChapterTests, totalChapterTestsAttempted, totalMockTests, totalMockTestsAttempted;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        // Set before the fetch below, which receives this field as its context.
        context = this;

        mainView = findViewById(R.id.mainView);
        mainView.setPadding(0,getStatusBarHeight(),0,0);

        totalQuestions = (TextView) findViewById(R.id.tv_total_questions);
        totalQuestionsAttempted = (TextView) findViewById(R.id.tv_total_questions_attempted);
        totalQuestionsCorrect = (TextView) findViewById(R.id.tv_total_questions_correct);
        totalDpps = (TextView) findViewById(R.id.tv_total_dpps);
        totalDppsAttempted = (TextView) findViewById(R.id.tv_total_dpps_attempted);
        totalChapterTests = (TextView) findViewById(R.id.tv_total_chapter_tests);
        totalChapterTestsAttempted = (TextView) findViewById(R.id.tv_total_chapter_tests_attempted);
        totalMockTests = (TextView) findViewById(R.id.tv_total_mock_tests);
        totalMockTestsAttempted = (TextView) findViewById(R.id.tv_total_mock_tests_attempted);

        // fetchProfile declares JSONException; if it is thrown, the error is only logged and the
        // screen keeps its unfilled views.
        try{
            ProfileRepository.getInstance().fetchProfile(context,new ProgressStatsCallback(this));
        }catch (JSONException e){
            Log.i("ERROR", "JSON Exception Occured");
            e.printStackTrace();
        }
    }
}
