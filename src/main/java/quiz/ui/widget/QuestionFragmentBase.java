/*
 * Base class for question fragments. It fills in a shared solution panel and offers do-nothing
 * grading hooks that subclasses may override. showSolutionSection sets the difficulty label, then
 * shows either a locked panel with blurred text and a premium button, or the full solution built
 * from the question's text and image entries through QuestionViewFactory. The premium button opens
 * SwitchToPremiumFragment as a dialog.
 */
package quiz.ui.widget;

import android.graphics.BlurMaskFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.dialogs.ui.SwitchToPremiumFragment;
import app.content.model.Question;
import app.data.GlobalMethods;
import l.a.a.a.preferences.AppPreferences;

import in.boosters.rancho.premium.R;

public class QuestionFragmentBase extends Fragment {

    public void showSolutionSection(int canShowSolution,View solutionView,Question question)
    {
        // A flag of -1, or a missing view or question, leaves the panel untouched, so callers can
        // pass their stored flag unconditionally.
        if(canShowSolution==-1||solutionView==null||question==null)
            return;
        QuestionViewFactory viewFactory=new QuestionViewFactory(this.getContext());
        solutionView.setVisibility(View.VISIBLE);
        //set difficulty level;
        TextView difficulty=solutionView.findViewById(R.id.text_question_difficulty);
        // Difficulty 1 and 2 name a level; any other value, including 0, shows Hard.
        if(question.difficulty==1)
            difficulty.setText("Level : Easy");
        else if(question.difficulty==2)
            difficulty.setText("Level : Medium");
        else
            difficulty.setText("Level : Hard");

        // Flag 0, or a question with neither solution text nor image, shows the locked panel
        // instead of an empty solution.
        if(canShowSolution==0||(question.solutionImg.size()==0&&question.solutionText.size()==0))
        {
            solutionView.findViewById(R.id.ll_solution).setVisibility(View.GONE);
            solutionView.findViewById(R.id.restricted_solution).setVisibility(View.VISIBLE);
            TextView blurring=solutionView.findViewById(R.id.restricted_solution).findViewById(R.id.tv_cannot_show_solution);
            // ensure the shared helper exists
            GlobalMethods.getInstance(getContext());
            // The view is switched to a software layer before the blur filter is set on its paint.
            // The radius is a third of the text size, e.g. 48px text blurs by 16px.
            blurring.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            float radius =blurring.getTextSize() / 3;
            BlurMaskFilter filter =new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
            blurring.getPaint().setMaskFilter(filter);
            TextView lockedSolutionString=solutionView.findViewById(R.id.restricted_solution).findViewById(R.id.lockedSolutionString);
            // A non-empty string from preferences replaces the layout's locked-solution message;
            // an empty or missing value keeps it.
            String solution=AppPreferences.getInstance(getContext()).preferences.getString("solutionLockedString","");
            if(solution!=null&&!solution.equals("")) {
                lockedSolutionString.setText(solution);
            }
            View goPremium=solutionView.findViewById(R.id.btn_go_premium);
            goPremium.setOnClickListener(this::onGoPremiumClicked);
            return;
        }

        //hide blurred restricted part
        solutionView.findViewById(R.id.restricted_solution).setVisibility(View.GONE);
        LinearLayout secLayout=solutionView.findViewById(R.id.ll_solution);
        secLayout.setVisibility(View.VISIBLE);
        int MaxSize=Math.max(question.solutionText.size(),question.solutionImg.size());
        // Cleared first so a repeated call rebuilds the text views rather than appending a second
        // copy.
        secLayout.removeAllViews();
        // Entries are interleaved by position up to the longer list. An index past the shorter
        // list throws and is caught, so that half is skipped. Empty strings and the literal "null"
        // are skipped too.
        for (int i = 0; i < MaxSize; i++) {
                String text=null;
            try {
                text=question.solutionText.get(i);
                if(text!=null&&!text.equals("")&&!text.equals("null")) {
                    secLayout.addView(viewFactory.createKatexView(question.solutionText.get(i), question.id));
                }
            }catch (Exception e)
            {

            }

            try {
                String url=question.solutionImg.get(i);
                if(url!=null&&!url.equals("")&&!url.equals("null")) {
                    viewFactory.loadSvgImage(question.solutionImg.get(i),view -> { secLayout.addView(view); });
                }
            }catch (Exception e)
            {

            }

        }


    }
    // Overridden by the multi-correct and match fragments; the other types have nothing to grade here.
    public ArrayList<String> getSubmittedAnswers() { return new ArrayList<>(); }
    public void setSolutionState(int mode) { }
    public int markResults() { return 0; }
    public void showSelectedOptions() { }

    /**
     * Shows the premium dialog with an empty arguments Bundle, using this fragment's manager.
     */
    public void onGoPremiumClicked(View view)
    {
        SwitchToPremiumFragment dialog=new SwitchToPremiumFragment();
        Bundle args=new Bundle();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), dialog.getTag());
    }
}
