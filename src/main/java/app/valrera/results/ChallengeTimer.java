/*
 * Counts down the challenge on the activity. Each tick shows the remaining time as minutes and
 * seconds, stores it in elapsedTime and adds one to the time spent on the current question, and
 * the end of the countdown submits the test.
 */
package app.valrera.results;

import android.os.CountDownTimer;

import in.boosters.rancho.premium.module_DEADLYZONE.ValreRaActivity;

import app.analytics.RudderManager;
import l.a.a.a.preferences.AppPreferences;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChallengeTimer extends CountDownTimer {

    public final ValreRaActivity activity;

    public ChallengeTimer(ValreRaActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.elapsedTime = millisUntilFinished;
        // Minutes are taken modulo 60, so 3725000 ms shows as 02:05.
        String timeString = String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
        activity.countdownTimer.setText(timeString);
        try {
            // One unit per tick, so with a 1000 ms interval this counts seconds; an index outside
            // timeSpents lands in the catch, which reports the location and username while the
            // countdown keeps running.
            activity.timeSpents.set(activity.currentIndex,activity.timeSpents.get(activity.currentIndex) + 1);
        }
        catch (Exception e) {
            HashMap < String, Object > details = new HashMap < > ();
            details.put("location", "ValreRa");
            details.put("studentID", AppPreferences.getInstance(activity.context).getUsername());
            RudderManager.getInstance(activity.context);
            RudderManager.track("crawlingbugs", details);
        }
    }

    @Override
    public void onFinish() {
        activity.submitTest();
    }

}
