/*
 * On success, stores NUM_QUESTIONS_200 as the activity's total200Count and refreshes the
 * 200-question status, but only while is200Mode is 1. Other modes and failures change nothing.
 */
package app.presentation.controls;

import in.boosters.rancho.premium.activity.core.PracticeActivity;

import java.util.HashMap;

import app.network.response.ResultCallback;

public class PracticeQuestionsCallback implements ResultCallback {
    public final PracticeActivity activity;

    public PracticeQuestionsCallback(PracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        HashMap<String,Integer> resultMap = new HashMap<>();
        resultMap = (HashMap<String,Integer>) object;
        if(activity.is200Mode == 1){
            activity.total200Count = resultMap.get("NUM_QUESTIONS_200");
            // The count is stored before the refresh, so the refresh reads the new value.
            PracticeActivity.refresh200Status(activity);
        }
    }

    @Override
    public void onFailure(String e) {

    }
}
