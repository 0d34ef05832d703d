/*
 * Shows one subjective question as a fragment with no options to pick. onCreateView fills the
 * question text and images from the Question in the arguments, shows the solution section for the
 * current solutionState and scrolls to the bottom. solutionState and savedState are saved under
 * keys built from the question index in onSaveInstanceState and read back in onCreate, which also
 * builds the view factory that onCreateView needs. If building the views throws, the question is
 * reported through QuestionsApi.
 */
package app.question;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import in.boosters.rancho.premium.R;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import quiz.ui.widget.QuestionFragmentBase;
import quiz.ui.widget.QuestionViewFactory;

import org.json.JSONException;

public class SubjectiveQuestionFragment extends QuestionFragmentBase {


    public QuestionViewFactory viewFactory;
    public LinearLayout questionContainer;
    public ScrollView scrollView;

    public ConstraintLayout solutionLayout;

    public static final String INDEX_KEY = "INDEX";
    public static final String QUESTION_KEY = "QUESTION";
    public static final String IS_SUBMITTED = "IS_SUBMITTED";
    public static final String AN_QUESTION = "AN_QUESTION";
    public Bundle arguments;
    public View rootView;

    public int index;
    public int solutionState = -1;
    public Question question;
    public int savedState;

    public TextView questionIndexText;

    /**
     * Uses the same argument keys as the choice fragment; isSubmitted is stored as a boxed
     * Integer.
     */
    public static SubjectiveQuestionFragment newInstance(int index, Question question, QuestionAnalytics answer,int isSubmitted) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, index);
        bundle.putSerializable(QUESTION_KEY, question);
        bundle.putSerializable(AN_QUESTION,answer);
        bundle.putSerializable(IS_SUBMITTED,isSubmitted);

        SubjectiveQuestionFragment fragment = new SubjectiveQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_question_subjective, container, false);
        questionContainer = (LinearLayout) rootView.findViewById(R.id.ll_question);
        solutionLayout = (ConstraintLayout) rootView.findViewById(R.id.solution);
        questionIndexText = (TextView)rootView.findViewById(R.id.tv_question_index);
        scrollView = rootView.findViewById(R.id.scrollView);

        Log.i("EKBAAT","MCCQUestion oncreateview");
        arguments = getArguments();
        QuestionAnalytics answer;
        // Without arguments question stays null, so populateQuestion throws and the catch below
        // sends no report.
        if (arguments!=null) {
            answer = (QuestionAnalytics) arguments.getSerializable(AN_QUESTION);
            question = (Question) arguments.getSerializable(QUESTION_KEY);
            index = arguments.getInt(INDEX_KEY);
        }

        // Any exception while building the question views ends here; the report is sent with the
        // value 1 and its result is ignored.
        try {
            populateQuestion();
        } catch (Exception e1) {
            // Report the question when it could not be displayed
            try {
                if(question!=null && question.id!=null) {
                    QuestionsApi.getInstance().reportQuestion(question.id, getContext(), 1, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }


        // Unlike the choice fragment, this always scrolls to the bottom, even when solutionState
        // is -1. A missing scroll view or any error in the solution section is swallowed.
        try{
            showSolutionSection(solutionState,solutionLayout,question);
            scrollView.post(this::scrollToBottom);
        }
        catch (Exception e1){
        }



        return rootView;
    }

    /**
     * Unlike the choice fragment, it adds every text and image entry without skipping "null"
     * strings, and adds no options or tags. Text and image parts alternate by position, and each
     * image is appended only once loadSvgImage calls back.
     */
    public final void populateQuestion() {

        questionIndexText.setText((index+1)+".");
        int max = Math.max(question.getQuestionText().size(), question.getQuestionImage().size());
        final int textSize = question.getQuestionText().size();
        final int imageSize = question.getQuestionImage().size();
        String qId= question.id;
        for(int i=0;i<max;i++){
            if(i<textSize) {
                questionContainer.addView(viewFactory.createKatexView(question.getQuestionText().get(i),qId));
            }
            if(i<imageSize) {
                viewFactory.loadSvgImage(question.getQuestionImage().get(i), view -> {
                    questionContainer.addView(view);
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Run through post so it comes after the current work on the UI thread, once the question
     * views have been laid out.
     */
    public void scrollToBottom(){
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys carry the index prefix; for example, index 4 writes "4" and
        // "4subjectivecanshowsolution".
        outState.putInt(index+"",savedState);
        outState.putInt(index+"subjectivecanshowsolution",solutionState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewFactory = new QuestionViewFactory(getContext());
        // Saved values are read with the index from the arguments, so they match the same question
        // position; solutionState falls back to -1 when its key is absent.
        if (savedInstanceState!=null){
            index = getArguments().getInt(INDEX_KEY);
            savedState = savedInstanceState.getInt(""+index);
            solutionState = savedInstanceState.getInt(index+"subjectivecanshowsolution", solutionState);
        }
    }
}
