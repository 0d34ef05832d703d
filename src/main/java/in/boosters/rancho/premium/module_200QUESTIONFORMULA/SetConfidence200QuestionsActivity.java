/*
 * Asks the user to rate their confidence in one chapter on a three-step seek bar and sends that
 * rating to the server. The chapter id and name come from the CHAPTERID and CHAPTERNAME intent
 * extras, and the name goes into the title. The listener on the bar rewrites the hint text and its
 * colour for levels 1 to 3. Pressing the go-ahead button copies the bar's progress into
 * strategyLevel and calls submitConfidence. That method reads context, chapterId and strategyLevel
 * back off the activity, so those fields must be set before the button is pressed.
 */
package in.boosters.rancho.premium.module_200QUESTIONFORMULA;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.warkiz.widget.IndicatorSeekBar;

import e.f0.a.f_2;
import e.f0.a.k_2;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.ChapterRepository;
import app.network.response.ResultCallback2;
import app.chapters.QuestionSetCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SetConfidence200QuestionsActivity extends BaseActivity {

    public ConstraintLayout mainView;
    public IndicatorSeekBar confidenceSeekBar;
    public View goAheadButton;
    public TextView titleText, hintText;
    /**
     * Starts at 1 and is overwritten with the seek bar's progress on each go-ahead press; this
     * field is what gets sent as strategyLevel.
     */
    public int strategyLevel = 1;
    public String chapterId = "", chapterName = "";
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_confidence200_questions);

        mainView = findViewById(R.id.mainView);
        mainView.setPadding(0,getStatusBarHeight(),0,0);

        titleText = (TextView) findViewById(R.id.tv_title);
        // If either extra is absent, getStringExtra returns null, and string concatenation then
        // puts the word null into the title.
        chapterId = getIntent().getStringExtra("CHAPTERID");
        chapterName = getIntent().getStringExtra("CHAPTERNAME");

        titleText.setText("Before we start, select your level of confidence in " + chapterName);

        context = this;

        confidenceSeekBar = findViewById(R.id.indicatorSeekBar);

        confidenceSeekBar.c(new String[]{
                "Level 1",
                "Level 2",
                "Level 3"
        });

        confidenceSeekBar.setOnSeekChangeListener(new f_2() {

            // Kept across calls, so a seekParams.a value other than 1, 2 or 3 shows the previous
            // message again and leaves the colour unchanged.
            CharSequence message = "";

            @Override
            public void a(IndicatorSeekBar seekBar) {

            }

            @Override
            public void b(IndicatorSeekBar seekBar) {

            }

            @Override
            public void c(k_2 seekParams) {

                if (seekParams.a == 1) {
                    message = "Level 1\nI have little confidence in the chapter";
                    hintText.setTextColor(Color.parseColor("#f8c291"));
                } else if (seekParams.a == 2) {
                    message = "Level 2\nI have a decent confidence in the chapter";
                    hintText.setTextColor(Color.parseColor("#e55039"));
                } else if (seekParams.a == 3) {
                    message = "Level 3\nThis is my strong chapter. I feel very confident in this chapter";
                    hintText.setTextColor(Color.parseColor("#eb2f06"));
                }

                hintText.setText(message.toString());
            }

        });

        goAheadButton = findViewById(R.id.btn_goahead);
        goAheadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The progress read at click time is what gets submitted, not the last value the
                // listener handled.
                strategyLevel = confidenceSeekBar.getProgress();
                try {
                    submitConfidence(SetConfidence200QuestionsActivity.this);
                }catch (JSONException e){
                    e.printStackTrace();
                }

                Log.i("BARSAT",chapterId + " : " + strategyLevel);

            }
        });

        hintText = (TextView) findViewById(R.id.tv_hint);
    }

    public static void submitConfidence( SetConfidence200QuestionsActivity activity) throws JSONException {
        ChapterRepository chapterRepository = ChapterRepository.getInstance();
        Context context = activity.context;
        String chapterId = activity.chapterId;
        int strategyLevel = activity.strategyLevel;
        QuestionSetCallback callback = new QuestionSetCallback(activity);
        // Without a network, the QuestionSetCallback gets the failure message directly, and no
        // request body is built.
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }
        // For example, chapter id "C7" at level 2 gives {"chapterID":"C7","strategyLevel":2}. A
        // null chapterId leaves the chapterID key out, because JSONObject.put with a null value
        // removes the name.
        JSONObject params = new JSONObject();
        params.put("chapterID", chapterId);
        params.put("strategyLevel", strategyLevel);
        // The request goes through NetworkManager's authorised path to SET_STRATEGY_LEVEL with 1
        // as the first argument. ResultCallback2 receives both the repository and the
        // QuestionSetCallback built above.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.SET_STRATEGY_LEVEL, params, new ResultCallback2(chapterRepository, callback));
    }
}
