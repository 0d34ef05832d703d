/*
 * Shows one single-choice question as a list of option cards. Arguments from newInstance carry the
 * index, Question, analytics record and submit state. onCreate restores or prefills
 * selectedOption, and onCreateView builds the question and cards, then replays the highlight or,
 * once submitted, the marking and solution. Tapping a card selects it, or toggles it if it is
 * already chosen, and sends the host the chosen 0-based index as text. revealAnswers locks the
 * cards and marks the correct and wrong ones; showSolution opens the solution and scrolls to it.
 */
package app.question;

import android.content.Context;
import android.os.Bundle;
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

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.core.mp4.ColorUtils;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.quiz.callbacks.AnswerChangeListener;
import quiz.ui.widget.QuestionFragmentBase;
import quiz.ui.widget.QuestionViewFactory;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public class McqQuestionFragment extends QuestionFragmentBase {
    private static final String INDEX = "INDEX";
    private static final String SUBMIT_STATE = "IS_SUBMITTED";

    public LinearLayout questionLayout, optionsLayout;
    public ConstraintLayout solutionView;
    public TextView indexText;
    public int index;
    public QuestionViewFactory viewHelper;
    public View rootView;
    public Question question;
    public QuestionAnalytics answerData;
    public AnswerChangeListener listener;
    public Bundle arguments;
    public ScrollView scrollView;

    public int submittedState = 0;//0 - not atttempted, 1 - completed/submitted,2 - attempted
    /**
     * A 0-based option index, or -1 when nothing is chosen. It matches child positions in
     * optionsLayout because populateQuestion adds one card per option in order.
     */
    public int selectedOption = -1;
    /**
     * Source passed to showSolutionSection; -1 also stops showSolution from scrolling down.
     */
    public int solutionState = -1;

    public static McqQuestionFragment newInstance(int index, Question question, QuestionAnalytics analyticsData, int submitState) {

        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putSerializable("QUESTION", question);
        args.putSerializable("AN_QUESTION", analyticsData);
        args.putSerializable(SUBMIT_STATE, submitState);
        McqQuestionFragment fragment = new McqQuestionFragment();
        fragment.setArguments(args);
        return fragment;


    }

    public final void populateQuestion() {
        indexText.setText((index + 1) + ".");
        int max = Math.max(question.getQuestionText().size(), question.getQuestionImage().size());
        final int textLength = question.getQuestionText().size();
        final int imageLength = question.getQuestionImage().size();
        for (int j = 0; j < max; j++) {
            // Text parts that are null or the literal text "null" are skipped rather than
            // rendered.
            if (j < textLength &&
                    !"null".equals(question.getQuestionText().get(j)) &&
                    question.getQuestionText().get(j) != null) {
                View v = viewHelper.createKatexView(
                        question.getQuestionText().get(j), question.id);
                questionLayout.addView(v);
            }
            // Image parts are filtered the same way and added from loadSvgImage's callback, so
            // their place depends on when it runs.
            if (j < imageLength &&
                    !"null".equals(question.getQuestionImage().get(j)) &&
                    question.getQuestionImage().get(j) != null) {
                viewHelper.loadSvgImage(question.getQuestionImage().get(j), v -> {
                    questionLayout.addView(v);
                });
            }
        }

        // Option count is the longer of the two lists. With 4 texts and 2 images there are 4
        // cards, and cards 3 and 4 get an empty image string.
        int totalOptions = Math.max(question.optionsText.size(), question.optionsImg.size());
        int tl = question.optionsText.size();
        int il = question.optionsImg.size();

        for (int i = 0; i < totalOptions; i++) {
            String optText = "", optImg = "";
            // Entries past a list's end stay "", so every card receives both a text and an image
            // argument.
            if (i < tl && question.optionsText.get(i) != "" && question.optionsText.get(i) != null) {
                optText = question.optionsText.get(i);
            }
            if (i < il && question.optionsImg.get(i) != "" && question.optionsImg.get(i) != null) {
                optImg = question.optionsImg.get(i);
            }
            // The card is labelled i + 1, so the first option reads 1 while its position stays 0.
            final AppCardView view = viewHelper.createOptionView(i + 1, optText, optImg, question.id);
            final ConstraintLayout mainView = view.findViewById(R.id.mainView);
            final View mask = view.findViewById(R.id.mask);
            final ImageView indicator = view.findViewById(R.id.indicator_selected_answer);
            final int position = i;
            // Taps are taken on the mask view; revealAnswers turns its clicks off to lock a
            // submitted page.
            mask.setOnClickListener(v -> onOptionClicked(view, position, indicator, mainView, v));
            optionsLayout.addView(view);
        }
    }

    public void onOptionClicked(AppCardView view, int position, ImageView indicator, ConstraintLayout mainView, View v) {
        ColorUtils.applyClickEffect(getContext(), view);
        // Tapping the chosen option again flips its indicator and background, so an answer can be
        // withdrawn.
        if (selectedOption == position) {
            if (indicator.getVisibility() == View.VISIBLE) {
                indicator.setVisibility(View.INVISIBLE);
                mainView.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.option_background_not_selected));
            } else {
                indicator.setVisibility(View.VISIBLE);

                mainView.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.option_background_selected));
            }
        } else {
            // A different option clears every card first, which keeps at most one card
            // highlighted.
            for (int k = 0; k < optionsLayout.getChildCount(); k++) {
                optionsLayout.getChildAt(k).findViewById(R.id.indicator_selected_answer).setVisibility(View.INVISIBLE);
                optionsLayout.getChildAt(k).findViewById(R.id.mainView).setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.option_background_not_selected));
            }
            indicator.setVisibility(View.VISIBLE);

            mainView.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.option_background_selected));
        }
        // A toggle that has just hidden the highlight leaves no option chosen (-1).
        selectedOption = indicator.getVisibility() == View.VISIBLE ? position : -1;
        ArrayList<String> answers = new ArrayList<>();
        // Reported as a one-element list holding the 0-based index as text, e.g. "2" for the third
        // option, or "-1" when none is chosen.
        answers.add(String.valueOf(selectedOption));
        // Relies on onAttach having set listener from a host that implements AnswerChangeListener.
        listener.onAnswerChanged(answers);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the host is not an AnswerChangeListener, the cast failure is ignored and listener
            // stays null.
            listener = (AnswerChangeListener) context;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because populateQuestion, run later from onCreateView, needs it.
        viewHelper = new QuestionViewFactory(getContext());
        if (savedInstanceState != null) {
            // Restore keys use the index from the arguments, as onSaveInstanceState wrote them.
            index = getArguments().getInt(INDEX);
            // A missing key reads as 0 for the submit state and for the selected option.
            submittedState = savedInstanceState.getInt(index + "");
            solutionState = savedInstanceState.getInt(index + "arcanshowsolution", solutionState);
            selectedOption = savedInstanceState.getInt(index + "arso");
        } else {
            try {
                // The analytics answer is stored as text and parsed as an index; a missing record
                // or a non-numeric value leaves -1.
                selectedOption = Integer.parseInt(answerData.selectedAnswer.get(0));
            } catch (Exception e) {

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_question_ar, container, false);
        questionLayout = rootView.findViewById(R.id.ll_question);
        optionsLayout = rootView.findViewById(R.id.ll_options);
        solutionView = rootView.findViewById(R.id.solution);
        scrollView = rootView.findViewById(R.id.scrollView);
        indexText = rootView.findViewById(R.id.tv_question_index);

        arguments = getArguments();
        if (arguments != null) {
            answerData = (QuestionAnalytics) arguments.getSerializable("AN_QUESTION");
            question = (Question) arguments.getSerializable("QUESTION");
            index = arguments.getInt(INDEX);
            // A submittedState of 1, restored or set by the host, is kept.
            if (submittedState != 1) submittedState = arguments.getInt(SUBMIT_STATE);
        }
        try {
            populateQuestion();
        } catch (Exception e) {
            try {
                if (question != null && question.id != null) {
                    QuestionsApi.getInstance().reportQuestion(question.id, getContext(), 1, new ResultCallback() {
                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            } catch (Exception exception) {

            }

        }
        // Second prefill attempt, now that answerData has been read from the arguments; any
        // restored or earlier choice other than -1 is kept.
        if (selectedOption == -1) {
            try {
                selectedOption = Integer.parseInt(answerData.selectedAnswer.get(0));
            } catch (Exception ec) {

            }
        }
        try {

            // Submitted pages mark right and wrong options and open the solution. Attempted pages
            // only re-highlight the chosen option, as do unsubmitted ones.
            if (submittedState == 1) {
                // The score is discarded; the call only marks and locks the cards.
                revealAnswers();
                showSolution(1);
            } else {
                // Cards are freshly built, so only the chosen one needs styling; -1 or an index
                // past the last card highlights none.
                for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                    View view = optionsLayout.getChildAt(i);
                    final ConstraintLayout mainView = view.findViewById(R.id.mainView);
                    if (i == selectedOption) {
                        mainView.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.option_background_selected));
                        view.findViewById(R.id.indicator_selected_answer).setVisibility(View.VISIBLE);
                    }
                }
            }


            // Reopens the restored solution source; after showSolution(1) this repeats source 1,
            // and -1 leaves the solution closed.
            showSolution(solutionState);
        } catch (Exception e) {

        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in onCreate; the index prefix keeps their names tied to
        // this page.
        outState.putInt(index + "", submittedState);
        outState.putInt(index + "arso", selectedOption);
        outState.putInt(index + "arcanshowsolution", solutionState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        answerData.getStar();
    }

    /**
     * Stores the source so it is saved with the page, shows the solution section, and, unless the
     * source is -1, scrolls to the bottom.
     */
    public void showSolution(int v) {

        solutionState = v;
        showSolutionSection(solutionState, solutionView, question);
        // Posted so the scroll runs after the current message, once the newly shown solution has
        // been laid out.
        if (v != -1) scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));

    }



    /**
     * Parses question.answer.get(0) as the correct 0-based index. For answer "1" and selection 3,
     * card 1 gets the correct background, card 3 the wrong one, and the result is 0. With no
     * selection (-1) only the correct card is marked, and the result is 0.
     */
    public int revealAnswers() {
        int isCorrect = 0;
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View view = optionsLayout.getChildAt(i);
            final ConstraintLayout mainView = view.findViewById(R.id.mainView);
            // The card and its mask are both made unclickable, so a submitted page ignores taps.
            view.setClickable(false);
            view.findViewById(R.id.mask).setClickable(false);
            if (Integer.valueOf(question.answer.get(0)) == i) {
                mainView.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.option_background_correct_answer));
            }
            // The wrong background is applied only to a chosen card that is not the answer, so a
            // right choice keeps the correct background.
            if (i == selectedOption && selectedOption != Integer.valueOf(question.answer.get(0))) {
                mainView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.option_background_wrong_answer));
            }

        }
        // Returns 1 only when the chosen index equals the parsed answer.
        if(selectedOption == Integer.valueOf(question.answer.get(0))){
            isCorrect = 1;
        }
        return isCorrect;

    }



}
