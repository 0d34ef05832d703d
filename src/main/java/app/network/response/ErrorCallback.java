/*
 * A listener that acts only on Volley errors, turning each into a fixed failure message for its
 * ResultCallback. Successful responses are not read, and cookies are passed through.
 */
package app.network.response;

import com.android.volley.VolleyError;

import app.network.CallbackUtils;
import app.network.ResponseListener;

import org.json.JSONObject;

public class ErrorCallback implements ResponseListener<String>
{

    public final ResultCallback listener;

    public ErrorCallback(EmptyHolder repository, ResultCallback listener)
    {
        this.listener = listener;

    }


    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Some Error Occured");

    }

    /**
     * A successful response produces no call on the listener at all.
     */
    @Override
    public void onResponse(JSONObject response) {


    }

    @Override
    public void onCookies(String rawCookies)
    {
        CallbackUtils.deliverRawString(this, rawCookies);
    }
}
