/*
 * Opens the next screen for a tapped chapter: a gray chapter starts the challenge in
 * ValreRaActivity, any other color opens ValreRaResultsActivity, and both get the chapter uid with
 * REATTEMPT set to false.
 */
package app.valrera.results;

import android.content.Intent;
import android.view.View;

import in.boosters.rancho.premium.module_DEADLYZONE.ValreRaActivity;
import in.boosters.rancho.premium.module_DEADLYZONE.ValreRaResultsActivity;

import app.content.model.Chapter;

public class ChapterClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final Chapter chapter;


    public ChapterClickListener(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view)
    {
        // Calling equals on getColor() throws if the color is null, and only the exact lowercase
        // "gray" opens the challenge itself.
        if(chapter.getColor().equals("gray")){
            Intent intent = new Intent(adapter.context, ValreRaActivity.class);
            intent.putExtra("REATTEMPT", false);
            intent.putExtra("CHAPTER", chapter.getUid());
            adapter.context.startActivity(intent);
        }
        else {
            Intent intent = new Intent(adapter.context, ValreRaResultsActivity.class);
            intent.putExtra("REATTEMPT", false);
            intent.putExtra("CHAPTER", chapter.getUid());
            adapter.context.startActivity(intent);
        }
    }
}
