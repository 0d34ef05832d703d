/*
 * Decrypts a questions reply and builds two index-aligned lists: Question objects from each
 * entry's "q" and QuestionAnalytics from its "an". Both lists go to the ResultCallback in one
 * HashMap under the keys QUESTION_ARRAY and QUESTION_ANALYTICS_ARRAY. Decryption failures are
 * rethrown as JSONException rather than reported, while Volley errors give a fixed failure
 * message.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsCallback implements ResponseListener<String>
{

    /**
     * Receives the result map or a failure message. It is set only in the constructor.
     */
    public final ResultCallback listener;

    public QuestionsCallback(QuestionsApi repository, ResultCallback listener) {
        this.listener = listener;

    }


    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Some Error Occured");
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException
    {
        JSONObject data = response;
        try {
            String decrypted = AesCipher.decrypt(response.optString("response"));
            response = new JSONObject(decrypted);
            data = response.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            // The crypto or IO error is kept as the cause of the thrown JSONException. The
            // listener is not called on this path.
            throw (JSONException) new JSONException("Could not decrypt questions response").initCause(e);
        } catch (IOException e) {
            throw (JSONException) new JSONException("Could not decrypt questions response").initCause(e);
        }


        Log.i("YAHHAHA", "response is  : " + data);
        ArrayList<Question> questionsList = new ArrayList<>();
        ArrayList<QuestionAnalytics> questionAnalyticsList = new ArrayList<>();
        // Strict getters are used, so a missing "questions" array, or a missing "q" or "an" in any
        // entry, throws JSONException and abandons the whole result instead of skipping one entry.
        JSONArray questionList = data.getJSONArray("questions");
        for (int i = 0; i < questionList.length(); i++)
        {
            JSONObject questionJson = questionList.getJSONObject(i).getJSONObject("q");
            JSONObject questionAnalyticsJson = questionList.getJSONObject(i).getJSONObject("an");
            Question question = new Question(questionJson);
            QuestionAnalytics questionAnalytics = new QuestionAnalytics(questionAnalyticsJson);
            questionsList.add(question);
            questionAnalyticsList.add(questionAnalytics);
        }
        // The map uses a raw ArrayList value type, so consumers must cast each list back to its
        // element type. Two question entries give two lists of size two, with index i matching in
        // both.
        HashMap<String, ArrayList> responseMap = new HashMap<>();
        responseMap.put("QUESTION_ARRAY", questionsList);
        responseMap.put("QUESTION_ANALYTICS_ARRAY", questionAnalyticsList);
        listener.onSuccess(responseMap);



    }

    @Override
    public void onCookies(String rawCookies)
    {
        CallbackUtils.deliverRawString(this, rawCookies);
    }
}
