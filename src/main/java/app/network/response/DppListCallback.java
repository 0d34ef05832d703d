/*
 * Decrypts a server reply holding a DPP list and turns each entry of its "dpps" array into a
 * DppItem for the ResultCallback. Volley errors and decryption failures both reach onFailure with
 * the same retry message, and a successful parse ends in exactly one onSuccess call.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.network.ResponseListener;
import app.session.AesCipher;
import app.tasks.dpp.DppItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DppListCallback implements ResponseListener<String> {

    public final ResultCallback callback;

    public DppListCallback(DppService dppService, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onFailure("Could not fetch DPP List. Please try again");
    }

    @Override
    public void onResponse(JSONObject jsonObject) throws JSONException {
        JSONObject response = jsonObject;
        try {
            // If decryption throws a security or IO error, the callback is told of the failure.
            String decryptedStr = AesCipher.decrypt(jsonObject.optString("response"));
            // The decrypted text must be a JSON object that wraps its payload in "data"; if either
            // step fails, JSONException propagates out of onResponse rather than going through the
            // catch blocks below.
            response = new JSONObject(decryptedStr);
            response = response.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            callback.onFailure("Could not fetch DPP List. Please try again");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure("Could not fetch DPP List. Please try again");
            return;
        }
        ArrayList<DppItem> dpps = new ArrayList<>();
        JSONArray dppArr = response.optJSONArray("dpps");

        Log.i("DPPJSONARRAY", String.valueOf(dppArr.optJSONObject(0)));

        // Entries are converted in array order, so the list keeps the server's ordering; an empty
        // array yields an empty list that is still passed to onSuccess.
        for(int i=0; i < dppArr.length(); i++) {
            dpps.add(new DppItem(dppArr.getJSONObject(i)));
        }

        callback.onSuccess(dpps);
    }
}
