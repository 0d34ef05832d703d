/*
 * Plays a lecture in the video screen, driving time with the main looper. The tests check the
 * end-of-video panel, resuming after the app is backgrounded, and the case with no url. The helper
 * play registers a 5 s duration for URL before building and setting up the activity, so looper
 * time decides when playback ends.
 */
package in.boosters.rancho.premium.activity.upcomingfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.concurrent.TimeUnit;

import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;
import testsupport.AppTest;

public class VideoPlayerActivityTest extends AppTest {

    /** A free lecture of the seed, as ChapterDetailsActivity and LectureListActivity pass it; it lasts 5 s. */
    static final String URL = "https://media.learning-app.example/v/11a.mp4";

    static ActivityController<VideoPlayerActivity> play(String url) {
        // The duration is always registered for URL, even when play is given another url, which
        // then has no known duration.
        ShadowMediaMetadataRetriever.addMetadata(URL, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        return Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("VIDEOURL", url)).setup();
    }

    @Test
    public void playsToTheEndThenOffersPremium() {
        VideoPlayerActivity a = play(URL).get();
        waitUntil(() -> a.player.c.isPlaying());
        assertEquals(View.GONE, a.endedLayout.getVisibility());
        // Advancing five seconds reaches the 5000 ms duration, which hides the player view and
        // shows the ended layout.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.endedLayout.getVisibility());
        assertEquals(View.GONE, a.playerView.getVisibility());
        // The premium button on the ended panel leads to the payment packages screen.
        click(a.premiumButton);
        assertEquals(PaymentPackageActivity.class.getName(), nextIntent(a).getComponent().getClassName());
    }

    @Test
    public void comingBackFromTheBackgroundPlaysOnWhereItStopped() {
        ActivityController<VideoPlayerActivity> c = play(URL);
        VideoPlayerActivity a = c.get();
        waitUntil(() -> a.player.c.isPlaying());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After pause and stop the player field is null until the activity starts again.
        c.pause().stop();
        assertNull(a.player);
        c.restart().start().resume();
        // A new player is built on resume and must also be attached to the player view, as the
        // next assertion checks.
        waitUntil(() -> a.player != null && a.player.c.isPlaying());
        assertSame(a.player, a.playerView.player);
        // Two seconds ran before the stop, so the resumed player must report at least 2000 here;
        // only three more seconds then reach the 5 s end, which holds only if playback did not
        // start over.
        assertTrue(a.player.h() >= 2000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.endedLayout.getVisibility());
    }

    @Test
    public void withoutAUrlNothingPlays() {
        // An empty url goes through a full stop and restart round trip, yet no player exists
        // afterwards and the ended panel stays hidden.
        ActivityController<VideoPlayerActivity> c = play("");
        c.pause().stop().restart().start().resume();
        settle();
        assertNull(c.get().player);
        assertEquals(View.GONE, c.get().endedLayout.getVisibility());
    }
}
