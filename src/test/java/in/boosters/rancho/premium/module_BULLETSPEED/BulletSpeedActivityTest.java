/*
 * Tests a tap-driven stopwatch: each tap on the main layout moves it through start, stop and
 * reset, and time passes by idling the main looper instead of real waiting. Before each test the
 * media player shadow is told that any source lasts 2000 ms, so a beep can be seen still playing.
 * dialog returns the topmost fragment, which is either the starter shown on launch or the analysis
 * opened by the button. The tests cover lap sums, a screen rotation with the analysis open, and
 * asking for the analysis before any lap.
 */
package in.boosters.rancho.premium.module_BULLETSPEED;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import l.a.a.a.bulletspeed.BulletSpeedAnalyticsDialog;
import l.a.a.a.bulletspeed.FullScreenStarterDialog;
import testsupport.AppTest;

public class BulletSpeedActivityTest extends AppTest {

    /**
     * Advances the main looper's clock by the given seconds and runs everything scheduled up to
     * that point, so timers fire as if that much time had passed.
     */
    private static void wait(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private static int background(BulletSpeedActivity activity) {
        return ((ColorDrawable) activity.mainLayout.getBackground()).getColor();
    }

    /**
     * Takes the last fragment in the manager's list, and throws if the list is empty.
     */
    private static Fragment dialog(BulletSpeedActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Before
    public void aTwoSecondBeep() {
        // MediaInfo(2000, 0) sets a duration of 2000 ms and no preparation delay. A beep that
        // starts at 60 s therefore still plays at 61 s, because it runs until 62 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void tapsStartStopAndResetTheTimerAndTheAnalysisSumsTheLaps() {
        BulletSpeedActivity activity = start(BulletSpeedActivity.class, new Intent(RuntimeEnvironment.getApplication(), BulletSpeedActivity.class));
        FullScreenStarterDialog starter = (FullScreenStarterDialog) dialog(activity);
        assertTrue(starter.playerView.isAttachedToWindow());

        MediaPlayer player = activity.mediaPlayer;
        click(activity.mainLayout);
        wait(61);
        // one beep at the minute, on the same player
        assertTrue(player.isPlaying());
        assertSame(player, activity.mediaPlayer);
        assertEquals(0xffffeaa7, background(activity));
        assertTrue(activity.timer.getText().toString().startsWith("01:01"));
        // The second tap stops the timer and reveals the analytics button, and the third tap
        // resets the display and the background.
        click(activity.mainLayout);
        assertEquals(View.VISIBLE, activity.analyticsButton.getVisibility());
        click(activity.mainLayout);
        assertEquals("00:00:00", activity.timer.getText().toString());
        assertEquals(0xff55efc4, background(activity));

        click(activity.mainLayout);
        wait(6);
        click(activity.mainLayout);
        // Laps are kept in whole seconds: 61 for the first run and 6 for the second.
        assertEquals(java.util.List.of(61, 6), activity.solveTimes);

        click(activity.analyticsButton);
        BulletSpeedAnalyticsDialog analysis = (BulletSpeedAnalyticsDialog) dialog(activity);
        assertEquals("Total Questions Solved : 2", analysis.solvedText.getText().toString());
        assertEquals("Total Time Taken : 67 secs", analysis.totalTimeText.getText().toString());
        // 67 seconds over 2 laps is 33.5, shown as 33, so the average is truncated.
        assertEquals("Average time/question : 33 secs", analysis.averageTimeText.getText().toString());
    }

    @Test
    public void turningTheScreenWithTheAnalysisOpenClosesIt() {
        ActivityController<BulletSpeedActivity> controller = Robolectric.buildActivity(BulletSpeedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BulletSpeedActivity.class)).setup();
        BulletSpeedActivity activity = controller.get();
        click(activity.mainLayout);
        wait(6);
        click(activity.mainLayout);
        click(activity.analyticsButton);
        assertTrue(dialog(activity) instanceof BulletSpeedAnalyticsDialog);
        // recreate destroys and rebuilds the activity as a rotation would; idling the looper
        // afterwards lets pending fragment transactions run before the check.
        BulletSpeedActivity turned = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertFalse(turned.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BulletSpeedAnalyticsDialog));
    }

    @Test
    public void askingForTheAnalysisBeforeAnyLapShowsTheStarterAgain() {
        BulletSpeedActivity activity = start(BulletSpeedActivity.class, new Intent(RuntimeEnvironment.getApplication(), BulletSpeedActivity.class));
        click(activity.analyticsButton);
        // Two fragments are held and the last one is a starter dialog. With no laps recorded, the
        // button shows the starter instead of an empty analysis and stays hidden.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(dialog(activity) instanceof FullScreenStarterDialog);
        assertEquals(View.GONE, activity.analyticsButton.getVisibility());
    }
}
