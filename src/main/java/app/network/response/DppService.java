/*
 * Fetches or submits a DPP paper for a given id with one POST request each, after a connectivity
 * check, sending a JSON body that holds only that id. Both methods build an anonymous listener
 * that decrypts the reply's "response" field, unwraps its "data" object and parses "dpp" and "an"
 * into a DppPaper and a DppAnalytic. Results reach the caller only through the ResultCallback: on
 * success a map keyed "DPP" and "DPPANAL", and on offline, decryption or network error a message
 * string. The two methods differ only in endpoint and in logging.
 */
package app.network.response;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.dpp.model.DppAnalytic;
import app.dpp.model.DppPaper;
import app.network.CallbackUtils;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class DppService {
    /**
     * Despite being synchronized, each call returns a fresh instance; the class keeps no state, so
     * any instance behaves the same.
     */
    public static synchronized DppService getInstance() {
        return new DppService();
    }
    /**
     * When offline it reports "Internet is not available" and returns without sending; otherwise
     * the outcome arrives later through the listener. The declared JSONException can come from
     * building the payload.
     */
    public void fetchDpp(String id, Context applicationContext,final ResultCallback callback) throws JSONException {
        if(!NetworkManager.getInstance(applicationContext).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }
        JSONObject payload = new JSONObject();
        payload.put("id", id);
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                try {
                    // The server's body is an encrypted string under "response"; decrypting it
                    // gives JSON whose "data" object carries the real fields.
                    String decryptResponse = AesCipher.decrypt(response.optString("response"));
                    response = new JSONObject(decryptResponse);
                    response = response.getJSONObject("data");
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    callback.onFailure("Some Error Occured");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailure("Some Error Occured");
                    return;
                }
                // getJSONObject makes both "dpp" and "an" required: if either is missing a
                // JSONException is thrown before the callback is reached.
                JSONObject dppObject = response.getJSONObject("dpp");
                JSONObject analObject = response.getJSONObject("an");
                DppPaper dppPaper = new DppPaper(dppObject);
                DppAnalytic dppAnalytic = new DppAnalytic(analObject);
                // Add the parsed data in a Map
                HashMap<String, Object> dppPayload = new HashMap<>();
                dppPayload.put("DPP", dppPaper);
                dppPayload.put("DPPANAL", dppAnalytic);
                // Pass it back to the callback
                callback.onSuccess(dppPayload);
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors pass the VolleyError's string form to the caller, unlike the
                // fixed message used for decryption failures.
                callback.onFailure(error.toString());
            }

            @Override
            public void onCookies(String arg0) {
                // Cookie strings are handed to CallbackUtils together with this listener.
                CallbackUtils.deliverRawString(this, arg0);
            }
        };
        NetworkManager manager = NetworkManager.getInstance(applicationContext);
        // Sending is the last step, after the listener exists, because the manager reports the
        // reply back through it.
        manager.sendAuthorizedRequest(Request.Method.POST, "https://service.example/app/users/fetchDPP", payload, listener);
    }

    /**
     * Same flow as fetchDpp against the submit endpoint; the reply has the same shape, so the
     * caller gets the same two-key map.
     */
    public void submitDpp(String id, Context applicationContext,final ResultCallback callback) throws JSONException {
        // When offline, the failure goes to the callback and no request is sent.
        if(!NetworkManager.getInstance(applicationContext).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }
        JSONObject payload = new JSONObject();
        payload.put("id", id);
        Log.i("EXCITING","Submitting DPP");
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                try {
                    String decryptResponse = AesCipher.decrypt(response.optString("response"));
                    response = new JSONObject(decryptResponse);
                    response = response.getJSONObject("data");
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    callback.onFailure("Some Error Occured");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailure("Some Error Occured");
                    return;
                }
                JSONObject dppObject = response.getJSONObject("dpp");
                JSONObject analObject = response.getJSONObject("an");
                // Logs the raw decrypted paper and analytic objects before parsing, which the
                // fetch path does not do.
                Log.i("EXCITING","Response DPP : "+dppObject);
                Log.i("EXCITING","ResponseAnal DPP : "+analObject);
                DppPaper dppPaper = new DppPaper(dppObject);
                DppAnalytic dppAnalytic = new DppAnalytic(analObject);
                // Add the parsed data in a Map
                HashMap<String, Object> dppPayload = new HashMap<>();
                dppPayload.put("DPP", dppPaper);
                dppPayload.put("DPPANAL", dppAnalytic);
                // Pass it back to the callback
                callback.onSuccess(dppPayload);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFailure(error.toString());
            }

            @Override
            public void onCookies(String arg0) {
                CallbackUtils.deliverRawString(this, arg0);
            }
        };
        NetworkManager manager = NetworkManager.getInstance(applicationContext);
        manager.sendAuthorizedRequest(Request.Method.POST, "https://service.example/app/users/submitDPP", payload, listener);
    }
}
