/*
 * Toggles the solution panel of the question shown in QuestionPreviewActivity and relabels the
 * button to match. Each click flips activity.layoutMode, picks a fragment class from
 * question.qType, casts contentFragment to that class, and hides or shows that fragment's solution
 * view. The cast works only when contentFragment is the fragment type that matches qType.
 */
package app.presentation.controls;

import android.view.View;
import android.widget.TextView;

import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;

import app.question.ChoiceQuestionFragment;
import app.question.IntegerQuestionFragment;
import app.question.MatchQuestionFragment;
import app.question.McqQuestionFragment;
import app.question.MultiCorrectQuestionFragment;
import app.question.SubjectiveQuestionFragment;
import app.question.TrueFalseQuestionFragment;

public class SolutionToggleClickListener implements View.OnClickListener {

    /**
     * The button whose label is kept in step with layoutMode.
     */
    public final TextView solutionButton;
    public final QuestionPreviewActivity activity;

    public SolutionToggleClickListener(QuestionPreviewActivity activity, TextView solutionButton) {
        this.activity = activity;
        this.solutionButton = solutionButton;
    }

    @Override
    public void onClick(View v) {
        // 0 = solution hidden, 1 = solution shown
        if (activity.layoutMode == 1) {
            activity.layoutMode = 0;
        } else if (activity.layoutMode == 0) {
            activity.layoutMode = 1;
        }
        // Example: layoutMode 1 with qType 6 flips to 0, hides the MatchQuestionFragment
        // solutionView and sets the label to "Show Solution".
        if (activity.layoutMode == 0) {
            // Types 1 and 8 hide a solutionLayout, and the other listed types hide a solutionView.
            // Any unlisted qType is treated as a ChoiceQuestionFragment.
            switch (activity.question.qType) {
                case 5:
                    ((McqQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.GONE);
                    break;
                case 2:
                    ((MultiCorrectQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.GONE);
                    break;
                case 1:
                    ((ChoiceQuestionFragment) activity.contentFragment).solutionLayout.setVisibility(View.GONE);
                    break;
                case 7:
                    ((TrueFalseQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.GONE);
                    break;
                case 3:
                    ((IntegerQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.GONE);
                    break;
                case 8:
                    ((SubjectiveQuestionFragment) activity.contentFragment).solutionLayout.setVisibility(View.GONE);
                    break;
                case 6:
                    ((MatchQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.GONE);
                    break;
                default:
                    ((ChoiceQuestionFragment) activity.contentFragment).solutionLayout.setVisibility(View.GONE);
                    break;
            }
            solutionButton.setText("Show Solution");
        } else if (activity.layoutMode == 1) {
            // Mirrors the hide switch case for case, with VISIBLE in place of GONE, so a new
            // question type must be added to both switches.
            switch (activity.question.qType) {
                case 5:
                    ((McqQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ((MultiCorrectQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ((ChoiceQuestionFragment) activity.contentFragment).solutionLayout.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    ((TrueFalseQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((IntegerQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    ((SubjectiveQuestionFragment) activity.contentFragment).solutionLayout.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    ((MatchQuestionFragment) activity.contentFragment).solutionView.setVisibility(View.VISIBLE);
                    break;
                default:
                    ((ChoiceQuestionFragment) activity.contentFragment).solutionLayout.setVisibility(View.VISIBLE);
                    break;
            }
            solutionButton.setText("Hide Solution");
        }
    }
}
