/*
 * Reports success with an empty string for every response, without reading the body. Volley errors
 * are forwarded as error.toString() to the ResultCallback, and cookies go to CallbackUtils.
 */
package app.network.response;

import com.android.volley.VolleyError;

import app.network.CallbackUtils;
import app.network.ResponseListener;

import org.json.JSONObject;

public class ProfileUpdateCallback implements ResponseListener<String>
{

    public final ResultCallback listener;

    public ProfileUpdateCallback(ProfileRepository repository, ResultCallback listener)
    {
        this.listener = listener;

    }


    @Override
    public void onError(VolleyError error) {
        // The failure message is the VolleyError's own string form.
        listener.onFailure(error.toString());

    }

    @Override
    public void onResponse(JSONObject response) {

        listener.onSuccess("");

    }

    @Override
    public void onCookies(String rawCookies)
    {
        CallbackUtils.deliverRawString(this, rawCookies);
    }
}
