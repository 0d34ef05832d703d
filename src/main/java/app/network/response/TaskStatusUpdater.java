/*
 * Sends a subtask status change to the server and reports the resulting status code to the
 * callback. updateTaskStatus checks connectivity, builds the subject, taskID and subtaskID
 * parameters and posts them with sendAuthorizedRequest. An anonymous listener then decrypts the
 * reply with AesCipher and reads its integer status.
 */
package app.network.response;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.dashboard.callbacks.SubtaskToggleCallback;
import app.network.CallbackUtils;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskStatusUpdater {
    /**
     * Each call creates a new instance; the class holds no fields, so instances are
     * interchangeable.
     */
    public static synchronized TaskStatusUpdater getInstance() {
        return new TaskStatusUpdater();
    }

    public void updateTaskStatus(int subject, String taskId, String subtaskId, Context context, final ResultCallback callback) throws JSONException {
        // The connectivity check comes first so that no request is attempted offline. This failure
        // path casts callback to SubtaskToggleCallback, so a callback of any other type throws
        // ClassCastException here.
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            ((SubtaskToggleCallback) callback).onFailure("Internet is not available");
            return;
        }


        ArrayList taskItems = new ArrayList();

        JSONObject param = new JSONObject();
        // JSONException from building the parameters is not caught here and reaches the caller
        // before any request is sent.
        param.put("subject", subject);
        param.put("taskID", taskId);
        param.put("subtaskID", subtaskId);


        NetworkManager.getInstance(context).sendAuthorizedRequest(1, "https://api.example/app/users/updateTaskStatus",

                param, new ResponseListener<String>() {

                    @Override
                    public void onCookies(String cookies) {

                        CallbackUtils.deliverRawString(this, cookies);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Transport errors go to onFailure, while every parse problem below is
                        // reported through onSuccess instead.
                        callback.onFailure("Some Error Occured");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Decrypt the payload; if decryption fails the raw response is used
                            JSONObject data = response;
                            try {
                                String res = AesCipher.decrypt(data.optString("response"));
                                JSONObject re = new JSONObject(res);
                                data = re.getJSONObject("data");
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.i("MAAHIYA", "Upar se response : " + data);
                            // getInt throws when status is missing or not numeric, which lands in
                            // the catch below.
                            int status = data.getInt("status");
                            Log.i("MAAHIYA", "Upar se response : " + status);
                            callback.onSuccess(status);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("MAAHIYA", "Exception ho raha");
                            // Any exception, including a missing "data" object after decryption,
                            // is reported as onSuccess(-1), so a status of -1 marks a reply that
                            // could not be read.
                            callback.onSuccess(-1);
                        }
                    }


                });
    }


}
