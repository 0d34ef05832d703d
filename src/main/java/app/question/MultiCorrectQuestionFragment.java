/*
 * Shows a multiple-correct question: the question text and images, then one tappable card per
 * option. Tapping a card toggles the option's zero-based index in selectedOptions and restyles the
 * card. onCreate restores or loads the selections. onCreateView reads the arguments, builds the
 * views through populate, then either marks results or shows the selections, depending on
 * submittedState. Each toggle passes the selections as strings to the host listener; markResults
 * colours the cards against question.answer and scores the attempt, and onSaveInstanceState stores
 * state under index-prefixed keys.
 */
package app.question;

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

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.AppCardView;

import java.util.ArrayList;

import app.core.mp4.ColorUtils;
import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.quiz.callbacks.AnswerChangeListener;
import quiz.ui.widget.QuestionFragmentBase;
import quiz.ui.widget.QuestionViewFactory;

import org.json.JSONException;

public class MultiCorrectQuestionFragment extends QuestionFragmentBase{
    public View rootView;
    public LinearLayout optionsContainer,questionContainer;
    public ScrollView scrollView;
    public Bundle arguments;
    public QuestionViewFactory viewBuilder;
    public TextView indexText;
    public int index;
    public Question question;
    public int submittedState;
    /**
     * Zero-based option indexes in the order they were selected; the option numbered 1 on screen
     * is index 0.
     */
    public ArrayList<Integer> selectedOptions = new ArrayList<>();
    public QuestionAnalytics userAnswer;
    public AnswerChangeListener listener;
    public ConstraintLayout solutionView;
    /**
     * -1 keeps the solution hidden; setSolutionState stores whatever mode it shows.
     */
    public int solutionState = -1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBuilder = new QuestionViewFactory(getContext());
        // The restore keys use the index from the arguments, as onSaveInstanceState wrote them.
        if(savedInstanceState != null){
            index = getArguments().getInt("INDEX");
            Log.i("TWIST","savedInstant state : "+selectedOptions);
            // submittedState and solutionState come back under the same index-prefixed keys;
            // solutionState keeps -1 if its key is missing.
            submittedState = savedInstanceState.getInt(""+index);
            solutionState = savedInstanceState.getInt(""+index+"mcqcanshowsolution",solutionState);
            // Selections are restored for every state.
            // The key suffix must match the one written in onSaveInstanceState.
            selectedOptions = savedInstanceState.getIntegerArrayList(index+"mcqso");
            Log.i("TWIST","savedInstant state : "+selectedOptions);
        }
        else {
            // On a first creation the selections are parsed from userAnswer.selectedAnswer; any
            // exception, such as a null userAnswer or a non-numeric entry, is ignored and keeps
            // what was parsed before it.
            try{
                for(int i=0;i<userAnswer.selectedAnswer.size();i++) selectedOptions.add(Integer.parseInt(userAnswer.selectedAnswer.get(i)));
                Log.i("TWIST","Selectednasdwer : "+userAnswer.selectedAnswer.toString());
            }catch (Exception ignored){}
        }
    }

    /**
     * Stores the inputs as arguments so they survive recreation; onCreateView reads them back.
     */
    public static MultiCorrectQuestionFragment newInstance(int index, Question question, QuestionAnalytics userAnswer,int isSubmitted) {
        Bundle args = new Bundle();
        args.putInt("INDEX",index);
        args.putSerializable("QUESTION",question);
        args.putSerializable("AN_QUESTION",userAnswer);
        args.putSerializable("IS_SUBMITTED",isSubmitted);
        MultiCorrectQuestionFragment fragment = new MultiCorrectQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This method returns the list of selected options which are stored in this fragment
     * @return List of strings with selected options in the form of numbers
     */
    @Override
    public ArrayList<String> getSubmittedAnswers() {
        Log.i("KISIKANAHI","getSubmittedANswer of MCC is calling");
        // Converts in selection order, so [2, 0] becomes ["2", "0"]; a new list is built on each
        // call.
        ArrayList<String> submittedAnswer = new ArrayList<>();
        for(int i=0; i<selectedOptions.size(); i++) submittedAnswer.add(String.valueOf(selectedOptions.get(i)));
        return submittedAnswer;
    }

    public final void populate(){
        indexText.setText((index+1)+".");
        int maxSize = Math.max(question.getQuestionText().size(), question.getQuestionImage().size());
        int qTextSize= question.getQuestionText().size();
        int qImgSize= question.getQuestionImage().size();
        // Text i is added before image i; unlike the options, no null filtering is done here, and
        // each image view is added in the loadSvgImage callback.
        for(int i=0; i<maxSize; i++){
            if(i<qTextSize)questionContainer.addView(viewBuilder.createKatexView(question.getQuestionText().get(i),question.id));
            if(i<qImgSize) viewBuilder.loadSvgImage(question.getQuestionImage().get(i),(v)->{
                questionContainer.addView(v);
            });
        }
        int maxOptionSize = Math.max(question.optionsText.size(), question.optionsImg.size());
        int optionsTextSize= question.optionsText.size();
        int optionsImgSize= question.optionsImg.size();
        // One card per option, up to the longer of the text and image lists; an entry that is past
        // its list's end, null, or the same object as the literal "" leaves that part empty.
        for(int i=0; i<maxOptionSize; i++){
            String text="";
            if(i<optionsTextSize && question.optionsText.get(i)!="" && question.optionsText.get(i)!=null) text= question.optionsText.get(i);
            String imgUrl="";
            if(i<optionsImgSize && question.optionsImg.get(i)!="" && question.optionsImg.get(i)!=null) imgUrl= question.optionsImg.get(i);
            // Cards are numbered from 1 for display, while optionIndex stays zero-based.
            AppCardView view= viewBuilder.createOptionView(i+1,text,imgUrl,question.id);
            ConstraintLayout layout = view.findViewById(R.id.mainView);
            View mask= view.findViewById(R.id.mask);
            ImageView selectedIndicator =view.findViewById(R.id.indicator_selected_answer);
            // A copy of i for the lambda, which can capture only effectively final locals.
            int optionIndex= i;
            Log.i("TWIST",selectedOptions.toString());
            // Clicks are taken on the mask view laid over the card; markResults later makes this
            // view unclickable.
            mask.setOnClickListener((d)->{
                Log.i("TWIST",selectedOptions.toString());
                ColorUtils.applyClickEffect(getContext(),view);
                // Toggles the option. Removal uses a boxed Integer so that remove(Object) drops
                // the value rather than the element at that position; adding never creates a
                // duplicate, because it happens only when the index is absent.
                if(selectedOptions.contains(optionIndex)){
                    selectedOptions.remove(new Integer(optionIndex));
                    selectedIndicator.setVisibility(View.INVISIBLE);
                    layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_not_selected));
                }
                else{
                    selectedOptions.add(optionIndex);
                    selectedIndicator.setVisibility(View.VISIBLE);
                    layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_selected));
                }
                // The host receives the full selection list after every toggle.
                listener.onAnswerChanged(getSubmittedAnswers());
            });
            optionsContainer.addView(view);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Only a host that implements AnswerChangeListener is kept; otherwise listener stays
            // null.
            this.listener = (AnswerChangeListener) context;
        }catch (ClassCastException e){
            //do nothing
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.layout_question_mcc, container, false);
        questionContainer= rootView.findViewById(R.id.ll_question);
        optionsContainer= rootView.findViewById(R.id.ll_options);
        solutionView= rootView.findViewById(R.id.solution);
        indexText= rootView.findViewById(R.id.tv_question_index);
        scrollView = rootView.findViewById(R.id.scrollView);
        Log.i("EKBAAT","MCCQUestion oncreateview");

        arguments=getArguments();
        if(arguments!=null){
            userAnswer= (QuestionAnalytics) arguments.getSerializable("AN_QUESTION");
            question= (Question) arguments.getSerializable("QUESTION");
            index = arguments.getInt("INDEX");
            // A submittedState of 1, restored or set by the host, is kept.
            if(submittedState != 1) submittedState = arguments.getInt("IS_SUBMITTED");
        }
        // A failure while building the views reports the question id through QuestionsApi and
        // ignores the callback result; the partly built view is still returned.
        try {
            populate();
        }catch (Exception e){
            try {
                if(question!=null && question.id!=null) QuestionsApi.getInstance().reportQuestion(question.id, getContext(), 1, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                    }
                });
            }catch (JSONException jsonException){
                jsonException.printStackTrace();
            }
            // pehchan lo ki question corrupt hai aur hume report karna chahiye.
            catch (Exception ex){
            }
        }
        try{
            // If onCreate left no selections, they are loaded from the userAnswer just read from
            // the arguments.
            if(selectedOptions.size() ==0){
                try{
                    for(int i=0;i<userAnswer.selectedAnswer.size();i++) selectedOptions.add(Integer.parseInt(userAnswer.selectedAnswer.get(i)));
                }catch (Exception ignored){}
            }
            // State 1 locks and colours the cards and opens the solution; every other state only
            // highlights the selections.
            if(submittedState == 1){
                markResults();
                setSolutionState(1);
            }else{
                showSelectedOptions();
            }
            // Reapplies the stored mode, which is 1 after the branch above for state 1; any
            // exception in this block is swallowed.
            setSolutionState(solutionState);
        }catch (Exception ignored){}
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read in onCreate.
        outState.putInt(index+"",submittedState);
        outState.putIntegerArrayList(index+"mcqso",selectedOptions);
        outState.putInt(index+"mcqcanshowsolution",solutionState);
    }

    @Override
    public void setSolutionState(int mode) {
        // Stores the mode for onSaveInstanceState, then scrolls to the bottom after pending layout
        // unless the mode is -1 or the scroll view does not exist yet.
        solutionState = mode;
        showSolutionSection(mode,solutionView,question);
        if(mode!=-1 && scrollView!=null) scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * Checks the correctness of selected options and shows the correct options. Make sure that selectedOptions
     * values are set and only then call this method
     * @return 0 if wrong answer,1 if correct, 2 if partially correct and 3 if nothing is selected or something went wrong
     */
    @Override
    public int markResults() {
        // With no views yet there is nothing to mark, and this is reported as 3.
        if(optionsContainer==null) return 3;

        //Setting colors of the options, green if correct and red if wrong
        for (int i=0;i<optionsContainer.getChildCount();i++){
            // Child i is option i, because populate adds one card per index in order.
            View childContainer = optionsContainer.getChildAt(i);
            ConstraintLayout childLayout = childContainer.findViewById(R.id.mainView);
            // Making both the card and its mask unclickable stops further toggles.
            childContainer.setClickable(false);
            childContainer.findViewById(R.id.mask).setClickable(false);
            Log.i("TWIST","Set submitted : "+selectedOptions.toString());
            Log.i("TWIST","Answer  : "+question.answer);
            // A selected option turns green when its index, as a string, is in question.answer,
            // and red otherwise; unselected correct options also turn green so the full answer is
            // visible.
            if(selectedOptions.contains(i)) {
                if(question.answer.contains(String.valueOf(i))){
                    childLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_correct_answer));
                    Log.i("TWIST","JAANKARI : "+i+"selected and correnc");
                }
                else{
                    childLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_wrong_answer));
                    Log.i("TWIST","JAANKARI : "+i+"selected but not correct");
                }
            }
            else if(question.answer.contains(String.valueOf(i))) {
                childLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_correct_answer));
                Log.i("TWIST","JAANKARI : "+i+"correct but not selected");
            }
        }

        //Getting the correctness status
        int correctCount = 0;
        // Scoring counts selections inside and outside question.answer. With answer ["0", "2"],
        // selection [0] gives 1 correct and 0 wrong, so 2 (partial); [0, 2] gives 1; [0, 1] gives
        // 0, because any wrong pick fails.
        int wrongCount= 0;
        if(!selectedOptions.isEmpty()){
            int correctSize= question.answer.size();

            for(int i=0; i< selectedOptions.size(); i++){
                if(question.answer.contains(String.valueOf(selectedOptions.get(i)))){
                    correctCount++;
                }
                else wrongCount++;
            }

            if(wrongCount!=0) return 0;
            if(correctCount==correctSize) return 1;
            return 2;
        }
        // Reached only when nothing is selected.
        return 3;
    }

    /**
     * Highlights the selected options and shows their selection indicators
     */
    @Override
    public void showSelectedOptions() {
        // Without views there is nothing to highlight.
        if(optionsContainer == null) return;
        for(int i=0;i<optionsContainer.getChildCount();i++){
            View childContainer = optionsContainer.getChildAt(i);
            ConstraintLayout mainView = childContainer.findViewById(R.id.mainView);
            // Only selected cards are changed; unselected cards keep their current background and
            // indicator.
            if(selectedOptions.contains(i)){
                mainView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.option_background_selected));
                childContainer.findViewById(R.id.indicator_selected_answer).setVisibility(View.VISIBLE);
            }
        }

    }

}
