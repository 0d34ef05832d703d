/*
 * Shows chapters as cards in a RecyclerView and opens a chapter's detail screen when a card is
 * tapped. The owner sets chapters and subjectId directly and then calls notifyDataSetChanged.
 * onBindViewHolder reads both fields on every bind, so they must match each other. A shared
 * isFirstLogin preference highlights the first card until any card is tapped; onChapterClick
 * clears it. Each card shows the title, an icon for the subject and chapter loaded by Glide, a
 * progress bar and a task summary.
 */
package app.chapter.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.core.mp4.ColorUtils;

import com.bumptech.glide.Glide;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import app.content.model.Chapter;
import app.data.GlobalMethods;
import l.a.a.a.preferences.AppPreferences;

public class ChapterAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and click. Replacing it needs notifyDataSetChanged before the cards show
     * the new list.
     */
    public List<Chapter> chapters;
    public Context context;
    /**
     * The constructor does not set it, so it stays 0 until the owner assigns it. It feeds the icon
     * lookup and the detail screen.
     */
    public int subjectId;
    public static class ChapterViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public MaterialCardView card;
        public ImageView thumbnail;
        public ProgressBar progressBar;
        public TextView details;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            card = itemView.findViewById(R.id.main_view);
            thumbnail = itemView.findViewById(R.id.image);
            progressBar = itemView.findViewById(R.id.progress_indicator);
            details = itemView.findViewById(R.id.tv_details);
        }
    }

    public ChapterAdapter(ArrayList<Chapter> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    /**
     * Clears the first-login flag so later binds stop highlighting the first card. Then it starts
     * the detail screen with the tapped row's chapter id, name and 200-question count, plus the
     * subject id.
     */
    public void onChapterClick(int position, View view)
    {
        if(AppPreferences.getInstance(context).preferences.getBoolean("isFirstLogin",false))
        {
            SharedPreferences.Editor editor=AppPreferences.getInstance(context).editor;
            editor.putBoolean("isFirstLogin",false);
            editor.commit();
            editor.apply();
        }
        Intent intent = new Intent(context, ChapterDetailsActivity.class);
        intent.putExtra("CHAPTER_ID",chapters.get(position).getChapterId());
        intent.putExtra("SUBJECT",subjectId);
        intent.putExtra("CHAPTER_NAME",chapters.get(position).getName());
        intent.putExtra("200_QUESTIONS",chapters.get(position).getNumQuestions200());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv)
    {
        super.onAttachedToRecyclerView(rv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChapterViewHolder vh = (ChapterViewHolder) holder;
        Chapter chapter = chapters.get(position);
        vh.title.setText(chapter.getName());

        //Logic for first login
        if(position==0 && AppPreferences.getInstance(context).preferences.getBoolean("isFirstLogin",false))
        {
            // Only the card at position 0, and only while the first-login flag is set, gets the
            // green fill, white title and stroke.
            vh.card.setCardBackgroundColor(Color.parseColor("#1dd1a1"));
            vh.title.setTextColor(Color.parseColor("#ffffff"));
            vh.card.setStrokeWidth(6);
            vh.card.setStrokeColor(Color.parseColor("#10ac84"));
        }
        else
        {
            // Holders are reused, so this branch resets the title color and removes any stroke
            // left by an earlier highlighted bind.
            vh.card.setCardBackgroundColor(Color.parseColor("#ffffff"));
            vh.title.setTextColor(Color.parseColor("#2c3e50"));
            vh.card.setStrokeWidth(0);
        }
        // Captures this bind's position. The holder gets a fresh listener each time it is rebound.
        vh.card.setOnClickListener(view -> onChapterClick(position,view));
        Glide.with(context).asBitmap()
            .load(GlobalMethods.getInstance(context).getIconResource(subjectId, chapter.getChapterId()))
            .into(vh.thumbnail);

        // With a count of 0 the bar is hidden but still takes up its space in the layout.
        if(chapter.getNumQuestions200()==0)
        {
            vh.progressBar.setProgress(chapter.getNumQuestions200());
            vh.progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            vh.progressBar.setProgress(chapter.getNumQuestions200());
            vh.progressBar.setVisibility(View.VISIBLE);
        }

        if(chapters.get(position).getNumTasks()!=0)
        {
            // Splits the task count in half with integer division, so 7 tasks shows "3 videos · 3
            // DPPs".
            vh.details.setText(chapters.get(position).getNumTasks()/2+" videos \u00B7 "+chapters.get(position).getNumTasks()/2+" DPPs");
            vh.details.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE takes the line out of the layout when the chapter has no tasks.
            vh.details.setVisibility(View.GONE);
        }

        // Runs after the first-login branch, so the card's final background is this color taken
        // from the chapter name.
        vh.card.setCardBackgroundColor(ColorUtils.getColorForText(chapter.getName()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("CHAIN","in rv"+chapters.size());
        Log.i("POSITIONISHERE","Position is  : " );
        // Inflated against the parent but not attached, so the layout's size attributes apply and
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chapter_card, parent, false);
        return new ChapterViewHolder(v);


    }
}
