/*
 * Host callback for answer lists; the fragments here call only onAnswerChanged.
 */
package app.quiz.callbacks;

import java.util.ArrayList;

public interface AnswerChangeListener {
    public void  onAnswerChanged(ArrayList<String> answerMCQ);

    public void onMatchAnswersChanged(ArrayList<ArrayList<Boolean>> matchAnswerMatrix);
}
