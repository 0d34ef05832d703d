/*
 * Callback interface for reporting next and back navigation clicks.
 */
package app.quiz.callbacks;

public interface QuestionNavListener {
    public void onNextClicked();

    public void onBackClicked();
}
