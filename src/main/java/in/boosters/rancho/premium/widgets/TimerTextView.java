/*
 * Shows a minutes-and-seconds stopwatch in a text view. startTimer records the uptime and posts
 * the ticker on the view's handler. The ticker recomputes elapsed time from uptime, updates the
 * text, and reposts itself every second. The text colour changes at one, two and three minutes,
 * and from three minutes a repeating animator pulses the text size. Attaching to a window restarts
 * a running ticker and animator, and detaching removes the ticker and cancels the animator.
 */
package in.boosters.rancho.premium.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import in.boosters.rancho.premium.R;

public class TimerTextView extends AppCompatTextView {

    /**
     * All values are milliseconds: startTime is the uptime at start, elapsedTime the time since
     * then, and totalElapsed is savedTime plus elapsedTime.
     */
    public long startTime = 0, elapsedTime = 0, savedTime = 0, totalElapsed = 0;
    public Handler handler = new Handler();
    public ValueAnimator animator;
    public boolean running = false;
    public TimerConnector timerConnector;
    /**
     * Stays 0 until the pulse animator is built and then becomes 1, so later ticks past three
     * minutes don't build another one.
     */
    public int animationState= 0;

    // Refreshes the shown minutes and seconds; the colour escalates each minute and
    // from the third minute on the text size starts pulsing.
    public Runnable ticker = new Runnable(){
        public void run(){

            elapsedTime = SystemClock.uptimeMillis() - startTime;
            totalElapsed = savedTime + elapsedTime;
            // Example: a totalElapsed of 135400 ms gives time 135, so minutes is 2 and seconds is
            // 15.
            int time = (int) (totalElapsed / 1000);
            int minutes = time / 60;
            int seconds = time % 60;
            if(minutes==1)
                setTextColor(Color.parseColor("#f1c40f"));
            else if(minutes==2)
                setTextColor(Color.parseColor("#d35400"));
            else if(minutes>=3) {
                setTextColor(Color.parseColor("#c0392b"));
                if (animationState==0){
                    // Animates from 22 to 16 sp over 900 ms, repeating without end; each value is
                    // applied through applyAnimatedTextSize.
                    animator = ValueAnimator.ofFloat(22, 16);
                    animator.setDuration(900);
                    animator.addUpdateListener(animation -> applyAnimatedTextSize(animation));
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.start();
                    animationState = 1;
                }
            }

            setText(getContext().getString(R.string.timer_update_time,minutes,seconds));

            // The shown time has whole seconds, so the ticker runs once a second.
            handler.postDelayed(this, 1000);
        }
    };

    public TimerTextView(Context context) {
        super(context);
        initialize();
    }

    public TimerTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initialize();
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initialize();
    }

    public void initialize() {
        setText(getContext().getString(R.string.timer_initial_time));
        timerConnector = new TimerConnector() {
        };
    }

    public void applyAnimatedTextSize(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        setTextSize(animatedValue);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Removing first keeps a second copy of the ticker from being queued, which would
            // double the update rate.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
            if (animator != null && !animator.isStarted()) {
                animator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(ticker);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void startTimer(boolean hideExpirationTimer) {
        // A running timer or a hide request makes this a no-op, so repeated calls never queue
        // extra tickers.
        if(!running && !hideExpirationTimer){
            startTime = SystemClock.uptimeMillis();
            handler.postDelayed(ticker,0);
            setPaused(false);
            setRunning(true);
        }
    }

    public void setPaused(boolean hideExpirationTimer) {
    }


    public long getTimeInMilliseconds(){
        if(running)
        return elapsedTime;
        else
            return 0;
    }

    /**
     * The two getters split the cases: the current run's time only while running, the total only
     * while stopped; otherwise each returns 0.
     */
    public long getTimeSpend(){
        if(!running)
        return totalElapsed;
        else
            return 0;
    }

    public TimerConnector getTimerConnector() {
        return timerConnector;
    }

    public void setTimerConnector(TimerConnector timerConnector) {
        this.timerConnector = timerConnector;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }


    public interface TimerConnector {
    }


}
