/*
 * Logs the outcome of an invite request and nothing more: the JSON reply and any Volley error are
 * written to the log, and no caller is notified.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import app.network.CallbackUtils;
import app.network.ResponseListener;

import org.json.JSONObject;

public class InviteResultHandler implements ResponseListener<String> {

    public InviteResultHandler(ReferralHost referralHost) {
    }


    @Override
    public void onError(VolleyError error) {
        Log.i("INVITINFRINED", "Result  : " + error.toString());

    }

    @Override
    public void onResponse(JSONObject response) {
        Log.i("INVITINFRINED", "Result  : " + response);

    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);

    }
}
