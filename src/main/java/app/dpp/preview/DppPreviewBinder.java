/*
 * Takes the loaded DPP result, a map with the paper under "DPP" and its analysis under "DPPANAL",
 * and fills the DppPreviewActivity with questions, answers, title, visible content, and
 * per-question state, pager pages and tabs. Analysis status 1 puts the screen in submitted mode
 * with a results button and no timer. Other statuses offer Finish DPP and start a
 * DppCountDownTimer, which is cancelled when the activity is destroyed.
 */
package app.dpp.preview;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.tabs.TabLayout;

import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;

import java.util.HashMap;
import java.util.Map;

import app.dpp.model.DppAnalytic;
import app.dpp.model.DppPaper;
import app.network.response.ResultCallback;

public class DppPreviewBinder implements ResultCallback {
    public final DppPreviewActivity activity;

    public DppPreviewBinder(DppPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response1) {
        Map<String, Object> response=new HashMap();
        response=(HashMap)response1;

        activity.dppData = (DppPaper) response.get("DPP");
        activity.dppAnalysis = (DppAnalytic)response.get("DPPANAL");
        activity.questions = activity.dppData.questions;
        activity.answers = activity.dppData.answers;

        // Falls back to "DPP" when the title is null or empty.
        activity.getSupportActionBar().setTitle(activity.dppData.title != null && !activity.dppData.title.equals("") ? activity.dppData.title : "DPP");

        activity.toolbar.setVisibility(View.VISIBLE);
        activity.tabLayout.setVisibility(View.VISIBLE);
        activity.questionPager.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);

        // Only statuses 2 and 1 set loadState; any other status leaves it unchanged, so whether
        // the timer below starts then depends on its earlier value.
        if(activity.dppAnalysis.status == 2){
            activity.loadState = 1;
            activity.topText.setText("Finish DPP");
            activity.topText.setVisibility(View.VISIBLE);
            activity.pendingAction = 2;
        }
        else if (activity.dppAnalysis.status == 1) {
            activity.loadState = 2;
            activity.pendingAction = 1;
            activity.topText.setText("Results & Analysis");
            activity.topText.setVisibility(View.VISIBLE);
        } else{
            activity.pendingAction = 2;
            activity.topText.setText("Finish DPP");
            activity.topText.setVisibility(View.VISIBLE);
        }

        // After each question is added, every tab up to the pager's current count rebuilds its
        // view from the doubt and answer-result state at its index.
        for (int i = 0; i < activity.questions.size(); i++) {
            activity.addQuestionState(i);
            activity.pagerAdapter.addQuestion(i);
            // Refresh the custom view of every tab
            for (int j = 0; j < activity.pagerAdapter.getCount(); j++) {
                TabLayout.Tab tab = activity.tabLayout.getTabAt(j);
                if (tab != null) {
                    tab.setCustomView(null);
                    tab.setCustomView(activity.createTabView(j, activity.doubtStates.get(j), activity.answerResults.get(j)));
                }
            }
        }

        if(activity.loadState != 2) {
            // remainingTime is taken as seconds: 900 gives a 900,000 ms countdown ticking every
            // 1000 ms.
            final DppCountDownTimer timer = new DppCountDownTimer(activity, activity.dppAnalysis.remainingTime*1000, 1000);
            timer.start();
            // Cancelling on ON_DESTROY stops the timer from updating a destroyed activity or
            // calling loadDppAnalysis on it.
            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        timer.cancel();
                    }
                }
            });
        } else {
            activity.countdownView.setText("DPP Submitted");
        }
    }

    @Override
    public void onFailure(String errorMsg) {
    }
}
