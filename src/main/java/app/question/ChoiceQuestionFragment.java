/*
 * Shows one single-choice question as a fragment. onCreate restores the selection, submission and
 * solution state saved for this question index. onCreateView builds the question text, images,
 * option cards and tag chips from the Question in the arguments, then either marks the submitted
 * result or highlights the current pick. Tapping an option's mask runs onOptionClicked, which
 * keeps at most one option selected and sends the pick to the host's AnswerChangeListener.
 * selectedIndex, submittedState and solutionState are the shared state, written back in
 * onSaveInstanceState; if building the views throws, the question is reported through QuestionsApi
 * instead.
 */
package app.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.AppCardView;

import java.util.ArrayList;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.content.model.TagModel;
import app.core.mp4.ColorUtils;
import app.data.GlobalMethods;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.quiz.callbacks.AnswerChangeListener;
import quiz.ui.widget.QuestionFragmentBase;
import quiz.ui.widget.QuestionViewFactory;

import org.json.JSONException;

public class ChoiceQuestionFragment extends QuestionFragmentBase {

    public QuestionViewFactory viewFactory;
    public LinearLayout questionContainer,optionsContainer;
    public ConstraintLayout solutionLayout;

    public ChipGroup tagGroup;
    public static final String INDEX_KEY = "INDEX";
    public static final String QUESTION_KEY = "QUESTION";
    public static final String IS_SUBMITTED = "IS_SUBMITTED";
    public static final String AN_QUESTION = "AN_QUESTION";
    public Bundle arguments;
    public View rootView;

    /**
     * Set in onAttach from the host context; onOptionClicked calls it on every tap.
     */
    public AnswerChangeListener listener;

    /**
     * submittedState is 1 once the answers are shown as submitted; any other value leaves the
     * options open for selection.
     */
    public int index, submittedState = 0;
    /**
     * selectedIndex is the zero-based position of the chosen option, or -1 when none is chosen;
     * solutionState goes to showSolutionSection, and -1 there also skips the scroll to the bottom.
     */
    public int selectedIndex = -1, solutionState = -1;

    public TextView questionIndexText;
    public Question question;
    public QuestionAnalytics answer;
    public ScrollView scrollView;

    /**
     * Packs the inputs into the fragment's arguments; isSubmitted is stored as a boxed Integer,
     * which onCreateView reads back with getInt.
     */
    public static ChoiceQuestionFragment newInstance(int index, Question question,QuestionAnalytics answer,int isSubmitted) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, index);
        bundle.putSerializable(QUESTION_KEY, question);
        bundle.putSerializable(AN_QUESTION,answer);
        bundle.putSerializable(IS_SUBMITTED,isSubmitted);
        ChoiceQuestionFragment fragment = new ChoiceQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.i("TRUGGER","In Oncreateview   "+submittedState);
        rootView = inflater.inflate(R.layout.layout_question_scc, container, false);
        questionContainer = (LinearLayout) rootView.findViewById(R.id.ll_question);
        optionsContainer = (LinearLayout) rootView.findViewById(R.id.ll_options);
        solutionLayout = (ConstraintLayout)rootView.findViewById(R.id.solution);
        scrollView = rootView.findViewById(R.id.scrollView);
        tagGroup = (ChipGroup) rootView.findViewById(R.id.cg_tags);
        questionIndexText = (TextView)rootView.findViewById(R.id.tv_question_index);
        // A submittedState of 1, whether restored or set earlier, is kept, so the arguments
        // cannot reset it to the value the fragment was created with.
        arguments = getArguments();
        // Without arguments question stays null, so populateQuestion throws and the catch below
        // sends no report.
        if (arguments!=null) {
            answer = (QuestionAnalytics) arguments.getSerializable(AN_QUESTION);
            question = (Question) arguments.getSerializable(QUESTION_KEY);
            index = arguments.getInt(INDEX_KEY);
            if (submittedState!=1)
                submittedState = arguments.getInt(IS_SUBMITTED);
        }
        // Any exception while building the question views ends here rather than escaping
        // onCreateView.
        try {
            populateQuestion();
        } catch (Exception e1) {
            // Report the question when it could not be displayed
            try {
                if(question!=null && question.id!=null) {
                    // The report is sent with the value 1 and both callback results are ignored;
                    // errors raised while making the call are swallowed too.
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

        // When nothing was restored, the first stored answer is parsed as the option position. A
        // missing answer, an empty list or a non-numeric entry leaves -1; for example,
        // selectedAnswer ["2"] selects the third option.
        if(selectedIndex == -1){
            try{
                selectedIndex = Integer.parseInt(answer.selectedAnswer.get(0)); }
            catch (Exception e1){ }
        }
        //Check If the question is already submitted
        try{
        // A submitted question shows right and wrong options and opens the solution; otherwise
        // only the current pick, if any, gets the selected background and indicator.
        if (submittedState==1)
            {
                showSubmittedAnswers();
                updateSolutionState(1);
            }
        else
        {
            if (optionsContainer != null) {

                // The children are the option cards added by populateQuestion in option order, so
                // a child's position matches selectedIndex.
                for (int i = 0; i < optionsContainer.getChildCount(); i++) {
                    View view = optionsContainer.getChildAt(i);
                    ConstraintLayout optionLayout = view.findViewById(R.id.mainView);
                    if (i == selectedIndex) {
                        optionLayout.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.option_background_selected));
                        view.findViewById(R.id.indicator_selected_answer).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Reapplies the stored solutionState, which after the submitted branch is the 1 just set.
        updateSolutionState(solutionState);
        }
        catch (Exception e1){
        }



        return rootView;
    }

    /**
     * Must run after the views are found and question is set; it only appends views, so each call
     * adds another copy of the question parts, options and tags.
     */
    public final void populateQuestion() {
        // The index is zero-based, so index 0 is labelled "1.".
        questionIndexText.setText((index+1)+".");
        int max = Math.max(question.getQuestionText().size(), question.getQuestionImage().size());
        final int textSize = question.getQuestionText().size();
        final int imageSize = question.getQuestionImage().size();
        String qId= question.id;
        // Text and image parts are interleaved by position: with 3 texts and 1 image the order
        // requested is text 0, image 0, text 1, text 2. Each image is appended only when
        // loadSvgImage hands back its view.
        for(int i=0;i<max;i++){
            if(i<textSize) {
                // Entries equal to the literal string "null" are skipped.
                if(!question.getQuestionText().get(i).equals("null") && question.getQuestionText().get(i)!=null) {
                    questionContainer.addView(viewFactory.createKatexView(question.getQuestionText().get(i),qId));
                }
            }
            if(i<imageSize) {
                if(  !question.getQuestionImage().get(i).equals("null") && question.getQuestionImage().get(i)!=null) {
                    viewFactory.loadSvgImage(question.getQuestionImage().get(i), view -> {
                        questionContainer.addView(view);
                    });

                }
            }
        }

        // The option count is the longer of the two lists, and a position missing from one list
        // gets an empty string. For example, 4 texts and 2 images give 4 cards, the last two
        // without images.
        int maxOptions = Math.max(question.optionsText.size(), question.optionsImg.size());
        int maxoptionsText = question.optionsText.size();
        int maxoptionsImg = question.optionsImg.size();
        for(int i=0;i<maxOptions;i++){

            String optionText="",optionImg="";
            if (i<maxoptionsText && question.optionsText.get(i)!="" && question.optionsText.get(i) != null ){
                optionText=question.optionsText.get(i);
            }
            if(i<maxoptionsImg && question.optionsImg.get(i)!="" && question.optionsImg.get(i) != null ){
                optionImg=question.optionsImg.get(i);
            }
            Log.i("INOPTIONS",optionText);
            Log.i("INOPTIONS",optionImg);
            // Cards are labelled from 1, while selection positions stay zero-based.
            AppCardView appCardView = viewFactory.createOptionView(i + 1, optionText, optionImg,qId);


            ConstraintLayout container = appCardView.findViewById(R.id.mainView);
            View mask = appCardView.findViewById(R.id.mask);
            ImageView selectedImg = appCardView.findViewById(R.id.indicator_selected_answer);

            // The loop variable is copied into an effectively final local so the lambda can
            // capture it.
            int i1 = i;
            // Clicks are taken on the mask view over the card; showSubmittedAnswers disables the
            // same mask to lock the options.
            mask.setOnClickListener(view -> onOptionClicked(appCardView, i1, selectedImg, container, view));
            optionsContainer.addView(appCardView);

        }

        for (int i=0;i<question.tags.size();i++){
            // Tag names come from TagModel. Any exception here reaches the catch in
            // onCreateView, which reports the question.
            Chip tagChip = viewFactory.createTagChip(new TagModel(question.tags.get(i)).getName());
            tagGroup.addView(tagChip);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement AnswerChangeListener; otherwise the failed cast is only
            // logged and listener keeps its previous value, which onOptionClicked then uses.
            listener = (AnswerChangeListener) context;
        } catch (ClassCastException e) {
            Log.i("MLMAAA", "Question action listener could not be attached  " + e.toString());
        }
    }

    /**
     * Returns 1 when the pick matches the first entry of question.answer, 0 when it does not or
     * cannot be compared, and 3 when there are no option views. For example, answer "2" with pick
     * 0 colours the third option as correct and the first as wrong, and returns 0.
     */
    public int showSubmittedAnswers(){
        if (optionsContainer == null) return 3;
        int isCorrect = 0;
        for(int i=0;i<optionsContainer.getChildCount();i++){
            View view = (View) optionsContainer.getChildAt(i);
            // The card and its mask both stop taking clicks, so the choice cannot change after
            // submission.
            view.setClickable(false);
            ConstraintLayout container = view.findViewById(R.id.mainView);
            View mask = view.findViewById(R.id.mask);
            mask.setClickable(false);
            if(Integer.valueOf(question.answer.get(0)) == i)

                container.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.option_background_correct_answer));
            Log.i("IDHHAYYA","in set submitted : "+selectedIndex +" ::: "+question.answer.get(0));
                // A correct pick keeps only the correct background; the wrong background goes only
                // to a pick that differs from the answer.
                if (i == selectedIndex && selectedIndex!=Integer.valueOf(question.answer.get(0))) {
                    container.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.option_background_wrong_answer));
            }
        }


        try{
        if (selectedIndex==Integer.valueOf(question.answer.get(0))){
            isCorrect = 1;
        }
        }
        catch (Exception ignored){
        }

        return isCorrect;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("CHECKINGDDD",index+" : "+submittedState);
        // Keys are prefixed with index; for example, index 4 gives "4", "4scqso" and
        // "4scqcanshowsolution". onCreate reads the same names, with index from the arguments.
        outState.putInt(index+"",submittedState);
        outState.putInt(index+"scqso",selectedIndex);
        outState.putInt(index+"scqcanshowsolution",solutionState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view factory is made here because populateQuestion in onCreateView needs it.
        viewFactory = new QuestionViewFactory(getContext());
        // A restored submittedState of 1 survives onCreateView; any other restored value is
        // overwritten there from the arguments.
        if (savedInstanceState!=null){
            index = getArguments().getInt(INDEX_KEY);
            submittedState = savedInstanceState.getInt(""+index);
            // The current value, -1 on a new instance, is the default when the key is absent.
            solutionState = savedInstanceState.getInt(index+"scqcanshowsolution",solutionState);
            // The selection is restored for every state. Where none was made it stays -1, and
            // onCreateView falls back to the stored answer.
            selectedIndex = savedInstanceState.getInt(index+"scqso");
                Log.i("IDHHAYYA",submittedState+" : "+solutionState+" : "+selectedIndex); }
        else
        {
            try{
            // Any failure here is logged and leaves selectedIndex at -1, so onCreateView tries the
            // same parse again.
            selectedIndex = Integer.parseInt(answer.selectedAnswer.get(0)); Log.i("IDHHAYYA","Try ke anadal ka selectedOptionsIndex is  : "+selectedIndex); }
        catch (Exception ignored){
            Log.i("IDHHAYYA","Exception ho gaya : "+ignored.toString());
        }
        }
    }


    /**
     * Tapping the chosen option toggles its indicator: if it is visible, the choice is cleared to
     * -1; if it is hidden, it is shown again and selectedIndex is unchanged. Tapping another
     * option resets every card before marking the new one, so at most one stays selected.
     */
    public void onOptionClicked(AppCardView appCardView, int i , ImageView selectedImg , ConstraintLayout container ,View view) {
        ColorUtils.applyClickEffect(getContext(), appCardView);
        if (selectedIndex == i) {
            if (selectedImg.getVisibility() == View.VISIBLE) {
                selectedImg.setVisibility(View.INVISIBLE);
                container.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_not_selected));
                selectedIndex = -1;
            } else {
                selectedImg.setVisibility(View.VISIBLE);
                container.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_selected));
            }
        } else {
            for (int j = 0; j < optionsContainer.getChildCount(); j++) {
                optionsContainer.getChildAt(j).findViewById(R.id.indicator_selected_answer).setVisibility(View.INVISIBLE);
                optionsContainer.getChildAt(j).findViewById(R.id.mainView).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_not_selected));
            }

            selectedIndex = i;
            selectedImg.setVisibility(View.VISIBLE);
            container.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_selected));
        }
        // Notify the listener of the current selection
        ArrayList<String> selectedAnswers = new ArrayList<>();
        // The listener receives the zero-based position as a string, for example ["2"] for the
        // third option, or an empty list after a choice is cleared.
        if(selectedIndex!=-1)
            selectedAnswers.add(String.valueOf(selectedIndex));
        listener.onAnswerChanged(selectedAnswers);
    }
    /**
     * Stores the state so onSaveInstanceState keeps it, and passes it with the question to the
     * base class's showSolutionSection.
     */
    public void updateSolutionState(int solutionState){
        this.solutionState = solutionState;
        showSolutionSection(solutionState,solutionLayout,question);
        if (solutionState != -1){
            // The scroll is posted so it runs after the current work on the UI thread, once the
            // content has been laid out; it is skipped when solutionState is -1.
            if (scrollView!=null)
                scrollView.post(()-> scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }
}
