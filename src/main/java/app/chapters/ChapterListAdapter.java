/*
 * Shows the chapters of one subject as cards in a RecyclerView. Each card has the chapter name, an
 * icon looked up from the subject and chapter number, a count of attempted questions out of 200
 * and a background colour worked out from the name. The owner fills in the public chapters,
 * context and subjectId fields, and subjectId must be set before binding or clicking because both
 * the icon lookup and the chapter id use it. A tap opens SetConfidence200QuestionsActivity for a
 * chapter with no attempts. Otherwise it looks the chapter up again through GlobalMethods and
 * opens a LoadingDialog on the hosting activity.
 */
package app.chapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import app.core.mp4.ColorUtils;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import in.boosters.rancho.premium.module_200QUESTIONFORMULA.SetConfidence200QuestionsActivity;
import in.boosters.rancho.premium.module_200QUESTIONFORMULA._200QuestionFormulaChapterListsActivity;

import java.util.ArrayList;
import java.util.List;

import app.content.model.Chapter;
import app.content.model.TagModel;
import app.data.GlobalMethods;

public class ChapterListAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and click, and replaced by ChapterListCallback after a fetch, so it must
     * not be null. The constructor keeps the caller's list object itself rather than a copy.
     */
    public List<Chapter> chapters; //to provide the list of chapters
    public Context context; //to start Question Activity

    /**
     * Holds 0, the int default, until the owner assigns it.
     */
    public int subjectId; //used to start Question Activity and populate the chapter image

    public ChapterListAdapter(ArrayList<Chapter> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    /**
     * Chooses the path by the chapter's attempt count. The chapter id joins subjectId and the
     * chapter's numeric id with a dot, so subject 3 and chapter 12 give "3.12". The same string is
     * what GlobalMethods.getChapter is asked for below.
     */
    public void onChapterClicked(int position, View view) {
        //this method is called when the user clicks on a chapter

        String chapterId;
        //generate the chapter Id from the subjectID and the numericID
        chapterId = subjectId + "." + chapters.get(position).getNumericId();

        // Only a count of exactly zero goes to SetConfidence200QuestionsActivity; any other count
        // goes straight to the loader.
        if (chapters.get(position).getNumAttemptedQuestions200() == 0) {
            String chapterName = chapters.get(position).getChapterName();

            Intent i = new Intent(context, SetConfidence200QuestionsActivity.class);
            // The extras are keyed CHAPTERID and CHAPTERNAME, and the receiving activity must read
            // those same keys.
            i.putExtra("CHAPTERID", chapterId);
            i.putExtra("CHAPTERNAME", chapterName);
            context.startActivity(i);

        } else {

            // The chapter is fetched again by id from GlobalMethods instead of taken from the list
            // item, so its tag list comes from that store.
            Chapter chapter = GlobalMethods.getInstance(context).getChapter(chapterId);
            Log.i("ELAICHI", "Chapter is here : " + chapter.toString());

            // QuestionSetCallback builds the same filter: sources 1 to 3, levels 1, 2, 3, 5, 6 and
            // 7, empty tag-string and subject lists, and the chapter's own tags. Keep both in step
            // so both entry paths load the same question set.
            ArrayList<Integer> sourceList = new ArrayList<>();
            ArrayList<Integer> questionLevels = new ArrayList<>();
            ArrayList<String> tags = new ArrayList<>();
            ArrayList<Integer> subjects = new ArrayList<>();
            ArrayList<TagModel> tagList = new ArrayList<>();
            sourceList.add(1);
            sourceList.add(2);
            sourceList.add(3);
            questionLevels.add(1);
            questionLevels.add(2);
            questionLevels.add(3);
            questionLevels.add(5);
            questionLevels.add(6);
            questionLevels.add(7);


            // Copies each tag reference into a new list, so the dialog does not hold the chapter's
            // own list.
            for (TagModel tag : chapter.getTagList()) {
                tagList.add(tag);
            }

            LoadingDialog myDialogFragment = new LoadingDialog(sourceList, questionLevels, tags, tagList, subjects, chapter);
            myDialogFragment.pageSize = 1;
            // The context is cast to _200QuestionFormulaChapterListsActivity to reach its fragment
            // manager. This adapter must therefore be built with that activity as its context, or
            // the cast throws ClassCastException.
            myDialogFragment.show(((_200QuestionFormulaChapterListsActivity) context).getSupportFragmentManager(), myDialogFragment.getTag());

        }
    }

    @Override
    public int getItemCount() {
        // Sized from whatever list is current, which ChapterListCallback swaps in before calling
        // notifyDataSetChanged.
        return chapters.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder, which only creates ChapterViewHolder
        // instances, so this cast holds.
        ChapterViewHolder chapterViewHolder = ((ChapterViewHolder) holder);
        //populate the chapter title.
        chapterViewHolder.title.setText(chapters.get(position).getChapterName());
        //hide the details text view
        chapterViewHolder.details.setVisibility(View.GONE);
        //handle clicks on the card
        chapterViewHolder.card.setOnClickListener(view -> {
            // The listener is replaced on every bind, so a recycled card always acts on the
            // position it was last bound to.
            onChapterClicked(position, view);
        });

        // Any exception from the icon lookup or the Glide request is discarded, so a chapter
        // without an icon still gets its progress and colour bound.
        try {
            //populate the chapter image
            Glide
                    .with(context)
                    .asDrawable()
                    .load(GlobalMethods.getInstance(context).getIconResource(subjectId, chapters.get(position).getNumericId()))
                    .into(chapterViewHolder.image);
        } catch (Exception ignored) {
        }


        // The animated setProgress overload exists only from API 24 (N); older devices set the
        // same value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            chapterViewHolder.progressBar.setProgress(chapters.get(position).getNumAttemptedQuestions200(), true);
        else
            chapterViewHolder.progressBar.setProgress(chapters.get(position).getNumAttemptedQuestions200());
        chapterViewHolder.progressBar.setVisibility(View.VISIBLE);
        chapterViewHolder.progressText.setVisibility(View.VISIBLE);
        // Shows the raw attempted count over a fixed 200, for example "37 / 200". The bar gets the
        // same number, so its maximum in the layout decides how full it looks.
        chapterViewHolder.progressText.setText(chapters.get(position).getNumAttemptedQuestions200() + " / 200");

        // Both branches set a colour because holders are recycled. Without going back to the saved
        // defaults, a card once bound to an attempted chapter would keep its green text for the
        // next chapter bound to it.
        if (chapters.get(position).getNumAttemptedQuestions200() > 0) {
            chapterViewHolder.progressText.setTextColor(Color.parseColor("#00b894"));
        } else {
            chapterViewHolder.progressText.setTextColor(chapterViewHolder.defaultProgressColors);
        }

        // The card colour is recomputed from the chapter name by ColorUtils on every bind.
        chapterViewHolder.card.setCardBackgroundColor(ColorUtils.getColorForText(chapters.get(position).getChapterName()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("CHAIN", "in rv" + chapters.size());
        // to inflate and return the view.
        Log.i("POSITIONISHERE", "Position is  : ");

        View view;

        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // passed only so the card's layout params resolve against it.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_card, parent, false);
        return new ChapterViewHolder(view);

    }

    /**
     * Finds the card's views once per inflated layout, so binding does no view lookups.
     */
    public static class ChapterViewHolder extends RecyclerView.ViewHolder {

        public TextView title,
                details,
                progressText;
        public MaterialCardView card;
        public ImageView image;
        public ProgressBar progressBar;
        private final ColorStateList defaultProgressColors;

        public ChapterViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            card = itemView.findViewById(R.id.main_view);

            image = itemView.findViewById(R.id.image);
            progressBar = itemView.findViewById(R.id.progress_indicator);
            progressText = itemView.findViewById(R.id.progress_text);
            details = itemView.findViewById(R.id.tv_details);
            // Captured before any bind changes the text colour, so it keeps the layout's original
            // colours, which onBindViewHolder restores for chapters with no attempts.
            defaultProgressColors = progressText.getTextColors();
        }
    }

}
