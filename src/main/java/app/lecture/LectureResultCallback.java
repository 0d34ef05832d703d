package app.lecture;

import android.util.Log;
import android.view.View;

import in.boosters.rancho.premium.module_LECTURES.LectureListActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.response.ResultCallback;

/**
 * Fills the lecture list once the request succeeds.
 */
public class LectureResultCallback implements ResultCallback {

    public final LectureListActivity activity;

    public LectureResultCallback(LectureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        HashMap<String,Object> result = (HashMap<String, Object>) response;
        // The response must be a map whose "VIDEO_LIST" entry is a list. If the key is missing,
        // chapters is null and the log line below throws.
        activity.chapters = (ArrayList) result.get("VIDEO_LIST");
        Log.i("SWADESI", "Videos : " + activity.chapters.toString());

        activity.adapter.items = activity.chapters;
        activity.adapter.notifyDataSetChanged();

        // Only success hides the loading view; onFailure leaves it showing.
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String errorCode) {

    }
}
