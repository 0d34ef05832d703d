/*
 * Shows one true/false question. Its text and images are laid out in a scrolling column, and two
 * cards act as a toggle: tapping a card selects it, tapping it again clears it, and tapping the
 * other card moves the selection. The choice lives in selectedAnswer and every change goes to the
 * host as a one-item string list. onCreateView reads the arguments from newInstance, builds the
 * options, and only then restores a selection or grades. A submissionState of 1 locks the cards,
 * colours the correct one, marks a wrong pick and opens the base class's solution section.
 */
package app.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.core.mp4.ColorUtils;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import quiz.ui.widget.QuestionFragmentBase;
import quiz.ui.widget.QuestionViewFactory;
import app.quiz.callbacks.AnswerChangeListener;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

import org.json.JSONException;

public class TrueFalseQuestionFragment extends QuestionFragmentBase {
    /**
     * Bundle key for the submission state, shared by newInstance and onCreateView; a value of 1
     * makes the fragment grade and lock the question.
     */
    private static final String ANSWERSTATE="IS_SUBMITTED";
    public View view;
    public CardView trueCard,falseCard;
    /**
     * selectedAnswer is -1 for no choice, 0 for false and 1 for true. canShowSolution goes to
     * showSolutionSection, where -1 keeps the solution hidden, 0 shows the locked panel and other
     * values show the solution.
     */
    public int selectedAnswer=-1,submissionState,index,canShowSolution=-1;
    public ConstraintLayout solutionView;
    public TextView indexText;
    public ScrollView scrollView;
    public Question question;
    public QuestionAnalytics userAnswer;
    public Bundle arguments;
    public QuestionViewFactory viewFactory;
    public LinearLayout optionsLayout;
    //communicate with the host activity
    public AnswerChangeListener answerListener;

    /**
     * Puts everything onCreateView needs into the arguments Bundle, so a fragment recreated by the
     * framework through its no-argument constructor still finds its question.
     */
    public static TrueFalseQuestionFragment newInstance(int index,Question question,QuestionAnalytics userAnswer,int answerState) {
        Bundle args=new Bundle();
        args.putInt("INDEX",index);
        args.putSerializable("QUESTION",question);
        args.putSerializable("AN_QUESTION",userAnswer);
        args.putSerializable(ANSWERSTATE,answerState);
        TrueFalseQuestionFragment fragment=new TrueFalseQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // The host activity is expected to implement AnswerChangeListener; if the cast fails,
        // answerListener stays null.
        try {
            answerListener = (AnswerChangeListener) context;
        }
        catch (ClassCastException e)
        {

        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewFactory=new QuestionViewFactory(getContext());
        // These keys match the ones written in onSaveInstanceState. The saved selection is read
        // back for every state; where none was made selectedAnswer stays -1.
        if(savedInstanceState!=null)
        {
            index=getArguments().getInt("INDEX");
            // The submission state is stored under the bare index as key, e.g. "3" for the fourth
            // question.
            submissionState=savedInstanceState.getInt(""+index);
            canShowSolution=savedInstanceState.getInt(index+"tqcanshowsolution",canShowSolution);
            selectedAnswer= savedInstanceState.getInt(index+"tqso");
        }
        else
        {
            try {
                // On a fresh start the first stored answer string, e.g. "1", becomes the
                // selection; a failed lookup or parse leaves -1.
                selectedAnswer = Integer.parseInt(userAnswer.selectedAnswer.get(0));
            }
            catch (Exception e)
            {

            }
        }
    }

    @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the container attaches the returned view itself.
        view = inflater.inflate(R.layout.layout_question_tf, container, false);
        optionsLayout=view.findViewById(R.id.ll_question);
        solutionView=view.findViewById(R.id.solution);
        indexText=view.findViewById(R.id.tv_question_index);
        scrollView=view.findViewById(R.id.scrollView);
        // The arguments are read on every creation; a submissionState of 1, restored or set by
        // the host, is kept.
        arguments=getArguments();
        if(arguments !=null) {
            userAnswer=(QuestionAnalytics) arguments.getSerializable("AN_QUESTION");
            question = (Question) arguments.getSerializable("QUESTION");
            index=arguments.getInt("INDEX");
            if(submissionState!=1) submissionState=arguments.getInt(ANSWERSTATE);
        }
        try
        {
            // Must run before the selection code below, which uses the trueCard and falseCard
            // fields that setupOptions assigns.
            setupOptions();
        }catch (Exception e)
        {
            try
            {
                if(question!=null&&question.id!=null)
                {
                    // If building the question fails, its id is reported through QuestionsApi with
                    // code 1. The fragment still returns its view, and both callbacks do nothing.
                    QuestionsApi.getInstance().reportQuestion(question.id, getContext(), 1, new ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {

                        }

                        @Override
                        public void onFailure(String errMessage) {

                        }
                    });
                }
            }
            catch (JSONException je)
            {
                je.printStackTrace();
            }
            catch (Exception k)
            {

            }
        }
        try {
            // A selection restored from saved state or set in onCreate wins; only -1 falls back to
            // the stored analytics answer.
            if(selectedAnswer==-1) {
                try
                {
                    selectedAnswer = Integer.parseInt(userAnswer.selectedAnswer.get(0));
                }
                catch (Exception e)
                {

                }
            }
            if (submissionState == 1) {
                // Submitted: mark the pick, colour the correct card, then open the solution with
                // flag 1.
                highlightAnswerAndGetResult();
                showSolution(1);
            }
            else
            {
                // Other states restore only the selection mark; the cards stay clickable.
                if(selectedAnswer==0)
                    falseCard.findViewById(R.id.indicator_selected_answer_false).setVisibility(View.VISIBLE);
                else if(selectedAnswer==1)
                    trueCard.findViewById(R.id.indicator_selected_answer_true).setVisibility(View.VISIBLE);
                else
                {
                    falseCard.findViewById(R.id.indicator_selected_answer_false).setVisibility(View.GONE);
                    trueCard.findViewById(R.id.indicator_selected_answer_true).setVisibility(View.GONE);
                }
            }
            // Reapplies the stored flag. After the submitted branch it is 1 again, and with -1
            // nothing is shown or scrolled.
            showSolution(canShowSolution);
        }catch (Exception e)
        {

        }


        return view;
    }

    public final void setupOptions()
    {
        // The shown number is one-based, so index 0 displays "1.".
        indexText.setText((index+1)+".");
        // Text and image lists are interleaved by position up to the longer list. With two texts
        // and one image the calls run text 0, image 0, text 1. Images are added from the loader
        // callback, so each lands wherever the layout stands when that callback fires.
        int MaxSize=Math.max(question.getQuestionText().size(),question.getQuestionImage().size());
        int questionTextsize=question.getQuestionText().size();
        int questionImageSize=question.getQuestionImage().size();
        for (int i = 0; i < MaxSize; i++) {

            if(i<questionTextsize) {
                optionsLayout.addView(viewFactory.createKatexView(question.getQuestionText().get(i), question.id));
            }
            if(i<questionImageSize) {
                viewFactory.loadSvgImage(question.getQuestionImage().get(i),view -> { optionsLayout.addView(view); });
            }

        }

        trueCard=(CardView)view.findViewById(R.id.true_card_view);
        falseCard=(CardView)view.findViewById(R.id.false_card_view);

        // The listener sits on the inner view, so setClickable(false) on the card in
        // highlightAnswerAndGetResult doesn't block it; the submissionState check does.
        trueCard.findViewById(R.id.mainView_true).setOnClickListener(view -> {
            if(submissionState==1)
            {
                return;
            }
            ColorUtils.applyClickEffect(getContext(),trueCard);
            Log.i("SELECTEDANSWER","is  : "+selectedAnswer);
            // Toggle: 1 clears to -1, -1 selects true, and 0 moves the indicator from the false
            // card to the true card.
            if (selectedAnswer == 1)
            {
                selectedAnswer = -1;
                trueCard.findViewById(R.id.indicator_selected_answer_true).setVisibility(View.GONE);
            }
            else if(selectedAnswer == -1)
            {
                selectedAnswer = 1;
                trueCard.findViewById(R.id.indicator_selected_answer_true).setVisibility(View.VISIBLE);
            }
            else if(selectedAnswer == 0)
            {
                falseCard.findViewById(R.id.indicator_selected_answer_false).setVisibility(View.GONE);
                trueCard.findViewById(R.id.indicator_selected_answer_true).setVisibility(View.VISIBLE);
                selectedAnswer = 1;
            }
            // Every tap that passes the guard notifies the host, including one that clears the
            // choice, which sends ["-1"].
            answerListener.onAnswerChanged(getSelectedAnswerList());
        });

        falseCard.findViewById(R.id.mainView_false).setOnClickListener(view -> {
            if(submissionState==1)
            {
                return;
            }
            ColorUtils.applyClickEffect(getContext(),falseCard);
            Log.i("SELECTEDANSWER","is  : "+selectedAnswer);
            // Same toggle as the true card with 0 and 1 swapped.
            if (selectedAnswer == 0)
            {
                selectedAnswer = -1;
                falseCard.findViewById(R.id.indicator_selected_answer_false).setVisibility(View.GONE);
            }
            else if(selectedAnswer == -1)
            {
                selectedAnswer = 0;
                falseCard.findViewById(R.id.indicator_selected_answer_false).setVisibility(View.VISIBLE);
            }
            else if(selectedAnswer == 1)
            {
                trueCard.findViewById(R.id.indicator_selected_answer_true).setVisibility(View.GONE);
                falseCard.findViewById(R.id.indicator_selected_answer_false).setVisibility(View.VISIBLE);
                selectedAnswer = 0;
            }
            answerListener.onAnswerChanged(getSelectedAnswerList());

        });


    }
    /**
     * Always holds exactly one element: "0", "1", or "-1" for any other value, so "no selection"
     * is still a one-item list.
     */
    public ArrayList<String> getSelectedAnswerList() {
        ArrayList<String> list=new ArrayList<>();

       if(selectedAnswer == 0)
           list.add(String.valueOf(0));
       else if(selectedAnswer == 1)
           list.add(String.valueOf(1));
       else
           list.add(String.valueOf(-1));
       return list;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // These keys match those read in onCreate, and each carries the question index as its
        // prefix.
        outState.putInt(index+"",submissionState);
        outState.putInt(index+"tqso",selectedAnswer);
        outState.putInt(index+"tqcanshowsolution",canShowSolution);
    }
    public void showSolution(int flag)
    {
        // Stored first so onSaveInstanceState keeps the flag across recreation.
        canShowSolution=flag;
        showSolutionSection(flag,solutionView,question);

        // Posted so the scroll runs after the new solution views are laid out, bringing them into
        // view; -1 leaves the position alone.
        if(flag!=-1) scrollView.post(()->scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }
    /**
     * Returns 1 only when the selection equals the first entry of question.answer, otherwise 0.
     */
    public int highlightAnswerAndGetResult()
    {
        int result;
        // Re-shows the selection mark for a restored pick before grading.
        if(selectedAnswer == 0)
            falseCard.findViewById(R.id.indicator_selected_answer_false).setVisibility(View.VISIBLE);
        else if(selectedAnswer == 1)
            trueCard.findViewById(R.id.indicator_selected_answer_true).setVisibility(View.VISIBLE);
        else
        {
            falseCard.findViewById(R.id.indicator_selected_answer_false).setVisibility(View.GONE);
            trueCard.findViewById(R.id.indicator_selected_answer_true).setVisibility(View.GONE);
        }
        trueCard.setClickable(false);
        falseCard.setClickable(false);
        result = 1;
        // The correct card always gets a fixed background colour with white text and indicator,
        // whatever was picked.
        if (Integer.valueOf(question.answer.get(0)) == 1)
        {
            trueCard.setCardBackgroundColor(Color.parseColor("#00b894"));
            TextView textView = (TextView) trueCard.findViewById(R.id.text_view_true);
            ImageView selected = (ImageView) trueCard.findViewById(R.id.indicator_selected_answer_true);
            selected.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_smoke), PorterDuff.Mode.SRC_IN);
            textView.setTextColor(Color.WHITE);

        }
        else
        {
            falseCard.setCardBackgroundColor(Color.parseColor("#00b894"));
            TextView textView = (TextView) falseCard.findViewById(R.id.text_view_false);
            ImageView selected = (ImageView) falseCard.findViewById(R.id.indicator_selected_answer_false);
            selected.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_smoke), PorterDuff.Mode.SRC_IN);
            textView.setTextColor(Color.WHITE);
        }

        // A wrong pick gets the wrong-answer background on its own card. For example, answer "1"
        // with selection 0 marks the false card and sets result 0. No selection marks nothing.
        if (selectedAnswer != -1 && selectedAnswer != Integer.valueOf(question.answer.get(0)))
        {
             if (selectedAnswer == 1)
             {
                 trueCard.findViewById(R.id.mainView_true).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_wrong_answer));
                 result = 0;
             }
            else
             {
                falseCard.findViewById(R.id.mainView_false).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_wrong_answer));
                result = 0;
            }
        }
        // Catches the unanswered case: -1 never equals the answer, so it scores 0 without a wrong
        // mark.
        if (Integer.valueOf(question.answer.get(0)) != selectedAnswer)
        {
            result = 0;
        }
        return result;
    }

}
