/*
 * Turns any reply into a pass or fail signal for a ResultCallback without reading the body. A JSON
 * response becomes onSuccess("Success"), and any Volley error becomes onFailure with a fixed
 * message.
 */
package app.network.response;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.network.CallbackUtils;
import app.network.ResponseListener;

public class ActionResultHandler implements ResponseListener<String> {
    public final ResultCallback listener;

    public ActionResultHandler(DoubtService doubtService, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Some error occured");

    }

    @Override
    public void onResponse(JSONObject response) {
        listener.onSuccess("Success");

    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);

    }
}
