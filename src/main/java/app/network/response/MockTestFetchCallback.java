/*
 * Routes the reply of a single-test fetch into MockTestApi.handleMockTestsResponse, and reports
 * Volley errors as "Could not fetch Tests".
 */
package app.network.response;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseListener;

public class MockTestFetchCallback implements ResponseListener<String> {

    public final MockTestApi api;
    public final ResultCallback callback;

    public MockTestFetchCallback(MockTestApi mockTestApi, ResultCallback callback) {
        this.api = mockTestApi;
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onFailure("Could not fetch Tests");
    }

    @Override
    public void onResponse(JSONObject jsonObject) throws JSONException {
        // Parsing, error-flag handling and the success call all happen inside the shared static
        // handler.
        MockTestApi.handleMockTestsResponse(api, jsonObject, callback);
    }
}
