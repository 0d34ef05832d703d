package app.videos.lists;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.analytics.RudderManager;

import in.boosters.rancho.premium.module_USEFULVIDEOS.UsefulVideosActivity;

import java.util.HashMap;

/**
 * Click handler for one row. It records a "usefulvideo" event carrying the row's title, then sends
 * an ACTION_VIEW intent for a vnd.youtube URI built from videoId. If starting the activity throws,
 * it shows a short toast instead.
 */
public class VideoClickListener implements View.OnClickListener{

    public final String videoId;
    public final UsefulVideosActivity.VideoAdapter holder;
    /**
     * Captured when the listener is created. items.get must still accept this index when the click
     * happens, or it throws before anything is tracked.
     */
    public final int position;

    public VideoClickListener(UsefulVideosActivity.VideoAdapter holder, int position, String videoId) {
        this.holder = holder;
        this.position = position;
        this.videoId = videoId;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> videoEvent = new HashMap<>();
        videoEvent.put("video", holder.items.get(position).title);
        // getInstance is called with the adapter's context before the static track call; its
        // return value is not used.
        RudderManager.getInstance(holder.context);
        RudderManager.track("usefulvideo", videoEvent);

        // Any exception from startActivity, such as no installed app handling the scheme, falls
        // through to the toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId));
            holder.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(holder.context,"Oops, Youtube App is required to play the video",Toast.LENGTH_SHORT).show();
        }
    }
}
