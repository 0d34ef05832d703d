/*
 * Opens a YouTube video when its row is tapped, using the context of the video list adapter that
 * created the listener.
 */
package app.video.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.boosters.rancho.premium.module_EXTRA_VIDEOS.ExtraVideoChapter_VideoListActivity;

public class YoutubeClickListener implements View.OnClickListener {

    public final String videoId;
    public final ExtraVideoChapter_VideoListActivity.VideoAdapter holder;

    public YoutubeClickListener(ExtraVideoChapter_VideoListActivity.VideoAdapter holder, String videoId) {
        this.videoId = videoId;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // An installed app must handle the vnd.youtube scheme. If none does, startActivity
            // throws and the catch shows a Toast instead, where 1 is the value of
            // Toast.LENGTH_LONG.
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"+this.videoId));
            this.holder.context.startActivity(youtubeIntent);
        } catch (Exception e) {
            Toast.makeText(this.holder.context, "oops. Youtube App is required to play the video", 1).show();
        }
    }
}
