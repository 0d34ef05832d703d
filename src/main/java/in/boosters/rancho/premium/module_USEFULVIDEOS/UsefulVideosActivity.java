/*
 * Lists videos grouped by chapter, each chapter shown as a titled horizontal row. onCreate reads
 * the Feature, finds the container and subject selector, and asks ListApi to fetch a list through
 * a UsefulVideosLoader built on this activity. populateVideoSections turns videoList into the
 * rows. Each row gets a VideoAdapter that shows titles and thumbnails and attaches a
 * VideoClickListener. videoList has to be set before populateVideoSections runs.
 */
package in.boosters.rancho.premium.module_USEFULVIDEOS;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.content.model.Feature;
import app.network.response.ListApi;
import app.videos.lists.UsefulVideosLoader;
import app.videos.lists.VideoClickListener;
import app.video.model.VideoChapter;
import app.video.model.VideoItem;
import app.video.model.VideoSubject;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;
import in.boosters.rancho.premium.ui.MySubjectSelectionTabView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class UsefulVideosActivity extends FeatureBaseActivity {
    public Feature feature;
    public Context context;
    public MySubjectSelectionTabView subjectSelector;
    public ConstraintLayout mainLayout;
    public LinearLayout videoContainer;
    public VideoSubject videoList;


    public VideoSubject extraVideoData;
    public VideoSubject practiceVideoData;
    public VideoSubject revisionVideoData;
    public VideoSubject examVideoData;
    public VideoSubject notesVideoData;

    public UsefulVideosActivity() {
        new ArrayList<>();
    }

    /**
     * Clears the container before adding, so calling it again rebuilds the rows instead of
     * appending to them. A subject with no chapters leaves the container empty. Padding is in
     * pixels and text size 18 is in sp.
     */
    public static void populateVideoSections(UsefulVideosActivity context) {
        context.videoContainer.removeAllViewsInLayout();
        for (VideoChapter chapter : context.videoList.chapters) {
            TextView title = new TextView(context);
            title.setText(chapter.name);
            title.setPadding(16, 16, 16, 16);
            title.setTextSize(18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // An inner class needs an outer instance, hence context.new; each chapter gets its own
            // adapter over that chapter's videos list.
            final VideoAdapter adapter = context.new VideoAdapter(context, chapter.videos);
            recyclerView.setAdapter(adapter);
            context.videoContainer.addView(title);
            context.videoContainer.addView(recyclerView);
        }
    }

    /**
     * Returns the text after the last recognised marker, up to the first #, & or ?, or null when
     * the whole string does not match. The greedy .* before the marker is what makes the last
     * marker win. For example, an input ending in watch?v=XYZ&list=1 gives XYZ, and one ending in
     * youtu.be/abc123?t=5 gives abc123. A null url throws NullPointerException from matcher.
     */
    public static String extractYoutubeId(String url) {
        Matcher matcher = Pattern.compile("^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$", Pattern.CASE_INSENSITIVE).matcher(url);
        return matcher.matches() ? matcher.group(1) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_videos);
        context = this;
        if (getIntent() != null) {
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");
        }
        mainLayout = findViewById(R.id.mainView);
        mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        showFeature(feature);
        videoContainer = findViewById(R.id.ll);
        subjectSelector = findViewById(R.id.mySubjectSelectionTabView);
        try {
            // A JSONException from fetchList is only printed, leaving the container with no rows.
            ListApi.getInstance().fetchList(context, new UsefulVideosLoader(UsefulVideosActivity.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public class VideoAdapter extends RecyclerView.Adapter {

        public ArrayList<VideoItem> items = new ArrayList<>();
        public Context context;
        public final UsefulVideosActivity activity = UsefulVideosActivity.this;

        public VideoAdapter(Context context, ArrayList<VideoItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder vh = (VideoViewHolder) holder;
            vh.titleView.setText(items.get(position).title);
            // youtubeId holds a full link here. The extracted id feeds both the thumbnail path and
            // the click listener, which also receives this adapter and the position.
            String videoId = extractYoutubeId(items.get(position).youtubeId);

            String imagePath = "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";

            // Glide is given the application context, so the load follows the application's
            // lifecycle rather than this activity's.
            Glide.with(getApplicationContext())
                    .load(imagePath).into(vh.thumbnailView);

            vh.mainView.setOnClickListener(new VideoClickListener(this, position, videoId));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; passing
            // parent still supplies the layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.extra_video_video_item, parent, false);
            VideoViewHolder vh = new VideoViewHolder(view);
            return vh;
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public View mainView;
            public ImageView thumbnailView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);
                mainView = itemView.findViewById(R.id.main_view);
                thumbnailView = itemView.findViewById(R.id.image);
            }

        }
    }
}
