/*
 * Keeps the challenge's tab strip in step with the activity. Leaving a question reports the time
 * spent on it. Selecting one sets currentIndex, which ChallengeTimer uses to count time, redraws
 * every tab and greys the next button on the last question.
 */
package app.valrera.results;

import android.graphics.Color;

import com.google.android.material.tabs.TabLayout;

import in.boosters.rancho.premium.module_DEADLYZONE.ValreRaActivity;

import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final ValreRaActivity activity;

    public TabSelectListener(ValreRaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Once the session status is 1, no time is reported.
        if (activity.quizSession.status == 1) {
            return;
        }
        int position = tab.getPosition();
        // An index missing from timeSpents or questions is printed and skipped, so the tab
        // change still goes through.
        try {
            int time = activity.timeSpents.get(position).intValue();
            // Sends the question id, its counted time and the session chapter; both callbacks do
            // nothing with the outcome.
            QuestionsApi.getInstance().solveDeadlyQuestion(activity.quizSession.questions.get(position).id, time, activity.quizSession.chapter, activity.context, new ResultCallback() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFailure(String status) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Set first so the next timer tick adds time to the newly selected question.
        activity.currentIndex = tab.getPosition();
        int position = tab.getPosition();
        // Every tab's custom view is rebuilt from doubtStatuses and tabStatuses, so both lists
        // need an entry for each tab.
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            TabLayout.Tab t = activity.tabLayout.getTabAt(i);
            if (t != null) {
                t.setCustomView(null);
                t.setCustomView(activity.createTabView(i, activity.doubtStatuses.get(i), activity.tabStatuses.get(i)));
            }
        }
        tab = activity.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.setCustomView(null);
            tab.setCustomView(activity.createTabView(position, activity.doubtStatuses.get(position), activity.tabStatuses.get(position)));
        }
        // Gray marks the last question, for example index 9 of 10; any earlier index gets green.
        if (activity.currentIndex == activity.quizSession.questions.size() - 1) {
            activity.nextButton.setBackgroundColor(Color.parseColor("#95a5a6"));
        } else {
            activity.nextButton.setBackgroundColor(Color.parseColor("#10ac84"));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
