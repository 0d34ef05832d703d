/*
 * Previews one question passed in the launch extras together with its analytics, choosing a
 * question fragment by the question's qType and colouring a doubt marker from the analytics doubt
 * value. The OptionListener callbacks change that analytics object in memory first and then send
 * the change through QuestionsApi. onOptionSelected advances the doubt state, onIndexChanged flips
 * the bookmark star and onTextAnswer saves remarks. showAnalyticsDialog copies the current values
 * into a QuestionDetailSheet whose listener is this activity, so the sheet's arguments reflect any
 * earlier changes.
 */
package in.boosters.rancho.premium.activity.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;
import java.util.List;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.dialog.QuestionDetailSheet;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.presentation.controls.QuestionPreviewClickListener;
import app.presentation.controls.QuestionPreviewValueCallback;
import app.presentation.controls.SolutionToggleClickListener;
import app.quiz.callbacks.AnswerChangeListener;
import app.quiz.callbacks.OptionListener;
import app.question.ChoiceQuestionFragment;
import app.question.IntegerQuestionFragment;
import app.question.McqQuestionFragment;
import app.question.MatchQuestionFragment;
import app.question.MultiCorrectQuestionFragment;
import app.question.SubjectiveQuestionFragment;
import app.question.TrueFalseQuestionFragment;

import org.json.JSONException;

/**
 * Previews a single question with its analytics. The activity acts as its own OptionListener for
 * the question fragment and the detail sheet, and as the fragment's AnswerChangeListener.
 */
public class QuestionPreviewActivity extends BaseActivity implements OptionListener, AnswerChangeListener
{

    public FragmentManager fragmentManager;
    public Fragment contentFragment = new Fragment();
    public int zoomLevel = 1;

    List<String> subjects = new ArrayList<>();
    List<int[]> topics = new ArrayList<>();

    public Context context;

    public int layoutMode = 1;

    public Question question;
    public QuestionAnalytics questionAnalytics;
    /**
     * Set to this in onCreate and passed to QuestionDetailSheet by showAnalyticsDialog, so
     * showAnalyticsDialog must run after onCreate.
     */
    public OptionListener actionListener;
    /**
     * The background drawable of doubtView, which is recoloured in place. onCreate casts it, so
     * the layout's background for view_doubt has to be a GradientDrawable.
     */
    public GradientDrawable doubtBackground;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_doubt)
    public View doubtView;
    @BindView(R.id.main_layout)
    public ConstraintLayout mainLayout;

    @BindView(R.id.layout_bottombar_practice)
    public View layout_bottombar_practice;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_preview);

        // Binding must follow setContentView so the annotated fields find their views, because
        // doubtView is read right after.
        ButterKnife.bind(this);

        context = this;
        doubtBackground = (GradientDrawable) doubtView.getBackground();

        fragmentManager = getSupportFragmentManager();

        // The intent must carry extras holding a Question under question and a QuestionAnalytics
        // under questionanalytics. Both are dereferenced below without null checks.
        if (getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();
            question = (Question) bundle.getSerializable("question");
            questionAnalytics = (QuestionAnalytics) bundle.getSerializable("questionanalytics");
        }

        Log.i("HEREISTHEQUESTIONINFULL",question.toString());
        // Doubt 1 shows the marker in red and doubt 2 shows it in green. Any other value, such as
        // 0, matches no case and leaves the marker as the layout set it.
        switch (questionAnalytics.doubt)
        {
            case 1:
                doubtView.setVisibility(View.VISIBLE);
                doubtBackground.setColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
                break;
            case 2:
                doubtView.setVisibility(View.VISIBLE);
                doubtBackground.setColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
                break;
        }

        actionListener = this;
        // The content is padded down by the status bar height. The toolbar then becomes the action
        // bar, with no title and a back arrow as its up indicator.
        mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more_vert));

        // Types 1, 2, 3, 5, 6, 7 and 8 each get their own fragment. Type 4 and any unlisted type
        // fall to the default branch, which also uses ChoiceQuestionFragment but passes 0 instead
        // of 1 as the last argument.
        switch (question.qType) {
            case 1:
                contentFragment = ChoiceQuestionFragment.newInstance(0, question, questionAnalytics, 1);
                break;
            case 2:
                contentFragment = MultiCorrectQuestionFragment.newInstance(0, question, questionAnalytics, 1);
                break;
            case 3:
                contentFragment = IntegerQuestionFragment.newInstance(0, question, questionAnalytics, 1);
                break;
            case 5:
                contentFragment = McqQuestionFragment.newInstance(0, question, questionAnalytics, 1);
                break;
            case 6:
                contentFragment = MatchQuestionFragment.newInstance(0, question, questionAnalytics, 1);
                break;
            case 7:
                contentFragment = TrueFalseQuestionFragment.newInstance(0, question, questionAnalytics, 1);
                break;
            case 8:
                contentFragment = SubjectiveQuestionFragment.newInstance(0, question, questionAnalytics, 1);
                break;
            default:
                contentFragment = ChoiceQuestionFragment.newInstance(0, question, questionAnalytics, 0);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The chosen fragment is added to fragment_container and committed with no back stack
        // entry.
        transaction.add(R.id.fragment_container, contentFragment);
        transaction.commit();

        // Both buttons sit inside the included practice bottom bar, so they are looked up within
        // that view. The solved toggle's listener is given that TextView as well as the activity.
        View markBtn = layout_bottombar_practice.findViewById(R.id.action_mark);
        TextView solved = layout_bottombar_practice.findViewById(R.id.action_solved);

        solved.setOnClickListener(new SolutionToggleClickListener(this,solved));
        markBtn.setOnClickListener(new QuestionPreviewClickListener(this));
    }

    /**
     * Takes the activity as a parameter and reads questionAnalytics at call time, so the sheet
     * shows any doubt, star or remark changes made earlier. idealtime is always 180.
     */
    public static void showAnalyticsDialog(QuestionPreviewActivity activity)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("doubt", activity.questionAnalytics.doubt);
        bundle.putInt("star", activity.questionAnalytics.getStar());
        bundle.putString("qid", activity.question.id);
        bundle.putString("remark", activity.questionAnalytics.getRemarks());
        bundle.putString("asked", activity.question.getAsked());
        bundle.putInt("idealtime", 180);

        // The sheet gets actionListener, which is this activity, so any OptionListener call the
        // sheet makes lands in this activity's methods below.
        QuestionDetailSheet questionDetailSheet = new QuestionDetailSheet(activity.actionListener);
        questionDetailSheet.setArguments(bundle);
        questionDetailSheet.show(activity.getSupportFragmentManager(), "mmal");
    }

    @Override
    public void onReset() {}

    @Override
    public void onAnswerChanged(ArrayList<String> answers) {}

    @Override
    public void onMatchAnswersChanged(ArrayList<ArrayList<Boolean>> matchAnswers) {}
    /**
     * Star 0 becomes 1, and any other value becomes 0. The local value changes before the request
     * is sent, and it is restored if the request fails.
     */
    public final void toggleBookmark() throws JSONException
    {
        // For example, star 3 becomes 0, and a failed request sets it back to 3. The old value is
        // captured before the flip because the callback runs after the local value has already
        // changed.
        final int previousStar = questionAnalytics.getStar();
        if (questionAnalytics.getStar() == 0)
            questionAnalytics.star = 1;
        else
            questionAnalytics.star = 0;

        QuestionsApi.getInstance().updateStar(question.id, questionAnalytics.getStar(), context, new ResultCallback()
        {
            @Override
            public void onSuccess(Object o) {}

            @Override
            public void onFailure(String reason)
            {
                questionAnalytics.star = previousStar;
                Toast.makeText(context, "Could not update bookmark", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTextAnswer(String answer)
    {
        // Unchanged text sends nothing. When the stored remarks are null, equals returns false, so
        // the first answer is saved. The answer itself must not be null.
        if (!answer.equals(questionAnalytics.getRemarks()))
        {
            final String previousRemarks = questionAnalytics.getRemarks();
            questionAnalytics.remarks = answer;
            try {
                QuestionsApi.getInstance().updateRemarks(question.id, answer, context, new ResultCallback()
                {
                    @Override
                    public void onSuccess(Object o) {}

                    @Override
                    public void onFailure(String reason)
                    {
                        questionAnalytics.remarks = previousRemarks;
                        Toast.makeText(context, "Could not save remarks", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOptionSelected(int index)
    {
        try
        {
            // Doubt moves from 0 to 1, from 1 to 2 and from 2 back to 1, so it never returns to 0
            // here. Any other value is left as it is but is still sent. The index argument is not
            // used.
            if (questionAnalytics.doubt == 0)
                questionAnalytics.doubt = 1;
            else if (questionAnalytics.doubt == 1)
                questionAnalytics.doubt = 2;
            else if (questionAnalytics.doubt == 2)
                questionAnalytics.doubt = 1;

            // Unlike star and remarks, this request reports to a QuestionPreviewValueCallback
            // built on the activity instead of an inline callback.
            QuestionsApi.getInstance().updateDoubtStatus(question.id, questionAnalytics.doubt, context, new QuestionPreviewValueCallback(QuestionPreviewActivity.this));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onIndexChanged(int index)
    {
        // The index is ignored, and every call flips the bookmark once.
        try {
            toggleBookmark();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_zoom:
                if (zoomLevel == 1) {
                    zoomLevel = 2;
                    throw null;
                } else if (zoomLevel == 2) {
                    zoomLevel = 3;
                    throw null;
                } else if (zoomLevel == 3) {
                    zoomLevel = 1;
                    throw null;
                }
                break;
        }
        return true;
    }

}
