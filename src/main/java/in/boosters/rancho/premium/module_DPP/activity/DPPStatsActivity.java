/*
 * Shows the results of one DPP paper. onCreate takes the paper from the "data" extra and fills in
 * the total, attempted and correct counts with their percentages. It then adds one chip for each
 * distinct topic tag of the wrong or partially correct questions, and one row view for each
 * question. The counts come from getTotalQuestions, getAttemptedCount and getCorrectCount, and
 * each of these returns its override field instead when that field is not -1. Answers and
 * questions are matched by position, so the answer at index i belongs to the question at index i.
 */
package in.boosters.rancho.premium.module_DPP.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.core.mp4.ColorUtils;

import app.content.model.TagModel;
import app.dpp.model.DppAnalytic;
import app.dpp.model.DppPaper;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DPPStatsActivity extends BaseActivity {
    public Intent intent;
    public TextView numQuestions, numAttempted, numCorrect, percentAttempted, percentAccuracy;
    public ChipGroup topicsChipGroup;
    public LinearLayout questionsLayout;

    private JSONObject analytics = new JSONObject();

    public DppPaper dpp ;

    public ArrayList<QuestionRow> questionRows = new ArrayList<>();

    public ArrayList<TagModel> allQuestions = new ArrayList<>();

    /**
     * -1 means "not overridden"; any other value replaces the computed count in the matching
     * getter.
     */
    public int totalOverride = -1, attemptedOverride = -1, correctOverride = -1;



    /**
     * Still null when onCreate reaches the topics step, so the topics are always computed there;
     * it is then set to an empty list.
     */
    public ArrayList<TagModel> questions;

    @BindView(R.id.mainView)
    public ConstraintLayout mainView;
    @BindView(R.id.ib_back)
    public ImageButton ib_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dppstats);
        ButterKnife.bind(this);
        mainView.setPadding(0, getStatusBarHeight(), 0, 0);

        if (this.getIntent() != null) {
            intent = getIntent();
            // The extra must be a HashMap holding the paper under "DPP", because the rest of
            // onCreate dereferences dpp without checks.
            HashMap<String, Object> data = (HashMap<String, Object>) intent.getSerializableExtra("data");
            dpp = (DppPaper) data.get("DPP");
            DppAnalytic anal = (DppAnalytic) data.get("DPPANAL");
        }

        Log.i("DPPSTATSActivity", "Here is the DPP in JSON : " + dpp);


        numQuestions = (TextView) findViewById(R.id.tv_num_questions);

        numAttempted = (TextView) findViewById(R.id.tv_num_attempted);

        numCorrect = (TextView) findViewById(R.id.tv_num_correct);

        percentAttempted = (TextView) findViewById(R.id.tv_percent_attempted);

        percentAccuracy = (TextView) findViewById(R.id.tv_percent_accuracy);

        topicsChipGroup = (ChipGroup) findViewById(R.id.cg_topics_to_work_upon);

        questionsLayout = (LinearLayout) findViewById(R.id.ll_questions);

        numQuestions.setText("" + getTotalQuestions());

        numAttempted.setText("" + getAttemptedCount());

        numCorrect.setText("" + getCorrectCount());

        // Integer division truncates: 2 attempted out of 3 gives 200 / 3 = 66, shown as "66%
        // Attempted". A total of zero is handled first so the division never runs by zero.
        percentAttempted.setText("" + ((getTotalQuestions() == 0) ? "0% Attempted" : ("" + ((getAttemptedCount() * 100 / getTotalQuestions())) + "% Attempted")));
        // The correct count (last status == 1) is divided by the attempted count (non-empty
        // selectedAnswer); for example, 4 correct out of 7 attempted gives 400 / 7 = 57%.
        percentAccuracy.setText("" + ((getAttemptedCount() == 0) ? "0% Accuracy" : ("" + ((getCorrectCount() * 100 / getAttemptedCount())) + "% Accuracy")));


        ArrayList<TagModel> topics = questions;
        if (topics == null) {
            questions = new ArrayList<>();
            // Collect the topics of incorrect or partially correct answers, or of answers without a status
            for (int i = 0; i < dpp.answers.size(); i++) {
                // Every tag of a matching question becomes its own TagModel, so a tag shared by
                // several wrong questions is added several times; the duplicates are removed by
                // name below.
                try {
                    // The last element of the status array is taken as the question's final
                    // status; 0 and 4 are the codes shown below as Incorrect and Partial Correct.
                    if (dpp.answers.get(i).status[dpp.answers.get(i).status.length - 1] == 0 || dpp.answers.get(i).status[dpp.answers.get(i).status.length - 1] == 4) {
                        for (int j = 0; j < dpp.questions.get(i).question.tags.size(); j++) {
                            allQuestions.add(new TagModel(dpp.questions.get(i).question.tags.get(j)));
                        }
                    }
                } catch (Exception e) {
                    for (int j = 0; j < dpp.questions.get(i).question.tags.size(); j++) {
                        allQuestions.add(new TagModel(dpp.questions.get(i).question.tags.get(j)));
                    }
                }
            }
            topics = allQuestions;
        }

        allQuestions = topics;


        // Removes duplicate names and keeps the order in which each was first seen, so tags
        // Kinematics, Optics, Kinematics give two chips: Kinematics, then Optics.
        ArrayList<String> topicStrings = new ArrayList<>();
        for (int i = 0; i < allQuestions.size(); i++) {
            if (!topicStrings.contains(allQuestions.get(i).getName())) {
                topicStrings.add(allQuestions.get(i).getName());
            }
        }
        for (int i = 0; i < topicStrings.size(); i++) {
            Chip chip = new Chip(this);
            chip.setText(topicStrings.get(i));
            chip.setClickable(true);
            chip.setCheckedIconVisible(false);
            chip.setTextAppearanceResource(R.style.AppTheme_ChipTextStyle);
            chip.setChipStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.chip_stroke_color_state_list)));
            chip.setChipStrokeWidth(1f);
            // Replaces the 1f width set just above with 1dp converted to pixels.
            chip.setChipStrokeWidth(ColorUtils.dpToPx(this, 1));
            chip.setRippleColor(null);
            // The ripple is cleared and then made transparent, so tapping a chip shows no ripple.
            chip.setRippleColorResource(android.R.color.transparent);
            chip.setChipBackgroundColorResource(R.color.bg_chip_state_list);
            ChipGroup.LayoutParams params = new ChipGroup.LayoutParams(
                    ChipGroup.LayoutParams.WRAP_CONTENT,
                    ChipGroup.LayoutParams.WRAP_CONTENT
            );
            // Inserting at index i keeps the chips in the same order as topicStrings.
            topicsChipGroup.addView(chip, i, params);
        }

        ArrayList<QuestionRow> question_rows = new ArrayList<QuestionRow>();

        for (int i = 0; i < dpp.questions.size(); i++) {


            Log.i("PAALIYA", "Question Number :  " + (i + 1));
            // This read has no try block, so answers must have at least as many entries as
            // questions.
            Log.i("PAALIYA", dpp.answers.get(i).toString());

            //Question Row Parsing
            int serial = i + 1;

            // 3 is the "Not Seen" code; it stays in place when the status array is missing or
            // empty.
            int status = 3;
            try {
                status = dpp.answers.get(i).status[dpp.answers.get(i).status.length - 1];
            } catch (Exception e) {

            }
            // Falls back to 1, shown as "Easy", when the difficulty cannot be read.
            int difficulty = 1;
            try {
                difficulty = dpp.questions.get(i).question.difficulty;
            } catch (Exception e) {

            }

            // -1 marks a missing timer; the rendering loop shows an empty time for it.
            int time_spent = -1;
            try {
                // The last timer entry is the time shown for the question, in seconds.
                time_spent = dpp.answers.get(i).timer[dpp.answers.get(i).timer.length - 1];
            } catch (Exception e) {

            }
            // marker and suggestion are stored in each row, but the rendering loop below reads
            // only serial, status, difficulty and timeSpent.
            int marker = 0;
            String suggestion = "This is a suggestion";
            question_rows.add(new QuestionRow(
                    serial, status, difficulty, time_spent, marker, suggestion
            ));
            Log.i("PAALIYA", "Question Row : " + question_rows.get(i).toString());
        }

        questionRows = question_rows;



        for (int i = 0; i < questionRows.size(); i++) {
            View convertView = getLayoutInflater().inflate(R.layout.stats_question_item_view, null);
            TextView serialView = (TextView) convertView.findViewById(R.id.serial);
            TextView statusView = (TextView) convertView.findViewById(R.id.textstatus);
            TextView difficultyView = (TextView) convertView.findViewById(R.id.difficulty);
            TextView tvTimeSpent = (TextView) convertView.findViewById(R.id.tv_time_taken);
            LinearLayout main_view = (LinearLayout) convertView.findViewById(R.id.mainView);

            Log.i("LOGKEGTEHAI", questionRows.get(i).toString());
            serialView.setText("Question " + questionRows.get(i).serial + ".");
            // Both 0 and -1 leave the time blank; a value of 45 is shown as "45 sec".
            if (questionRows.get(i).timeSpent != -1 && questionRows.get(i).timeSpent != 0) {
                tvTimeSpent.setText(questionRows.get(i).timeSpent + " " + "sec");
            } else {
                tvTimeSpent.setText("");
            }

            // Rows alternate between white at even indexes and light grey at odd ones, starting
            // with white for Question 1.
            if (i % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#F8F8F8"));
            }

            // Codes 0 to 4 each have their own label and colour; any other code is shown as
            // "Attempted".
            switch (questionRows.get(i).status) {
                case 0:
                    statusView.setText("Incorrect");
                    statusView.setTextColor(Color.parseColor("#c0392b"));
                    break;
                case 1:
                    statusView.setText("Correct!");
                    statusView.setTextColor(Color.parseColor("#27ae60"));
                    // Only the Correct case sets bold. Each row is freshly inflated, so no other
                    // case has to reset the typeface.
                    statusView.setTypeface(null, Typeface.BOLD);
                    break;
                case 2:
                    statusView.setText("Skipped");
                    statusView.setTextColor(Color.parseColor("#2c3e50"));
                    break;
                case 3:
                    statusView.setText("Not Seen");
                    statusView.setTextColor(Color.parseColor("#f1c40f"));
                    break;
                case 4:
                    statusView.setText("Partial Correct");
                    statusView.setTextColor(Color.parseColor("#2ecc71"));
                    break;
                default:
                    statusView.setText("Attempted");
                    statusView.setTextColor(Color.parseColor("#2980b9"));
            }

            // Any difficulty outside 1 to 3 is shown as "Easy", the same as 1.
            switch (questionRows.get(i).difficulty) {
                case 1:
                    difficultyView.setText("Easy");
                    break;
                case 2:
                    difficultyView.setText("Medium");
                    break;
                case 3:
                    difficultyView.setText("Hard");
                    break;
                default:
                    difficultyView.setText("Easy");
            }



            questionsLayout.addView(convertView);
        }

        ib_back.setOnClickListener((v) -> {
            onBackPressed();
        });
    }

    /*
    Returns the total questions count unless overridden
     */
    public final int getTotalQuestions() {
        if(totalOverride != -1) {
            return totalOverride;
        }

        // Counts questions, not answers, so a paper with fewer answers than questions still
        // reports its full size.
        return dpp.questions.size();
    }

    /*
    *  Returns the attempted count unless overridden
     */
    public final int getAttemptedCount() {
        if(attemptedOverride != -1) {
            return attemptedOverride;
        }



        // Unlike getCorrectCount, this loop has no try block, so every answer must have a non-null
        // selectedAnswer.
        int NUM_QUESTIONS = 0;

        // Counts answers whose selectedAnswer list is not empty, whatever their status.
        for (int i = 0; i < dpp.answers.size(); i++) {
            Log.i("HEROPANTI", "Selected amser : " + dpp.answers.get(i).selectedAnswer);
            if(dpp.answers.get(i).selectedAnswer.size() != 0) {
                NUM_QUESTIONS++;
            }
        }

        return NUM_QUESTIONS;
    }

    /**
     * Counts answers whose last status is 1, returning correctOverride instead when it is not -1;
     * answers with a null or empty status array throw inside the try block and are skipped, so
     * last statuses 1, 0, 1 and a missing array give 2.
     */
    public final int getCorrectCount() {
        if(correctOverride != -1) {
            return correctOverride;
        }

        int NUM_CORRECT = 0;
        for (int i = 0; i < dpp.answers.size(); i++) {
            try {
                if (dpp.answers.get(i).status[dpp.answers.get(i).status.length - 1] == 1) {
                    NUM_CORRECT++;
                }
            } catch (Exception e) {

            }

        }

        return NUM_CORRECT;
    }

    /**
     * Holds the values shown in one question row; it is an inner class, so each instance is tied
     * to the activity that created it.
     */
    public class QuestionRow {
        public int serial, status, difficulty, timeSpent, marker;
        public String suggestion;

        public QuestionRow(int serial, int status, int difficulty, int timeSpent, int marker, String suggestion) {
            this.serial = serial;
            this.status = status;
            this.difficulty = difficulty;
            this.timeSpent = timeSpent;
            this.marker = marker;
            this.suggestion = suggestion;
        }

        @Override
        public String toString() {
            // Used only in the log output while the rows are built and drawn.
            return "QuestionRow{"
                    + "serial=" + serial
                    + ", status=" + status
                    + ", difficulty=" + difficulty
                    + ", time_spent=" + timeSpent
                    + ", marker=" + marker
                    + ", suggestion='" + suggestion + '\''
                    + '}';
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
