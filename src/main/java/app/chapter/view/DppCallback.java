/*
 * Fills the DPP section of a ChapterDetailsActivity when the DPP list arrives. onSuccess stores
 * the list in the activity's static dppList, swaps the shimmer placeholder for the scroll area and
 * sets the count. It then appends one inflated card per item to ll_dpps, and each card opens a
 * preview through DppPreviewClickListener when tapped.
 */
package app.chapter.view;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.GlobalMethods;
import app.network.response.ResultCallback;
import app.tasks.dpp.DppItem;

public class DppCallback implements ResultCallback
{
    public final ChapterDetailsActivity activity;

    public DppCallback(ChapterDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o)
    {
        HashMap<String,Object> dataMap=(HashMap<String,Object>)o;
        // The map must hold an ArrayList of DppItem under DPP_LIST. The field is static, so every
        // ChapterDetailsActivity instance shares this list.
        ChapterDetailsActivity.dppList=(ArrayList<DppItem>) dataMap.get("DPP_LIST");

        Log.i("TAHANA",ChapterDetailsActivity.dppList.toString());
        activity.ll_dpps.setVisibility(View.VISIBLE);
        activity.shimmer_dpps.setVisibility(View.GONE);
        activity.scroll_dpps.setVisibility(View.VISIBLE);
        Log.i("TAHANA",ChapterDetailsActivity.dppList.toString());

        activity.tv_num_dpps.setText(""+ChapterDetailsActivity.dppList.size());

        for(DppItem dpp : ChapterDetailsActivity.dppList)
        {
            // Inflated with no parent. The card is attached by addView below, after its views are
            // filled.
            View dppCard = activity.getLayoutInflater().inflate(R.layout.chapter_details_dpp_card, null);

            TextView title = dppCard.findViewById(R.id.tv_title);
            TextView duration = dppCard.findViewById(R.id.tv_duration);
            CardView mainView = dppCard.findViewById(R.id.mainview);
            ImageView thumbnail = dppCard.findViewById(R.id.thumbnail);

            title.setText(dpp.title);
            duration.setText(dpp.duration + " mins");
            mainView.setOnClickListener(new DppPreviewClickListener(activity,dpp));

            // Every card gets the same icon, chosen by the activity's subject and chapter id.
            // CoverColorListener is handed the card view along with the load result.
            Glide.with(activity.getBaseContext())
                .asBitmap()
                .load(GlobalMethods.getInstance(activity.getBaseContext()).getIconResource(activity.subject,activity.chapterId))
                .listener(new CoverColorListener(activity,mainView))
                .into(thumbnail);

            // Appended in list order after any children ll_dpps already has.
            activity.ll_dpps.addView(dppCard);
        }
    }

    @Override
    public void onFailure(String errorMessage) {

    }
}
