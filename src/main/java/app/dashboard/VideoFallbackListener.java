/*
 * When the embedded player asks to go full screen, hands the home video to the YouTube app
 * instead; leaving full screen does nothing.
 */
package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

import e.p.c.y.g_2;

public class VideoFallbackListener implements YouTubePlayerFullScreenListener {

    public final HomeFragment fragment;

    public VideoFallbackListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {

    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        try {
            // The vnd.youtube URI uses the same key as HomeVideoListener, so both listeners point
            // at the same video.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuffer("vnd.youtube://").append(g_2.d().e("youtube_homepage_video")).toString()));
            this.fragment.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.fragment.context, "Oops, Youtube app is required to play the video", Toast.LENGTH_SHORT).show();
        }
    }
}
