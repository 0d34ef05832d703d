/*
 * Fills the video section of a ChapterDetailsActivity when the video list arrives. onSuccess
 * stores the sections in the activity's static videoList, swaps the shimmer for the scroll area
 * and sets the count. It then appends one card per section to ll_videos, and each card is handled
 * by VideoClickListener when tapped.
 */
package app.chapter.view;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.response.ResultCallback;
import app.tasks.dpp.Section;

public class VideoCallback implements ResultCallback {
    public final ChapterDetailsActivity activity;

    public VideoCallback(ChapterDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        HashMap<String,Object> dataMap=(HashMap<String,Object>)o;
        // The map must hold an ArrayList of Section under VIDEO_LIST. The field is static, so all
        // activity instances share this list.
        ChapterDetailsActivity.videoList=(ArrayList<Section>) dataMap.get("VIDEO_LIST");
        Log.i("SWADESI","Videos : "+ ChapterDetailsActivity.videoList.toString());
        activity.ll_videos.setVisibility(View.VISIBLE);
        activity.shimmerVideo.setVisibility(View.GONE);
        activity.scroll_video.setVisibility(View.VISIBLE);
        activity.tv_num_videos.setText(""+ChapterDetailsActivity.videoList.size());

        for(Section section : ChapterDetailsActivity.videoList)
        {
            View videoCard = activity.getLayoutInflater().inflate(R.layout.chapter_details_video_card, null);

            ImageView thumbnail = videoCard.findViewById(R.id.thumbnail);
            TextView title = videoCard.findViewById(R.id.title);
            TextView duration = videoCard.findViewById(R.id.duration);
            CardView mainView = videoCard.findViewById(R.id.mainView);

            title.setText(section.name);
            // The minutes label is built from section.index.
            duration.setText(section.index + " mins");

            // The thumbnail is loaded from section.description only when section.note is not
            // empty. Otherwise the ImageView keeps whatever it had when inflated.
            if(!section.note.equals(""))
            {
                Glide.with(activity.getBaseContext()).load(section.description).into(thumbnail);
            }

            mainView.setOnClickListener(new VideoClickListener(activity, section));

            // Appended in list order after any children ll_videos already has.
            activity.ll_videos.addView(videoCard);
        }
    }

    @Override
    public void onFailure(String errorMessage) {

    }
}
