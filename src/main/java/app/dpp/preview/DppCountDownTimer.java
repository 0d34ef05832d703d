/*
 * Counts down the DPP time for a DppPreviewActivity: each tick stores the remaining milliseconds
 * in the activity, shows them as minutes and seconds, and adds one to the time of the question at
 * the current position. On finish it asks the activity to load the DPP analysis.
 */
package app.dpp.preview;

import android.os.CountDownTimer;

import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.analytics.RudderManager;
import l.a.a.a.preferences.AppPreferences;

public class DppCountDownTimer extends CountDownTimer {

    public final DppPreviewActivity activity;

    public DppCountDownTimer(DppPreviewActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.startTime=millisUntilFinished;
        // Minutes do not wrap at 60: 3,725,000 ms is 62 min 5 s and displays as "62:05".
        String time = String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
        activity.countdownView.setText(time);

        // Count time spent on the current question
        try {
            // One is added per tick, so with the binder's 1000 ms interval the count is in
            // seconds.
            activity.timeSpent.set(activity.currentPosition, activity.timeSpent.get(activity.currentPosition) + 1);
        }
        catch (Exception e){
            // Any exception from the update is caught and sent as a tracking event with the
            // location and username, so that tick goes uncounted instead of crashing the timer.
            HashMap<String, Object> specificProps = new HashMap<>();
            specificProps.put("location", "DPPPreviewactivity");
            specificProps.put("studentID", AppPreferences.getInstance(activity.context).getUsername());
            RudderManager.getInstance(activity.context);
            RudderManager.track("crawlingbugs", specificProps);
        }

    }

    @Override
    public void onFinish() {
        activity.loadDppAnalysis();
    }
}
