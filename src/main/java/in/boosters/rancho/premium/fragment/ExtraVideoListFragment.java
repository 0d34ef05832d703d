/*
 * Shows extra videos in a list. onCreateView binds the recycler and empty view, then starts a
 * one-time read of "extras/videos/jee" from Firebase Realtime Database, handled by an
 * ExtraVideoListCallback given this fragment. No adapter is created here. VideoObject holds one
 * video's id, link, title, subject and thumbnail. VideoAdapter loads each thumbnail with Glide,
 * sets the title, and opens the link with ACTION_VIEW when tapped.
 */
package in.boosters.rancho.premium.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.database.FirebaseDatabase;

import app.dialogs.ui.ExtraVideoListCallback;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

public class ExtraVideoListFragment extends Fragment {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    public TextView emptyView;
    public ArrayList<VideoObject> videos = new ArrayList<>();
    public View rootView;
    public int position;
    public Context context;
    public VideoAdapter adapter;

    /**
     * This is an instance method, so it needs an existing fragment to call it. It returns a new
     * fragment carrying "pos".
     */
    public ExtraVideoListFragment newInstance(int position) {
        ExtraVideoListFragment fragment = new ExtraVideoListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sub_video, container, false);
        ButterKnife.bind(this, rootView);
        context = getContext();

        // A single-value listener reads the node once and then detaches, so later changes in the
        // database are not delivered. The read finishes asynchronously, after this method returns.
        FirebaseDatabase.getInstance().getReference("extras").child("videos").child("jee")
                .addListenerForSingleValueEvent(new ExtraVideoListCallback(this));

        // The position is read after the query starts, and the query path is the same whatever the
        // position.
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }

        return rootView;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing fragment.
     */
    public class VideoObject {
        public String id, link, title, thumbnail;
        public int subject;

        public VideoObject(String id, String link, String title, int subject, String thumbnail) {
            this.id = id;
            this.link = link;
            this.title = title;
            this.subject = subject;
            this.thumbnail = thumbnail;
        }

        @Override
        public String toString() {
            return "FirebaseVideoObject{" +
                    "id='" + id + '\'' +
                    ", link='" + link + '\'' +
                    ", title='" + title + '\'' +
                    ", subject=" + subject +
                    ", thumbnail='" + thumbnail + '\'' +
                    '}';
        }
    }

    public class VideoAdapter extends RecyclerView.Adapter {

        public ArrayList<VideoObject> videos;
        public Context context;

        public VideoAdapter(Context context, ArrayList<VideoObject> videos) {
            this.context = context;
            this.videos = videos;
        }

        /**
         * Any exception, whether from the index, from parsing the link or from no app handling the
         * intent, is caught and shown as a toast.
         */
        public void onVideoClick(int adapterPosition, View v) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(videos.get(adapterPosition).link)));
            } catch (Exception ex) {
                Toast.makeText(context, "Oops, Youtube app is required to play the video", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            VideoViewHolder viewHolder = (VideoViewHolder) holder;

            // Glide loads the thumbnail asynchronously and puts it into the image view when ready.
            Glide.with(context).asDrawable().load(videos.get(position).thumbnail).into(viewHolder.thumbnailView);
            viewHolder.titleView.setText(videos.get(position).title);

            // The click uses the position captured at bind time to find the link.
            viewHolder.holderLayout.setOnClickListener(v -> {
                onVideoClick(position, v);
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnailView;
            public ConstraintLayout holderLayout;
            public TextView titleView;

            public VideoViewHolder(View itemView) {
                super(itemView);

                holderLayout = itemView.findViewById(R.id.main_holder);
                thumbnailView = itemView.findViewById(R.id.thumbnail);
                titleView = itemView.findViewById(R.id.tv_title);
            }
        }
    }

}
