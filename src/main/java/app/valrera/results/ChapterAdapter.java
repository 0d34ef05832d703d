/*
 * Binds chapter cards for a RecyclerView. Each card shows the chapter name, an icon loaded with
 * Glide, a zone label coloured from the chapter's color string, and a card background taken from
 * the name. Clicks go to a ChapterClickListener built on each bind, which reads this adapter's
 * context.
 */
package app.valrera.results;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import app.core.mp4.ColorUtils;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;
import java.util.List;

import app.content.model.Chapter;
import app.data.GlobalMethods;

/**
 * Lists chapters as cards labelled by zone. subjectId is set by the owning fragment after loading,
 * and together with the chapter id it picks each icon.
 */
public class ChapterAdapter extends RecyclerView.Adapter {
    /**
     * Holds the list given to the constructor, not a copy; the owning fragment later swaps in the
     * loaded list and calls notifyDataSetChanged.
     */
    public List<Chapter> chapters;
    public Context context;
    public int subjectId;

    /**
     * Looks up the card's views once per inflated layout, so binding only sets values.
     */
    public static class ChapterViewHolder extends RecyclerView.ViewHolder {
        public MaterialCardView cardView;
        public TextView titleView,zoneView;
        public ImageView iconView;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.main_view);
            iconView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            zoneView = itemView.findViewById(R.id.tv_zone);
        }
    }

    public ChapterAdapter(ArrayList<Chapter> subjects,Context context) {
        this.chapters = subjects;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return  chapters.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChapterViewHolder mHolder = (ChapterViewHolder)holder;
        Chapter chapter = chapters.get(position);
        mHolder.titleView.setText(chapter.getName());
        // Any exception while resolving or loading the icon is caught, so the title, zone label
        // and click handler are still bound.
        try {
            Glide.with(context)
                    .asDrawable().load(GlobalMethods.getInstance(context).getIconResource(subjectId,chapter.getChapterId()))
                    .into(mHolder.iconView);
        }
        catch (Exception e) {
        }

        // A null color makes this switch throw NullPointerException; gray and any unmatched value
        // both show the start prompt in dark text.
        switch (chapter.getColor()){
            case "green" :
                mHolder.zoneView.setText("GREEN ZONE");
                mHolder.zoneView.setTextColor(Color.parseColor("#00b894"));
                break;
            case "yellow" :
                mHolder.zoneView.setText("YELLOW ZONE");
                mHolder.zoneView.setTextColor(Color.parseColor("#fdcb6e"));
                break;
            case "red" :
                mHolder.zoneView.setText("RED ZONE");
                mHolder.zoneView.setTextColor(Color.parseColor("#d63031"));
                break;
            case "gray" :
                mHolder.zoneView.setText("Start the Challenge");
                mHolder.zoneView.setTextColor(Color.parseColor("#2d3436"));
                break;
            default :
                mHolder.zoneView.setText("Start the Challenge");
                mHolder.zoneView.setTextColor(Color.parseColor("#2d3436"));
                break;
        }
        // A new listener per bind ties the card to the chapter at this position, so a recycled
        // card never opens the chapter it showed before.
        mHolder.cardView.setOnClickListener(new ChapterClickListener(this, chapter));
        mHolder.cardView.setCardBackgroundColor(ColorUtils.getColorForText(chapter.getName()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Log.i("CHAIN","in rv" + chapters.size());
        Log.i("POSITIONISHERE","Position is  : ");

        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_card_deadly_challenge, parent, false);
        return new ChapterViewHolder(view);
    }

}
