/*
 * Click handler that moves from the primary chapter picker to RalreTecSecondaryActivity once at
 * least three chapters are selected. It passes the first three selections as the CHAPTER_1 to
 * CHAPTER_3 extras. With fewer than three selected it only shows a short toast and stays on the
 * screen.
 */
package app.ralretec.api;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import in.boosters.rancho.premium.module_RALRETEC.RalreTecPrimaryActivity;
import in.boosters.rancho.premium.module_RALRETEC.RalreTecSecondaryActivity;

public class ChapterSelectionClickListener implements View.OnClickListener{

    public final RalreTecPrimaryActivity activity;

    public ChapterSelectionClickListener(RalreTecPrimaryActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if(activity.selectedChapters.size() < 3) {

            Toast.makeText(activity.context, "Select 3 chapters", Toast.LENGTH_SHORT).show();
        } else {

            Intent goToNextActivity = new Intent(activity, RalreTecSecondaryActivity.class);

            // Only indexes 0 to 2 are read, so a fourth or later selection is never passed on.
            String CHAPTER_1 = activity.selectedChapters.get(0);
            String CHAPTER_2 = activity.selectedChapters.get(1);
            String CHAPTER_3 = activity.selectedChapters.get(2);

            goToNextActivity.putExtra("CHAPTER_1", CHAPTER_1);
            goToNextActivity.putExtra("CHAPTER_2", CHAPTER_2);
            goToNextActivity.putExtra("CHAPTER_3", CHAPTER_3);

            activity.startActivity(goToNextActivity);
        }
    }
}
