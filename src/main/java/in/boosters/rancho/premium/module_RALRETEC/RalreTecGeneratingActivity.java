/*
 * Runs a timed hand-off from a loading screen to RalreTecActivity. onCreate pads the root layout
 * below the status bar and posts one delayed task on the activity's handler, which calls
 * navigateToRalreTec. onDestroy empties that handler's queue, so the jump only happens while the
 * screen is still alive.
 */
package in.boosters.rancho.premium.module_RALRETEC;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.util.Random;

/**
 * Loading screen shown after a plan is generated. It waits a random time, then opens
 * RalreTecActivity and closes itself.
 */
public class RalreTecGeneratingActivity extends BaseActivity {

    public Context context;
    /**
     * Created without a Looper argument, this Handler binds to the thread that builds the
     * activity, so the posted navigation runs on the main thread.
     */
    public final Handler handler = new Handler();
    /**
     * Delays in milliseconds, picked uniformly by index, so the wait is between 5000 and 9500 ms.
     * For example, nextInt(7) returning 3 picks 9500.
     */
    public Integer[] delays = {6000, 7000, 8000, 9500, 5000, 6500, 7500};
    public ConstraintLayout mainLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_plan_generating);

        LottieAnimationView animationView = findViewById(R.id.lottieAnimationView);

        mainLayout = findViewById(R.id.mainView);
        int statusBarHeight = getStatusBarHeight();
        mainLayout.setPadding(0, statusBarHeight, 0, 0);

        // navigateToRalreTec reads this field to build its Intent. It is set here, before the
        // delayed task can run.
        context = this;

        // Open the plan after a randomly chosen delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToRalreTec(RalreTecGeneratingActivity.this);
            }
        }, delays[new Random().nextInt(delays.length)]);
    }

    @Override
    public void onDestroy() {
        // Passing a null token removes every pending callback and message. Leaving the screen
        // early therefore never starts RalreTecActivity from a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static, but it works on the given activity. The transition is applied right after
     * startActivity, and finish drops the loading screen from the back stack.
     */
    public static void navigateToRalreTec(RalreTecGeneratingActivity context){
        context.startActivity(new Intent(context.context, RalreTecActivity.class));
        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        context.finish();
    }
}
