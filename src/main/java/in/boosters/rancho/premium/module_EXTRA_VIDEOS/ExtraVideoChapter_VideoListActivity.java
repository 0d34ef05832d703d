package in.boosters.rancho.premium.module_EXTRA_VIDEOS;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.video.model.VideoChapter;
import app.video.model.VideoItem;
import app.video.ui.YoutubeClickListener;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_USEFULVIDEOS.UsefulVideosActivity;

/**
 * The videos of the chapter passed as the "CHAPTER" extra. Tapping one plays it in the YouTube app.
 */
public class ExtraVideoChapter_VideoListActivity extends AppCompatActivity {

    public VideoChapter chapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_video_chapter_video_list);
        chapter = (VideoChapter) getIntent().getSerializableExtra("CHAPTER");
        ((TextView) findViewById(R.id.tv_title)).setText(chapter.name);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new VideoAdapter(this, chapter.videos));
    }

    public static class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

        public Context context;
        public ArrayList<VideoItem> items;

        public VideoAdapter(Context context, ArrayList<VideoItem> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.extra_video_video_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            VideoItem item = items.get(position);
            holder.titleView.setText(item.title);
            Glide.with(context).load(item.thumbnail).into(holder.thumbnailView);
            holder.mainView.setOnClickListener(new YoutubeClickListener(this, UsefulVideosActivity.extractYoutubeId(item.youtubeId)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class VideoViewHolder extends RecyclerView.ViewHolder {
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
