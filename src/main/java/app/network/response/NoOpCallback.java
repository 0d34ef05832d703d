/*
 * A listener that does nothing with responses or errors. Only the cookie callback does any work,
 * forwarding raw cookie text to CallbackUtils.
 */
package app.network.response;

import com.android.volley.VolleyError;

import app.network.CallbackUtils;
import app.network.ResponseListener;

import org.json.JSONObject;

public class NoOpCallback implements ResponseListener<String>
{

    public NoOpCallback(ProfileRepository repository)
    {

    }

    @Override
    public void onError(VolleyError error) {


    }

    @Override
    public void onResponse(JSONObject response) {

    }

    @Override
    public void onCookies(String rawCookies)
    {
        CallbackUtils.deliverRawString(this, rawCookies);
    }
}
