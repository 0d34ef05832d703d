/*
 * Holds one tag and the chapter details activity, and on click asks that activity to open its
 * chapter dialog with the tag's id.
 */
package app.chapter.view;

import android.view.View;

import app.content.model.TagModel;

import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;

public class ChapterTagClickListener implements View.OnClickListener {
    private final ChapterDetailsActivity activity;
    private final TagModel tag;

    public ChapterTagClickListener(ChapterDetailsActivity activity, TagModel tag){
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        activity.openChapterDialog(tag.getId());
    }
}
