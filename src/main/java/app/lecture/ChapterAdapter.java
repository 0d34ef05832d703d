/*
 * Shows one subject's chapters as cards in a RecyclerView. Each card shows the chapter name and an
 * icon that Glide loads from GlobalMethods.getIconResource, keyed by subject id and chapter id.
 * Tapping a card opens LectureListActivity with the subject id, chapter id and chapter name as
 * extras. The caller sets subjectId after construction.
 */
package app.lecture;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.google.android.material.card.MaterialCardView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_LECTURES.LectureListActivity;

import java.util.ArrayList;
import java.util.List;

import app.data.GlobalMethods;
import app.content.model.Chapter;

public class ChapterAdapter extends RecyclerView.Adapter{
    public List<Chapter> chapters;
    public Context context;

    /**
     * This must be set before the first bind, because both the icon lookup and the click extras
     * read it; until then it is 0.
     */
    public int subjectId;

    /**
     * Here i is an adapter position into chapters, so it must be below getItemCount().
     */
    public void onChapterClicked(int i, View view){
        Intent intent = new Intent(context, LectureListActivity.class);
        intent.putExtra("SUBJECTID",subjectId);
        intent.putExtra("CHAPTERID", chapters.get(i).getChapterId());
        intent.putExtra("CHAPTERNAME", chapters.get(i).getChapterName());
        context.startActivity(intent);
    }

    public ChapterAdapter(ArrayList<Chapter> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_card,parent,false);
        ChapterViewHolder chapterViewHolder = new ChapterViewHolder(view);
        return chapterViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates ChapterViewHolder.
        final ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
        chapterViewHolder.title.setText(chapters.get(position).getChapterName());
        // Each bind replaces the listener, so a recycled card opens the chapter now bound to it.
        chapterViewHolder.card.setOnClickListener(v->{
            onChapterClicked(position,v);
        });
        Log.i("CHAPTERBIND", subjectId + " : chaper " + chapters.get(position).toString() );

        try {
            // Any exception from the icon lookup or from Glide is swallowed, so the card then gets
            // no new image.
            Glide.with(context).asBitmap().load(GlobalMethods.getInstance(context).getIconResource(subjectId, chapters.get(position).getChapterId())).into(chapterViewHolder.thumbnail);
        }catch (Exception e){
        }
        // The progress indicator is hidden as soon as the load is requested, not when the image
        // arrives.
        chapterViewHolder.progress.setVisibility(View.GONE);
    }

    /**
     * Caches a chapter card's views, looked up once each time a card layout is inflated.
     */
    public static class ChapterViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public MaterialCardView card;
        public ImageView thumbnail;
        public ProgressBar progress;


        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            card = itemView.findViewById(R.id.main_view);
            thumbnail = itemView.findViewById(R.id.image);
            progress = itemView.findViewById(R.id.progress_indicator);
            TextView details = itemView.findViewById(R.id.tv_details);
        }
    }

}
