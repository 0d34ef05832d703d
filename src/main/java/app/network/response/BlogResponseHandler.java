/*
 * Decrypts an encrypted blog-list reply and hands its entries to a ResultCallback as an ArrayList
 * of Blog. The server's JSON carries ciphertext under "response", and AesCipher turns it back into
 * JSON whose data object holds the list. Decryption failures are rethrown as JSONException, so the
 * caller of onResponse sees them as parse errors rather than as listener failures.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;
import app.content.model.Blog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for the blog list api response
 */
public class BlogResponseHandler implements ResponseListener<String> {
    public final ResultCallback listener;

    public BlogResponseHandler(DoubtService doubtService, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        try {
            String cypherText = response.optString("response");
            String plainText = AesCipher.decrypt(cypherText);
            // The decrypted JSON replaces the outer wrapper, so every read after the try uses the
            // inner data object, not the envelope.
            response = new JSONObject(plainText);
            response = response.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            // Handle error
            e.printStackTrace();
            throw new JSONException(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            throw new JSONException(e.toString());
        }
        Log.i("BLOGRESPONSE", response.toString());
        //Handle Blog List  and call success

        ArrayList<Blog> blogArrayList = new ArrayList<>();

        JSONArray array = response.optJSONArray("list");
        for(int i = 0;i <array.length();i++){
            JSONObject object = array.optJSONObject(i);
            String url = object.optString("url");
            String name = object.optString("title");
            String description = object.optString("description");
            String thumbnail = object.optString("thumbnail");
            // Blog takes title first, then description, thumbnail and url; keys missing from an
            // entry arrive as empty strings.
            blogArrayList.add(new Blog(name, description, thumbnail, url));
        }

        listener.onSuccess(blogArrayList);
    }

    @Override
    public void onError(VolleyError error) {
        // The listener gets a fixed text, and the VolleyError's details are dropped.
        listener.onFailure("Some Error Occured");
    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);
    }
}
