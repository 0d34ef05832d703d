/*
 * Turns a loaded challenge into the question screen: it stores the result as the activity's
 * quizSession, shows the toolbar, tabs and pager, and hides the loading layout. It then adds one
 * tab and one question page per question and redraws every tab after each addition. The session
 * status sets timerSeconds, which each page receives, and the submit label. Afterwards a status
 * other than 1 starts a ChallengeTimer for the remaining time, status 1 shows the challenge as
 * completed, and a failed load only toasts and logs.
 */
package app.valrera.results;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import in.boosters.rancho.premium.module_DEADLYZONE.ValreRaActivity;

import app.valrera.model.ValreRaData;
import app.dialogs.ui.ErrorQuestionFragment;
import app.network.response.ResultCallback;
import app.question.ChoiceQuestionFragment;
import app.question.IntegerQuestionFragment;
import app.question.MatchQuestionFragment;
import app.question.McqQuestionFragment;
import app.question.MultiCorrectQuestionFragment;
import app.question.SubjectiveQuestionFragment;
import app.question.TrueFalseQuestionFragment;
import l.a.a.a.analytics.AnalyticsTracker;

public class ChallengeLoadCallback implements ResultCallback {

    public final ValreRaActivity activity;

    public ChallengeLoadCallback(ValreRaActivity activity) {
        this.activity = activity;
    }

    /**
     * The result must be a ValreRaData. Any other type throws ClassCastException before
     * any view is touched.
     */
    @Override
    public void onSuccess(Object object) {
        // Stored first because every later step, including the page builders and the timer, reads
        // the session back from the activity.
        activity.quizSession = (ValreRaData) object;
        activity.toolbar.setVisibility(View.VISIBLE);
        activity.tabLayout.setVisibility(View.VISIBLE);
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        // Only status 1 differs: it passes 1 as timerSeconds and labels the button for results,
        // while 0 and any other value take the same path with 2 and the finish label.
        switch (activity.quizSession.status) {
            case 0:
                activity.timerSeconds = 2;
                activity.submitText.setText("Finish Challenge");
                activity.submitText.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.timerSeconds = 1;
                activity.submitText.setText("Results & Analysis");
                activity.submitText.setVisibility(View.VISIBLE);
                break;
            default:
                activity.timerSeconds = 2;
                activity.submitText.setText("Finish Challenge");
                activity.submitText.setVisibility(View.VISIBLE);
                break;
        }
        // timings is read at the same index as questions, so it must hold at least as many
        // entries.
        for (int i = 0; i < activity.quizSession.questions.size(); i++) {
            activity.addTab(i);
            Log.i("PEHLIBAAR", "In get fragment to render + " + i);
            // build the page for this question by its type
            Fragment fragment;
            // qType picks the page class: 1 choice, 2 multi-correct, 3 integer, 5 MCQ, 6 match, 7
            // true/false, 8 subjective; any other code, such as 4, gets an ErrorQuestionFragment
            // built without the question.
            switch (activity.quizSession.questions.get(i).qType) {
                case 2:
                    fragment = MultiCorrectQuestionFragment.newInstance(i, activity.quizSession.questions.get(i), activity.quizSession.timings.get(i), activity.timerSeconds);
                    break;
                case 6:
                    fragment = MatchQuestionFragment.newInstance(i, activity.quizSession.questions.get(i), activity.quizSession.timings.get(i), activity.timerSeconds);
                    break;
                case 3:
                    fragment = IntegerQuestionFragment.newInstance(i, activity.quizSession.questions.get(i), activity.quizSession.timings.get(i), activity.timerSeconds);
                    break;
                case 1:
                    fragment = ChoiceQuestionFragment.newInstance(i, activity.quizSession.questions.get(i), activity.quizSession.timings.get(i), activity.timerSeconds);
                    break;
                case 5:
                    fragment = McqQuestionFragment.newInstance(i, activity.quizSession.questions.get(i), activity.quizSession.timings.get(i), activity.timerSeconds);
                    break;
                case 7:
                    fragment = TrueFalseQuestionFragment.newInstance(i, activity.quizSession.questions.get(i), activity.quizSession.timings.get(i), activity.timerSeconds);
                    break;
                case 8:
                    fragment = SubjectiveQuestionFragment.newInstance(i, activity.quizSession.questions.get(i), activity.quizSession.timings.get(i), activity.timerSeconds);
                    break;
                default:
                    fragment = new ErrorQuestionFragment();
                    break;
            }
            // tabFragments grows in step with i, so the page at index i shows the question at
            // index i.
            activity.tabFragments.add(fragment);
            Log.i("ADDINGFRAGMENT", "Index : " + i);
            activity.pagerAdapter.notifyDataSetChanged();
            // After each page is added, every tab up to the adapter's count gets a fresh custom
            // view, so doubtStatuses and tabStatuses must already hold an entry for each of those
            // positions or get throws.
            for (int position = 0; position < activity.pagerAdapter.getCount(); position++) {
                TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
                if (tab != null) {
                    // The old custom view is detached before a new one is built from the current
                    // statuses.
                    tab.setCustomView(null);
                    tab.setCustomView(activity.createTabView(position, activity.doubtStatuses.get(position), activity.tabStatuses.get(position)));
                }
            }
        }
        if(activity.quizSession.status!=1){
            // remainingTime is treated as seconds with one tick per second, so 600 becomes a
            // 600000 ms countdown that calls onTick about 600 times.
            new ChallengeTimer(activity, activity.quizSession.remainingTime * 1000, 1000).start();
        }
        else{
            // No timer runs on this path, so the countdown text is set once and no time per
            // question is counted.
            activity.countdownTimer.setText("Challenge Completed");
        }
    }

    @Override
    public void onFailure(String reason) {
        // The reason is shown to the user as received, and the analytics entry records the chapter
        // and whether this was a reattempt.
        Toast.makeText(activity.context, reason, Toast.LENGTH_LONG).show();
        AnalyticsTracker.getInstance(activity.context).logException("Deadly challenge could not be fetched for" + activity.chapterName + ", reattempt : "+ activity.isReattempt);
    }

}
