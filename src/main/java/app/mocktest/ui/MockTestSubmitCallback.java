/*
 * Handles the server's answer to a submitted mock test for MockTestActivity, closing the progress
 * dialog in both cases.
 */
package app.mocktest.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;

import app.network.response.ResultCallback;

public class MockTestSubmitCallback implements ResultCallback {
    public final MockTestActivity activity;
    public final ProgressDialog progressDialog;

    public MockTestSubmitCallback(MockTestActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Object obj) {
        Log.i("CUSTOMTESTABRA", "Error occured : " + obj);
        progressDialog.dismiss();
        // On success the same test is opened again in a new MockTestActivity under the same
        // MOCK_TEST_ID key, and the current one is finished so Back does not return to the
        // submitted screen.
        Intent intent = new Intent(activity.context, MockTestActivity.class);
        intent.putExtra("MOCK_TEST_ID", activity.mockTestId);
        activity.context.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        Log.i("CUSTOMTESTABRA", "Error occured : " + message);
        progressDialog.dismiss();
        // The activity stays open after a failure, so the student can submit again.
        Toast.makeText(activity.context, "Our Rabbits are a little too busy right now, please try submitting again.", Toast.LENGTH_LONG).show();
    }
}
