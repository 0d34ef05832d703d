/*
 * On click, opens the DPP preview screen for one item, passing the item's database id under the
 * DPP_ID extra.
 */
package app.chapter.view;

import android.content.Intent;
import android.view.View;

import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;
import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;

import app.tasks.dpp.DppItem;

public class DppPreviewClickListener implements View.OnClickListener {
    private final ChapterDetailsActivity activity;
    private final DppItem dppItem;

    public DppPreviewClickListener(ChapterDetailsActivity activity, DppItem dppItem){
        this.activity = activity;
        this.dppItem = dppItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getBaseContext(), DppPreviewActivity.class);
        // Only dbId goes into the intent, so no other data from the item reaches the new screen
        // through it.
        intent.putExtra("DPP_ID", dppItem.dbId);
        activity.startActivity(intent);
    }
}
