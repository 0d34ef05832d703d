/*
 * Cues the home page video in the embedded YouTube player once the player reports ready, using the
 * id that g_2.d().e returns for "youtube_homepage_video".
 */
package app.dashboard;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import e.p.c.y.g_2;

public class HomeVideoListener extends AbstractYouTubePlayerListener {

    /**
     * The fragment argument is accepted but not kept.
     */
    public HomeVideoListener(HomeFragment homeFragment) {
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        // cueVideo loads the video at 0 seconds without starting playback.
        youTubePlayer.cueVideo(g_2.d().e("youtube_homepage_video"), 0.0f);
    }
}
