package app.mocktest.ui;

/**
 * Has no methods. QuestionIndexAdapter casts it to MockTestActivity.QuestionIndexListener before
 * every use.
 */
public interface QuestionSelectListener {
}
