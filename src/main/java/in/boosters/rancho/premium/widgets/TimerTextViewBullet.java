/*
 * Shows a stopwatch with minutes, seconds and hundredths in a text view. start records the uptime
 * and posts the ticker. The ticker recomputes the elapsed time, notifies the connector on each new
 * whole second, updates the text, and reposts itself every 10 ms. stop adds the current run to
 * savedTime so that a later start continues from the total. reset stops the timer, cancels the
 * pulse animator, and zeroes the counters and the text.
 */
package in.boosters.rancho.premium.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import in.boosters.rancho.premium.R;

public class TimerTextViewBullet extends AppCompatTextView {

    public long startTime = 0, elapsedTime = 0, savedTime = 0, totalElapsed = 0;
    public Handler handler = new Handler();
    public ValueAnimator animator;
    public boolean running = false;
    public BulletTimerConnector timerConnector;
    public int animationState= 0;
    /**
     * Starts at -1 so that the first tick, at second 0, still notifies the connector.
     */
    public int lastSecond = -1;

    // Refreshes minutes, seconds and hundredths; from the third minute on the text size starts pulsing.
    public Runnable ticker = new Runnable(){
        public void run(){

            elapsedTime = SystemClock.uptimeMillis() - startTime;
            totalElapsed = savedTime + elapsedTime;
            int milliseconds = (int) (totalElapsed);
            // Example: 61237 ms leaves 237 ms, shown as 23 hundredths; time is 61, which gives 1
            // minute and 1 second.
            milliseconds = (milliseconds % 1000)/10;
            int time = (int) (totalElapsed / 1000);
            // Called once per whole second. Its return value is ignored.
            if (time != lastSecond) {
                // Only a change from the last reported second counts, so if a tick is delayed by
                // more than a second, the skipped seconds are not reported.
                lastSecond = time;
                timerConnector.onSecond(time);
            }
            int minutes = time / 60;
            int seconds = time % 60;
            if(minutes>=3) {
                if (animationState==0) {
                    // Pulses between 80 and 100 sp over 1200 ms, repeating until it is paused or
                    // cancelled.
                    animator = ValueAnimator.ofFloat(80, 100);
                    animator.setDuration(1200);
                    animator.addUpdateListener(animation -> applyAnimatedTextSize(animation));
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.start();
                    animationState =1;
                }
            }

            setText(getContext().getString(R.string.timer_update_time_bullet_speed,minutes,seconds,milliseconds));

            // Reposted every hundredth of a second, the finest unit shown.
            handler.postDelayed(this, 10);
        }
    };

    public TimerTextViewBullet(Context context) {
        super(context);
        initialize();
    }

    public TimerTextViewBullet(Context context, AttributeSet attrs){
        super(context, attrs);
        initialize();
    }

    public TimerTextViewBullet(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initialize();
    }

    public void initialize() {
        setText(getContext().getString(R.string.timer_initial_time_bullet_speed));
        // The default connector does nothing, which lets the ticker call onSecond before any
        // caller supplies its own.
        timerConnector = new BulletTimerConnector() {
            @Override
            public int onSecond(int timeInSeconds) {
                return 0;
            }
        };
    }

    public void applyAnimatedTextSize(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        setTextSize(animatedValue);
    }

    public void setPaused(boolean hideExpirationTimer) {
    }

    public void start() {
        if(!running){
            // startTime is reset on every start, so elapsedTime measures only the current run
            // while savedTime carries the earlier runs.
            startTime = SystemClock.uptimeMillis();
            handler.postDelayed(ticker,0);
            setRunning(true);
        }
    }

    // Adds the running time to the total and stops the ticker and the pulsing.
    public void stop() {
        if(running){
            savedTime += elapsedTime;
            handler.removeCallbacks(ticker);
            setRunning(false);
            // The animator is only paused here; reset is what cancels it and clears animationState
            // so that a new one is built after three minutes.
            if (animator != null) animator.pause();
        }
    }

    public void reset() {
        stop();
        if (animator != null) animator.cancel();
        animationState = 0;
        // These are zeroed after stop has already folded elapsedTime into savedTime, so no earlier
        // time carries into the next start.
        savedTime = elapsedTime = totalElapsed = 0;
        setText(getContext().getString(R.string.timer_initial_time_bullet_speed));
    }


    /**
     * Returns the current run only while running, and 0 once stopped; getTimeSpend covers the
     * stopped case.
     */
    public long getTimeInMilliseconds(){
        if(running)
        return elapsedTime;
        else
            return 0;
    }

    public long getTimeSpend(){
        if(!running)
        return totalElapsed;
        else
            return 0;
    }

    public BulletTimerConnector getTimerConnector() {
        return timerConnector;
    }

    public void setTimerConnector(BulletTimerConnector timerConnector) {
        this.timerConnector = timerConnector;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }


    public interface BulletTimerConnector {
         int onSecond(int timeInSeconds);
     }


}
