/*
 * Routes a test-list reply through the same MockTestApi.handleMockTestsResponse parser, and
 * reports Volley errors as "Could not fetch Tests".
 */
package app.network.response;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseListener;

public class MockTestListCallback implements ResponseListener<String> {

    public final MockTestApi api;
    public final ResultCallback callback;

    public MockTestListCallback(MockTestApi mockTestApi, ResultCallback callback) {
        this.api = mockTestApi;
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onFailure("Could not fetch Tests");
    }

    @Override
    public void onResponse(JSONObject jsonObject) throws JSONException {
        // Parsing is identical to MockTestFetchCallback, so both callbacks deliver the same map
        // shape.
        MockTestApi.handleMockTestsResponse(api, jsonObject, callback);
    }
}
