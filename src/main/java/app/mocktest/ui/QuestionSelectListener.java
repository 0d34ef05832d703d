package app.mocktest.ui;

/**
 * Told by QuestionIndexAdapter when a question number is tapped.
 */
public interface QuestionSelectListener {
    void onQuestionSelected(int previous, int position);

    void scrollToQuestion(int question);
}
