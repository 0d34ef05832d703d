/*
 * Handles clicks for one video section. When the section's note is non-empty, it opens the video
 * player with the note as the URL. Otherwise it shows the switch-to-premium sheet, using the
 * section's type as the description and its name as the title.
 */
package app.chapter.view;

import android.content.Intent;
import android.view.View;

import in.boosters.rancho.premium.activity.upcomingfeatures.VideoPlayerActivity;
import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;

import app.dialogs.ui.SwitchToPremiumFragment;
import app.tasks.dpp.Section;

public class VideoClickListener implements View.OnClickListener {
    private final ChapterDetailsActivity activity;
    private final Section videoItem;

    public VideoClickListener(ChapterDetailsActivity activity, Section videoItem){
        this.activity = activity;
        this.videoItem = videoItem;
    }

    @Override
    public void onClick(View view) {
        // A null note would throw here. An empty one selects the premium sheet.
        if(!videoItem.note.equals("")){
            Intent intent = new Intent(activity.getBaseContext(),VideoPlayerActivity.class);
            intent.putExtra("VIDEOURL",videoItem.note);
            activity.startActivity(intent);
        }else {
            // The title and description are set as plain fields on a new fragment rather than
            // passed as arguments.
            SwitchToPremiumFragment switchToPremiumFragment = new SwitchToPremiumFragment();
            switchToPremiumFragment.description = videoItem.type;
            switchToPremiumFragment.title = videoItem.name;
            switchToPremiumFragment.show(activity.getSupportFragmentManager(),switchToPremiumFragment.getTag());
        }
    }
}
