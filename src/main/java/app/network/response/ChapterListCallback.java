/*
 * Decrypts a chapter-list reply and maps each entry of data.chapters to a Chapter model, then
 * delivers the ArrayList<Chapter> to a ResultCallback. Volley errors and decryption failures both
 * send a fixed failure message. A JSON parse error in the decrypted text propagates out of
 * onResponse.
 */
package app.network.response;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.content.model.Chapter;
import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterListCallback implements ResponseListener<String>
{

    /**
     * Receives either the chapter list or a failure message. It is assigned only in the
     * constructor.
     */
    public final ResultCallback listener;

    public ChapterListCallback(ChapterChallengeApi repository, ResultCallback listener)
    {
        this.listener = listener;

    }


    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Some Error Occured");

    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        // Reports a failure to the listener when decryption fails
        JSONObject data = response;
        try {
            String decrypted = AesCipher.decrypt(response.optString("response"));
            JSONObject responseJson=new JSONObject(decrypted);
            data=responseJson.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            listener.onFailure("Some Error Occured");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure("Some Error Occured");
            return;
        }
        // Chapters are read from the decrypted "data" object, not from the outer envelope.
        JSONArray chapters = data.optJSONArray("chapters");

        ArrayList<Chapter> chapterList=new ArrayList<>();

        // Chapters keep the server's order, one Chapter per array entry.
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject tempChapter = chapters.optJSONObject(i);
            Chapter chapter=new Chapter();
            // The fields are mapped across names: uid comes from "chapter", description from
            // "conclusion" and color from "zone". A missing kind becomes 0.
            chapter.setUid(tempChapter.optString("chapter"));
            chapter.setKind(tempChapter.optInt("kind"));
            chapter.setName(tempChapter.optString("name"));
            // The enabled flag is read from the boolean under the key "NUM_QUESTIONS_200" and is
            // false when that key is missing.
            chapter.setEnabled(tempChapter.optBoolean("NUM_QUESTIONS_200", false));
            chapter.setDescription(tempChapter.optString("conclusion"));
            chapter.setColor(tempChapter.optString("zone"));
            chapterList.add(chapter);
        }

        listener.onSuccess(chapterList);

    }

    @Override
    public void onCookies(String rawCookies)
    {
        CallbackUtils.deliverRawString(this, rawCookies);
    }
}
