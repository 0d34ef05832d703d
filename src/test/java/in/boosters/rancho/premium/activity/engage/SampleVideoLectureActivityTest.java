/*
 * Checks that the sample lecture screen plays the video whose link is in the remote config
 * defaults: the test registers that link with ShadowMediaPlayer, then waits for the player's media
 * player to be set to it and to start playing.
 */
package in.boosters.rancho.premium.activity.engage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testsupport.AppTest;

public class SampleVideoLectureActivityTest extends AppTest {

    @Test
    public void playsTheSampleLectureOfTheRemoteConfig() {
        // The link the app's remote config defaults hold (res/xml/firebase_remote_config.xml).
        DataSource link = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("https://example.com/sample_lecture.mp4"));
        // ShadowMediaPlayer only prepares sources it has MediaInfo for; this info gives a 60000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(link, new ShadowMediaPlayer.MediaInfo(60000, 0));
        SampleVideoLectureActivity a = start(SampleVideoLectureActivity.class, new Intent(RuntimeEnvironment.getApplication(), SampleVideoLectureActivity.class));
        // Waits for the field to be set, then waits again for playback, since the activity does
        // not have it playing right after start.
        waitUntil(() -> a.videoPlayer.d_3 != null);
        assertEquals(link, shadowOf(a.videoPlayer.d_3).getDataSource());
        waitUntil(() -> a.videoPlayer.d_3.isPlaying());
    }
}
