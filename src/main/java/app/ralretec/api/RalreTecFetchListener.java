/*
 * Turns an encrypted server reply into a per-day task list for a ResultCallback. onResponse
 * decrypts the "response" string with AesCipher, then walks data.tasks: each outer entry becomes
 * one inner list, and each element of that entry's own "tasks" array becomes a RalreTecTask. The
 * list of lists goes to onSuccess. Decryption or I/O failures and Volley errors all reach
 * onFailure with one fixed message. A JSONException propagates to the caller.
 */
package app.ralretec.api;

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

/**
 * Same parsing as RalreTecFetchLoggingListener, without any logging.
 */
public class RalreTecFetchListener implements ResponseListener<String> {

    public final ResultCallback callback;

    public RalreTecFetchListener(DummyOwner owner, ResultCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {

        callback.onFailure("Some Error Occured");
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        try {

            String encrypted = response.optString("response");
            String decrypted = AesCipher.decrypt(encrypted);
            JSONObject data = new JSONObject(decrypted).getJSONObject("data");

            ArrayList<ArrayList<RalreTecTask>> result = new ArrayList<>();

            // optJSONArray returns null when the "tasks" key is absent, so the reply must contain
            // it or tasks.length() throws.
            JSONArray tasks = data.optJSONArray("tasks");

            for (int i = 0; i < tasks.length(); i++) {

                ArrayList<RalreTecTask> day = new ArrayList<>();

                JSONArray taskset = tasks.optJSONObject(i).optJSONArray("tasks");

                for (int j = 0; j < taskset.length(); j++) {

                    JSONObject taskobj = taskset.optJSONObject(j);

                    // optInt and optString give 0 and an empty string for missing keys, so an
                    // absent task field yields a default value instead of an exception.
                    int status = taskobj.optInt("status");
                    String title = taskobj.optString("text");
                    // The due date is read from the day entry, not from the task, so every task of
                    // a day shares it. For example, a day with two tasks yields two RalreTecTask
                    // objects with the same duedate.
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

        // Cookie output bypasses parsing and is handed as a raw string to
        // CallbackUtils.deliverRawString with this listener.
        CallbackUtils.deliverRawString(this, output);
    }

}
