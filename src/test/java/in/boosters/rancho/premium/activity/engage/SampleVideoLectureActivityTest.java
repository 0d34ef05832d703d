package in.boosters.rancho.premium.activity.engage;

import static org.junit.Assert.assertEquals;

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
        Uri link = Uri.parse("https://example.com/sample_lecture.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), link), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SampleVideoLectureActivity a = start(SampleVideoLectureActivity.class, new Intent(RuntimeEnvironment.getApplication(), SampleVideoLectureActivity.class));
        waitUntil(() -> a.videoPlayer.d_3 != null && a.videoPlayer.d_3.isPlaying());
        assertEquals(60000, a.videoPlayer.d_3.getDuration());
    }
}
