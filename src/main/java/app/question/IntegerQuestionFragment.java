/*
 * Shows one integer-answer question. newInstance packs the page index, Question, QuestionAnalytics
 * record and submit state into the arguments. onCreate restores saved state or prefills the
 * answer, and onCreateView reads the arguments, builds the question and answer field, then replays
 * any saved answer, grading and feedback. Each typed change is trimmed, kept in selectedAnswer and
 * sent to the host's AnswerChangeListener as a one-element list. onSaveInstanceState writes the
 * submit state, answer and feedback source under keys prefixed with the page index, which onCreate
 * reads back.
 */
package app.question;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.IntegerTypeAnswerEditText;

import java.util.ArrayList;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.quiz.callbacks.AnswerChangeListener;
import quiz.ui.widget.QuestionFragmentBase;
import quiz.ui.widget.QuestionViewFactory;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public class IntegerQuestionFragment extends QuestionFragmentBase {
    private static final String INDEX = "INDEX";
    private static final String SUBMIT_STATE = "IS_SUBMITTED";

    public LinearLayout questionLayout;
    public ConstraintLayout solutionView;
    public TextView indexText;
    public int index;
    public QuestionViewFactory viewHelper;
    public View rootView;
    public Question question;
    public QuestionAnalytics answerData;
    public AnswerChangeListener listener;
    public Bundle arguments;

    public IntegerTypeAnswerEditText answerEditText;
    public int submittedState = 0;//0 - not atttempted, 1 - completed/submitted,2 - attempted
    public String selectedAnswer = "";
    /**
     * Feedback source handed to showSolutionSection; it starts at -1 and is saved, restored and
     * replayed in onCreateView.
     */
    public int showSolutionState = -1;


    public IntegerQuestionFragment() {
        // Required empty public constructor
    }


    /**
     * Keys written here must match those read in onCreateView; the host builds pages through this
     * method so the arguments survive recreation.
     */
    public static IntegerQuestionFragment newInstance(int index, Question question, QuestionAnalytics analyticsData, int submitState) {

        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putSerializable("QUESTION", question);
        args.putSerializable("AN_QUESTION", analyticsData);
        args.putSerializable(SUBMIT_STATE, submitState);
        IntegerQuestionFragment fragment = new IntegerQuestionFragment();
        fragment.setArguments(args);
        return fragment;

    }

    public final void populateQuestion() {
        // index is 0-based, so the page at index 2 is labelled "3.".
        indexText.setText((index + 1) + ".");
        // Interleaves text and image parts by position. With 3 texts and 1 image, j=0 adds a text
        // view and requests the image, and j=1 and j=2 add text only.
        int max = Math.max(question.getQuestionText().size(), question.getQuestionImage().size());
        final int textLength = question.getQuestionText().size();
        final int imageLength = question.getQuestionImage().size();
        for (int j = 0; j < max; j++) {
            if (j < textLength) {
                View v = viewHelper.createKatexView(
                        question.getQuestionText().get(j), question.id);
                questionLayout.addView(v);
            }
            if (j < imageLength) {
                // The image view is added from loadSvgImage's callback, so its place in
                // questionLayout depends on when that callback runs relative to the text views.
                viewHelper.loadSvgImage(question.getQuestionImage().get(j), v -> {
                    questionLayout.addView(v);
                });
            }
        }
        // The watcher is attached before onCreateView restores the text; the restore runs with no
        // listener, so only typed answers reach the host.
        answerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimming keeps surrounding spaces out of both the host's answer list and the
                // exact comparison in checkAnswer.
                String _text = s.toString().trim();
                selectedAnswer = _text;
                // listener is null when the host does not implement AnswerChangeListener, or while
                // onCreateView replays state; exceptions thrown by the host are swallowed.
                if (listener != null) {
                    try {
                        ArrayList<String> answers = new ArrayList<>();
                        answers.add(selectedAnswer);
                        listener
                                .onAnswerChanged(answers);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Storing the source lets onSaveInstanceState save it and a recreated view reopen the same
     * feedback.
     */
    public void showFeedback(int feedbackSource) {
        showSolutionState = feedbackSource;
        showSolutionSection(showSolutionState, solutionView, question);
    }

    /**
     * Reads the field afresh, marks it through the widget and returns 1 only when the trimmed text
     * equals question.answer.get(0) exactly. "42" against "42" gives 1, while "042" or "42.0"
     * gives 0.
     */
    public int checkAnswer() {
        int isCorrect = 0;
        selectedAnswer = answerEditText.getText().toString().trim();
        String typedAnswer = selectedAnswer;
        String correctAnswer = question.answer.get(0);
        // An empty field shows the correct answer through setAnswerCorrect, but it still scores 0
        // below.
        if (selectedAnswer.length() == 0) {
            answerEditText.setAnswerCorrect(correctAnswer);
        } else if (selectedAnswer.equals(correctAnswer)) {
            answerEditText.setAnswerCorrect(selectedAnswer);
        } else {
            answerEditText.setAnswerWrong(selectedAnswer, correctAnswer);
        }
        // Marking rewrites the field, and through its watcher selectedAnswer, so the typed answer
        // is put back.
        selectedAnswer = typedAnswer;
        // A plain string comparison with no numeric parsing, so leading zeros or signs count as
        // wrong.
        if (selectedAnswer.equals(question.answer.get(0)))
            isCorrect = 1;
        else
            isCorrect = 0;
        return isCorrect;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement AnswerChangeListener; otherwise listener stays null
            // and typed answers are never reported.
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
            // The submit state is keyed by the index alone, e.g. "4" for the fifth page; a missing
            // key gives 0.
            submittedState = savedInstanceState.getInt(index + "");
            showSolutionState = savedInstanceState.getInt(index + "integercanshowsolution", showSolutionState);
            // The saved answer is used only for submitted or attempted pages; an unattempted page
            // keeps "".
            if (submittedState == 1 || submittedState == 2) {
                selectedAnswer = savedInstanceState.getString(index + "selectedAnswer");
            }
        } else {
            try {
                selectedAnswer = answerData.selectedAnswer.get(0);
            } catch (Exception e) {

            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        Log.i("TRUGGER", "In Oncreateview   " + submittedState);
        // A fresh layout is inflated on every call, so all view fields are rebound below.
        rootView = inflater.inflate(R.layout.layout_question_integer, container, false);
        questionLayout = rootView.findViewById(R.id.ll_question);
        solutionView = rootView.findViewById(R.id.solution);
        answerEditText = rootView.findViewById(R.id.answer_edit_text);
        indexText = rootView.findViewById(R.id.tv_question_index);

        // Question and analytics data come only from the arguments, so onCreateView must run
        // before populateQuestion, checkAnswer or showFeedback.
        arguments = getArguments();
        if (arguments != null) {
            answerData = (QuestionAnalytics) arguments.getSerializable("AN_QUESTION");
            question = (Question) arguments.getSerializable("QUESTION");
            index = arguments.getInt(INDEX);
            // A submittedState of 1, restored or set by the host, is kept.
            if (submittedState != 1) submittedState = arguments.getInt(SUBMIT_STATE);
        }
        try {
            // If building the page throws, the question id is sent to QuestionsApi.reportQuestion
            // with code 1 and both results are ignored; the page is still returned.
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
        // Any exception below, including a null restored answer, is swallowed and the layout is
        // still returned. The host may be showing another page while the pager builds this one.
        AnswerChangeListener host = listener;
        listener = null;
        try {
            // Falls back to the analytics record's first answer when nothing was restored or
            // typed.
            if (selectedAnswer.equals("")) {
                try {
                    selectedAnswer = answerData.selectedAnswer.get(0);
                } catch (Exception e) {

                }
            }
            // Submitted pages refill the field, grade and open feedback. Attempted pages refill the
            // field with the saved answer.
            if (submittedState == 1) {
                answerEditText.setText(selectedAnswer);
                // The score is discarded here; the call only marks the field for a submitted page.
                checkAnswer();
                showFeedback(1);
            } else if (submittedState == 2) {
                answerEditText.setText(selectedAnswer);

            }
            // Runs for every state. After showFeedback(1) it simply repeats source 1; on other
            // pages it reopens whatever source was restored, or passes -1.
            showFeedback(showSolutionState);
        } catch (Exception e) {

        }
        // Reattached after the replay so that later typing reaches the host.
        listener = host;
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in onCreate; the answer is saved even for unattempted
        // pages but restored only for states 1 and 2.
        outState.putInt(index + "", submittedState);
        outState.putString(index + "selectedAnswer", selectedAnswer);
        outState.putInt(index + "integercanshowsolution", showSolutionState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
