/*
 * Runs the mock test's countdown for MockTestActivity: each tick writes the remaining time to the
 * activity, shows it as minutes and seconds, and adds to the time spent on the current question,
 * and the end of the countdown submits the test.
 */
package app.mocktest.ui;

import android.os.CountDownTimer;
import android.util.Log;

import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.analytics.RudderManager;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;

public class MockTestTimer extends CountDownTimer {

    public final MockTestActivity activity;

    public MockTestTimer(MockTestActivity mainActivity, long timeInMillis, long interval) {
        super(timeInMillis, interval);
        activity = mainActivity;
    }

    @Override
    public void onFinish() {
        // A JSONException from submitting is only printed, so nothing else happens when the time
        // runs out and the submit fails.
        try {
            activity.submitTest();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.startTime = millisUntilFinished;
        Log.i("RAGRAGME", "timer : " + millisUntilFinished + " :::" + TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) + " : " + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
        // Minutes are not wrapped at 60: 125000 ms gives "02:05" and 5400000 ms gives "90:00".
        String hms = String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
        activity.countdownTimer.setText(hms);

        if (activity.currentQuestion < activity.questions.size()) {
            try {
                // Adds one per tick, so the value is seconds only when the timer was built with a
                // 1000 ms interval.
                activity.timeSpent.set(activity.currentQuestion, activity.timeSpent.get(activity.currentQuestion) + 1L);
            } catch (Exception e) {
                // An error here, such as timeSpent being shorter than questions, is sent as an
                // analytics event with the test and student ids instead of stopping the timer.
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("location", "MockTestActivity");
                properties.put("MockTestID", activity.mockTestId);
                properties.put("studentID", AppPreferences.getInstance(activity.context).getUsername());
                RudderManager.getInstance(activity.context);
                RudderManager.track("crawlingbugs", properties);
            }
        }
    }
}
