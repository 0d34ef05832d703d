/*
 * Decodes an encrypted question-list reply into MediaInfo items and passes the list to the stored
 * callback. onResponse decrypts the "response" field, unwraps "data", and maps the id, title,
 * question, answer and date strings of each "list" entry into a MediaInfo, keeping the server's
 * order. The EmptyPayload constructor argument is not used.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.pdf.solution.MediaInfo;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListHandler implements ResponseListener<String> {
    /**
     * Set once by the constructor and used for every outcome.
     */
    public final ResultCallback callback;
    public QuestionListHandler(EmptyPayload emptyPayload,ResultCallback resultCallback) {
        super();
        callback = resultCallback;
    }

    @Override
    public void onCookies(String arg0) {
        CallbackUtils.deliverRawString(this, arg0);
    }

    @Override
    public void onError(VolleyError error) {
        // Every network error becomes the same generic message.
        callback.onFailure("Some Error Occured");
    }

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
        Log.i("RAAHONME",response.toString());
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        // The "list" array must be present and hold objects; absent string fields become empty
        // strings.
        JSONArray resp = response.optJSONArray("list");
        for (int i = 0; i < resp.length(); i++) {
            JSONObject object = resp.optJSONObject(i);
            String id = object.optString("id");
            String title = object.optString("title");
            String question = object.optString("question");
            String answer = object.optString("answer");
            String date = object.optString("date");
            mediaInfos.add(new MediaInfo(id,title,question,answer,date));
        }
        // The success value is an ArrayList of MediaInfo, not a map as in the other handlers of
        // this package.
        callback.onSuccess(mediaInfos);

    }
}
