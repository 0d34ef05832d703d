/*
 * Receives the test catalogue from a network call and puts the list that matches the activity's
 * testType into the activity, its adapter and its RecyclerView. The response is treated as a map
 * whose keys name each catalogue, and the list is then scrolled to the first test the student can
 * take or resume.
 */
package app.mocktest.ui;

import android.util.Log;
import android.view.View;

import in.boosters.rancho.premium.module_MOCKTESTS.MockTestMasterActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.response.ResultCallback;
import app.test.model.LeanTest;

public class MockTestListCallback implements ResultCallback {

    public final MockTestMasterActivity activity;

    public MockTestListCallback(MockTestMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Log.i("MEINTERI", obj.toString());
        HashMap hashMap = (HashMap) obj;
        // A testType matching none of the three keys leaves activity.tests as it was.
        if (activity.testType.equals("jeemainfullmock")) {
            activity.tests = (ArrayList<LeanTest>) hashMap.get("JEE_MAIN_FULL_MOCK_TESTS");
        } else if (activity.testType.equals("jeemainchapter")) {
            activity.tests = (ArrayList<LeanTest>) hashMap.get("JEE_MAIN_CHAPTER_TESTS");
        } else if (activity.testType.equals("previousTests")) {
            activity.tests = (ArrayList<LeanTest>) hashMap.get("PREVIOUS_PAPERS");
        }
        TestListAdapter adapter = activity.adapter;
        adapter.tests = activity.tests;
        adapter.notifyDataSetChanged();
        activity.rv.setVisibility(View.VISIBLE);

        adapter = activity.adapter;
        adapter.tests = activity.tests;
        adapter.notifyDataSetChanged();
        activity.rv.setVisibility(View.VISIBLE);
        // Stays 0, the top, when no test has status 0 or 2; for statuses [1, 1, 2, 0] it becomes
        // 2.
        int pos = 0;
        for (int i = 0; i < activity.tests.size(); ++i) {
            if (activity.tests.get(i).analysisStatus == 2 || activity.tests.get(i).analysisStatus == 0) {
                pos = i;
                break;
            }
        }

        activity.rv.scrollToPosition(pos);
    }

    /**
     * Failures are ignored, so the list keeps whatever it showed before.
     */
    @Override
    public void onFailure(String message) {

    }
}
