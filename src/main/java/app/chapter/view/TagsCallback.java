/*
 * Handles the result of a tags request for the chapter details screen. It stores the returned list
 * in the activity's static topicList, shows the tags section in place of the shimmer, and sets the
 * count. It then inflates one numbered, clickable card per tag into ll_tags. Failure is ignored,
 * leaving the views as they were.
 */
package app.chapter.view;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_ALLCHAPTERS.ChapterDetailsActivity;

import app.content.model.TagModel;
import app.network.response.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class TagsCallback implements ResultCallback {

    private final ChapterDetailsActivity activity;

    public TagsCallback(ChapterDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object object) {

        // The result must be a map holding an ArrayList of TagModel under TAGS_LIST. A missing key
        // yields null, and the size call below then throws.
        HashMap<String,Object> hashMap =(HashMap) object;
        ChapterDetailsActivity.topicList = (ArrayList<TagModel>) hashMap.get("TAGS_LIST");
        activity.ll_tags.setVisibility(View.VISIBLE);
        activity.shimmer_tags.setVisibility(View.GONE);
        activity.scroll_tags.setVisibility(View.VISIBLE);
        activity.tv_num_tags.setText(ChapterDetailsActivity.topicList.size()+"");
        // Numbering starts at 1, so the third tag's card shows 3.
        int serial=1;
        for (TagModel tagModel:ChapterDetailsActivity.topicList) {
            // Each call appends cards to ll_tags without removing the cards already there.
            View view = activity.getLayoutInflater().inflate(R.layout.chapter_details_tag_card, null);
            TextView tv_serial = view.findViewById(R.id.tv_serial);
            TextView tv_title = view.findViewById(R.id.tv_title);
            CardView mainview=view.findViewById(R.id.mainview);
            tv_serial.setText(serial + "");
            tv_title.setText(tagModel.getName());
            serial=serial+1;
            // Each card gets its own listener bound to its tag, so a tap opens the dialog for that
            // tag's id.
            mainview.setOnClickListener(new ChapterTagClickListener(activity,tagModel));
            activity.ll_tags.addView(view);
        }
    }

    @Override
    public void onFailure(String item) {

    }
}
