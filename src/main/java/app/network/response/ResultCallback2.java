/*
 * Reports any successful response to the callback as the string "Success" without reading its
 * body, and reports any Volley error as "Error".
 */
package app.network.response;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.network.ResponseListener;

public class ResultCallback2 implements ResponseListener<String> {

    public final ResultCallback callback;

    public ResultCallback2(ChapterRepository chapterRepository, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onFailure("Error");
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        callback.onSuccess("Success");
    }
}
