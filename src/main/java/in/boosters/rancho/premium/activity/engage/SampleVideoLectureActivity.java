/*
 * Plays a sample lecture whose address comes from a remote configuration value. In onCreate a
 * fetch task is started; once it succeeds, the value under sample_video_lecture_link is parsed
 * into a Uri and set as the player's source. onPause and onStop hand control to the player, and
 * onStop also stops the player's MediaPlayer and removes two runnables from its Handler before
 * calling on the player again.
 */
package in.boosters.rancho.premium.activity.engage;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.halilibo.bvpkotlin.BetterVideoPlayer;

import e.p.c.y.g_2;

import in.boosters.rancho.premium.R;

public class SampleVideoLectureActivity extends AppCompatActivity {

    public BetterVideoPlayer videoPlayer;
    public g_2 remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_video_lecture);
        videoPlayer = findViewById(R.id.player);

        remoteConfig = g_2.d();
        // The listener is registered with this activity, so it is scoped to the activity's
        // lifecycle. A failed task leaves the player with no source set.
        remoteConfig.b().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {

                    // Logs the fetched address under the REMOTECONFIG tag before it is used.
                    Log.i("REMOTECONFIG", "url : " + g_2.d().e("sample_video_lecture_link"));
                    videoPlayer.setSource(Uri.parse(g_2.d().e("sample_video_lecture_link")));
                    videoPlayer.m();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.h();
    }

    @Override
    public void onStop() {
        super.onStop();
        BetterVideoPlayer player = this.videoPlayer;
        // The player's MediaPlayer field can be null, so the stop sequence runs only when it is
        // set.
        MediaPlayer mediaPlayer = player.d_3;
        // Stop playback; anything thrown while stopping is ignored
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                // Both runnables are removed from the player's Handler so neither runs after
                // playback has stopped.
                Handler handler = player.E;
                if (handler != null) {
                    handler.removeCallbacks(player.a0);
                }
                Handler playerHandler = player.E;
                if (playerHandler != null) {
                    playerHandler.removeCallbacks(player.c0);
                }
                ImageButton playPauseButton = player.y;
                playPauseButton.setImageDrawable(player.K);
            } catch (Throwable ignored) {
            }
        }
        // These calls run whether or not a MediaPlayer existed.
        videoPlayer.d();
        videoPlayer.S = BetterVideoPlayer.c.NoGesture;
        videoPlayer.j();
    }
}
