/*
 * A tap-driven stopwatch for timing one question at a time. Each tap on the layout or helper text
 * moves toggleTimer through three states (0 idle, 1 running, 2 stopped) and starts, stops or
 * resets a TimerTextViewBullet. The timer calls onSecond with the elapsed seconds, which beeps and
 * shifts the background colour at 60, 120 and 180, then beeps every further whole minute. Stopping
 * appends the seconds to solveTimes, the list handed to the BulletSpeedAdapter that the analytics
 * dialog uses, and sends an analytics event.
 */
package in.boosters.rancho.premium.module_BULLETSPEED;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.widgets.TimerTextViewBullet;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.RudderManager;

import l.a.a.a.bulletspeed.BulletSpeedAdapter;
import l.a.a.a.bulletspeed.BulletSpeedAnalyticsDialog;
import l.a.a.a.bulletspeed.FullScreenStarterDialog;

public class BulletSpeedActivity extends BaseActivity {

    public MediaPlayer mediaPlayer;
    public ConstraintLayout mainLayout;
    public TextView helperText;
    public TimerTextViewBullet timer;
    /**
     * 0 idle, 1 running, 2 stopped awaiting reset; only toggleTimer changes it.
     */
    public int state = 0;
    public Vibrator vibrator;
    /**
     * Latest tick count from the timer; copied into solveTimes on stop, then zeroed.
     */
    public int seconds = 0;
    public Context context;
    /**
     * One entry in seconds per stopped question; this list is passed to BulletSpeedAdapter when
     * streakHelper is created.
     */
    public ArrayList<Integer> solveTimes = new ArrayList<>();
    public BulletSpeedAdapter streakHelper;
    public MaterialButton analyticsButton;
    public TextView informationText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bullet_speed);

        this.timer = findViewById(R.id.tv_timer);
        this.helperText = findViewById(R.id.tv_helper);

        this.mainLayout = findViewById(R.id.mainView);
        this.analyticsButton = findViewById(R.id.btn_analytics);
        this.informationText = findViewById(R.id.tv_information);
        mainLayout.setPadding(0, 0, 0, 0);
        this.mainLayout.setOnClickListener(view -> toggleTimer());
        this.helperText.setOnClickListener(view -> toggleTimer());
        this.helperText.setOnClickListener(view -> toggleTimer());

        timer.setTimerConnector(new TimerTextViewBullet.BulletTimerConnector() {
            @Override
            public int onSecond(int seconds) {
                // Logs the previous count, since the field is only updated on the next line.
                Log.i("ASMLASLMLMAKKKLS", "Seconds :" + BulletSpeedActivity.this.seconds);
                BulletSpeedActivity.this.seconds = seconds;

                if (BulletSpeedActivity.this.seconds == 60) {
                    playBeep(BulletSpeedActivity.this);
                    mainLayout.setBackgroundColor(Color.parseColor("#ffeaa7"));
                }
                if (BulletSpeedActivity.this.seconds == 120) {
                    playBeep(BulletSpeedActivity.this);
                    mainLayout.setBackgroundColor(Color.parseColor("#fab1a0"));
                }
                if (BulletSpeedActivity.this.seconds == 180) {
                    playBeep(BulletSpeedActivity.this);
                    mainLayout.setBackgroundColor(Color.parseColor("#ff7675"));
                }
                // Past 180 seconds only the beep repeats, e.g. at 240 and 300; the background
                // keeps the last colour.
                if (BulletSpeedActivity.this.seconds > 180) {
                    if (BulletSpeedActivity.this.seconds % 60 == 0) {
                        playBeep(BulletSpeedActivity.this);
                    }
                }
                return 0;
            }
        });
        mainLayout.setBackgroundColor(Color.parseColor("#55efc4"));

        analyticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no solves recorded, the starter dialog is shown again instead of the
                // analysis, and the button is hidden until a stop makes it visible.
                if (solveTimes.size() == 0) {
                    new FullScreenStarterDialog().show(getSupportFragmentManager(), "DIALOG");
                    analyticsButton.setVisibility(View.GONE);
                }
                else {
                    BulletSpeedAnalyticsDialog bulletSpeedAnalyticsDialog = new BulletSpeedAnalyticsDialog(context, streakHelper);
                    bulletSpeedAnalyticsDialog.show(getSupportFragmentManager(), bulletSpeedAnalyticsDialog.getTag());
                }
            }
        });
        informationText.setVisibility(View.GONE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Set before MediaPlayer.create and the adapter use it; the listeners above read it only
        // later, on taps or timer ticks.
        context = this;
        new FullScreenStarterDialog().show(getSupportFragmentManager(), "DIALOG");
        mediaPlayer = MediaPlayer.create(context, R.raw.hollow);
        streakHelper = new BulletSpeedAdapter(context, solveTimes);
    }

    @Override
    public void onDestroy() {
        timer.reset();
        // Player errors during teardown are swallowed, so super.onDestroy still runs.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        }catch (Exception ex){}
        super.onDestroy();
    }

    /**
     * If a previous beep is still playing, the player is stopped, released and recreated, because
     * a stopped MediaPlayer cannot be started again without preparing; start then plays from the
     * beginning.
     */
    public static void playBeep(BulletSpeedActivity bulletSpeedActivity) {
        try {
            if (bulletSpeedActivity.mediaPlayer.isPlaying()) {
                bulletSpeedActivity.mediaPlayer.stop();
                bulletSpeedActivity.mediaPlayer.release();
                bulletSpeedActivity.mediaPlayer = MediaPlayer.create(bulletSpeedActivity.context, R.raw.hollow);
            }
            bulletSpeedActivity.mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Streaks are 5 questions: with 7 solves, 7 % 5 = 2, so 3 are left and the target is 10;
        // with 0 or 5 solves a full 5 are left. At 3 minutes per question, 3 left gives about 9
        // minutes.
        int questionsLeftTillStreak = solveTimes.size() % 5 == 0 ? 5 : (5 - (solveTimes.size() % 5));
        int questionsSolvedForCurrentStreak = solveTimes.size() + questionsLeftTillStreak;
        int minutesToSolveStreak = 3 * questionsLeftTillStreak;
            // A fragment on the back stack is popped instead of showing the exit prompt.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            }

            else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Solve "+  questionsLeftTillStreak +" more questions to complete "+ questionsSolvedForCurrentStreak +" questions streak")
                        .setMessage("~ "+ minutesToSolveStreak + " more minutes.")
                        .setPositiveButton("YES", (dialogInterface, i) -> dialogInterface.dismiss())
                        .setNegativeButton("Exit", (dialogInterface, i) -> {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            super.onBackPressed();
                        }).create();
                alertDialog.show();
            }
         // Vibrates on every back press, whichever branch ran.
         vibrate();
    }

    public final void toggleTimer() {
        if (this.state == 0) {
            timer.start();
            helperText.setText("Question Solved?" + "\n" +
                    "Tap to Stop");
            timer.setTextSize(90);
            mainLayout.setBackgroundColor(Color.parseColor("#55efc4"));
            this.state = 1;
            analyticsButton.setVisibility(View.GONE);
            informationText.setVisibility(View.GONE);
            vibrate();
        } else if (this.state == 1) {
            timer.stop();
            helperText.setText("Ready for the next question?" + "\n" +
                    "Tap to Reset");
            timer.setTextSize(90);
            this.state = 2;
            // Records the last tick count, so solve times are in whole seconds.
            solveTimes.add(seconds);
            // On the first recorded solve, the button label changes to offer the analysis.
            if(solveTimes.size() == 1){
                analyticsButton.setText("Show Analysis");
            }
            analyticsButton.setVisibility(View.VISIBLE);
            vibrate();

            HashMap<String, Object> properties = new HashMap<>();
            properties.put("seconds", String.valueOf(seconds));
            RudderManager.getInstance(context);
            RudderManager.track("bullet_speed", properties);
            // Cleared so the next question's count comes only from fresh onSecond ticks.
            seconds = 0;

        } else if (this.state == 2) {
            timer.reset();
            helperText.setText("Ready to solve question?" + "\n" +
                    "Tap to Start");
            timer.setTextSize(90);
            this.state = 0;
            mainLayout.setBackgroundColor(Color.parseColor("#55efc4"));
            // The analytics button is hidden only while the timer runs and reappears on stop or
            // reset.
            analyticsButton.setVisibility(View.VISIBLE);
            vibrate();
        }
    }

    public final void vibrate() {
        // API 26 and later need a VibrationEffect, while older versions use the duration overload;
        // both vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }
}
