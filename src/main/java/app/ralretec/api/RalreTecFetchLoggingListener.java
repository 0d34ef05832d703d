/*
 * Parses the same encrypted per-day task reply as RalreTecFetchListener and adds logging under the
 * MASTERPLANAPIS tag. It logs the Volley error text on failure and the decrypted data object
 * before parsing. The outer list keeps the server's day order. GeneralSecurityException and
 * IOException become onFailure with a fixed message. A JSONException is left to the caller.
 */
package app.ralretec.api;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.network.response.ResultCallback;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalreTecFetchLoggingListener implements ResponseListener<String> {

    public final ResultCallback callback;

    public RalreTecFetchLoggingListener(DummyOwner owner, ResultCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {

        Log.i("MASTERPLANAPIS", error.toString());
        callback.onFailure("Some Error Occured");
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        try {

            String encrypted = response.optString("response");
            String decrypted = AesCipher.decrypt(encrypted);
            JSONObject data = new JSONObject(decrypted).getJSONObject("data");

            // Logged before the loop, so the full decrypted payload appears even if parsing then
            // throws.
            Log.i("MASTERPLANAPIS", "Response from generateRalreTec : " + data.toString());

            ArrayList<ArrayList<RalreTecTask>> result = new ArrayList<>();

            JSONArray tasks = data.optJSONArray("tasks");

            // Index i is one day, so result.get(i) holds the tasks of the i-th entry of
            // data.tasks.
            for (int i = 0; i < tasks.length(); i++) {

                ArrayList<RalreTecTask> day = new ArrayList<>();

                // A day entry without its own "tasks" array leaves taskset null, and length() then
                // throws a NullPointerException that neither catch clause handles.
                JSONArray taskset = tasks.optJSONObject(i).optJSONArray("tasks");

                for (int j = 0; j < taskset.length(); j++) {

                    JSONObject taskobj = taskset.optJSONObject(j);

                    int status = taskobj.optInt("status");
                    String title = taskobj.optString("text");
                    // Each task takes the due date of its enclosing day entry, not a value of its
                    // own.
                    String duedate = tasks.optJSONObject(i).optString("duedate");
                    int duration = taskobj.optInt("duration");
                    int type = taskobj.optInt("type");
                    String chapterid = taskobj.optString("chapterID");
                    String meta = taskobj.optString("meta");

                    RalreTecTask ralreTecTask
                            = new RalreTecTask(status, title, duedate, duration, chapterid, meta, type);
                    day.add(ralreTecTask);
                }
                result.add(day);
            }

            callback.onSuccess(result);

        } catch (GeneralSecurityException e) {

            e.printStackTrace();
            callback.onFailure("Some Error Occured");

        } catch (IOException e) {

            e.printStackTrace();
            callback.onFailure("Some Error Occured");
        }
    }

    @Override
    public void onCookies(String output) {

        // Raw cookie output is passed on unparsed through CallbackUtils.deliverRawString.
        CallbackUtils.deliverRawString(this, output);
    }

}
