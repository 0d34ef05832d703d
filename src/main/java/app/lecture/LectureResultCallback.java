/*
 * Fills LectureListActivity's list from a lecture-list response delivered through ResultCallback.
 * On success it reads the "VIDEO_LIST" entry and stores it on the activity. It then points the
 * activity's adapter at that same list and redraws.
 */
package app.lecture;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import in.boosters.rancho.premium.module_LECTURES.LectureListActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.response.ResultCallback;

public class LectureResultCallback implements ResultCallback {

    public final LectureListActivity activity;

    public LectureResultCallback(LectureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a HashMap whose "VIDEO_LIST" value is an ArrayList, or the casts
        // throw. A missing key gives null, and the log line below then throws.
        HashMap<String,Object> result = (HashMap<String, Object>) response;
        activity.chapters = (ArrayList) result.get("VIDEO_LIST");
        Log.i("SWADESI", "Videos : " + activity.chapters.toString());

        // The adapter is given the same list object as activity.chapters, and notifyDataSetChanged
        // redraws every row.
        activity.adapter.items = activity.chapters;
        activity.adapter.notifyDataSetChanged();

        // Success shows the list; onFailure hides the loading view and shows a message.
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String errorCode) {
        // The error code is only logged; the user sees a fixed message.
        Log.e("SWADESI", "Lecture list request failed: " + errorCode);
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "Could not load lectures", Toast.LENGTH_LONG).show();
    }
}
