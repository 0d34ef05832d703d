/*
 * A standalone ResponseListener that parses the encrypted chapter-challenge reply into a
 * ValreRaData and passes it to a ResultCallback. It fills chapter, score, zone, status, the
 * question and timing lists, and the attempts. It does not read conclusion, remark or remaining
 * time. Decryption failures and Volley errors reach onFailure with the same fixed message.
 */
package app.network.response;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.valrera.model.ValreRaData;
import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterChallengeCallback implements ResponseListener<String>
{

    /**
     * Receives either the parsed ValreRaData or a failure message. It is set once in the
     * constructor.
     */
    public final ResultCallback listener;

    public ChapterChallengeCallback(ChapterChallengeApi repository, ResultCallback listener)
    {
        this.listener = listener;

    }


    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Some Error Occured");

    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        JSONObject data=response;


        try {
            // The reply is decrypted from "response" and must contain a "data" object. JSON parse
            // errors propagate as JSONException, while crypto and IO errors go to onFailure and
            // stop processing.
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


        ValreRaData result=new ValreRaData();
        result.chapter=data.optString("chapter");


        ArrayList<ValreRaData.Attempt> attempts=new ArrayList<>();
        JSONObject challenge=data.optJSONObject("challenge");
        // opt readers give 0 or an empty string for missing marks, zone or status.
        result.score = data.optInt("marks");
        result.zone = data.optString("zone");
        result.status = data.optInt("status");


        ArrayList<Question> questions = new ArrayList<>();
        ArrayList<QuestionAnalytics> timings = new ArrayList<>();
        ArrayList<Integer> marks=new ArrayList<>();


        // Questions and timings are filled at the same index from each entry's "q" and "an", so
        // the two lists stay aligned in length and order.
        JSONArray questionArray = challenge.optJSONArray("questions");
        for (int i = 0; i < questionArray.length(); i++) {
            questions.add(new Question(questionArray.optJSONObject(i).optJSONObject("q")));
            timings.add(new QuestionAnalytics(questionArray.optJSONObject(i).optJSONObject("an")));
            marks.add(questionArray.optJSONObject(i).optInt("marks"));
        }



        // Each "attempts" entry becomes an Attempt from its marks, zone and attempted values, in
        // server order.
        JSONArray attemptArray=data.optJSONArray("attempts");
        for(int i=0;i<attemptArray.length();i++)
        {
            JSONObject attemptJSONObject=attemptArray.optJSONObject(i);
            attempts.add(new ValreRaData.Attempt(attemptJSONObject.optInt("marks"),attemptJSONObject.optString("zone"),attemptJSONObject.optString("attempted")));
        }

        result.questions = questions;
        result.timings = timings;
        result.attempts=attempts;

        // onSuccess receives a single ValreRaData object.
        listener.onSuccess(result);

    }

    @Override
    public void onCookies(String rawCookies)
    {
        CallbackUtils.deliverRawString(this, rawCookies);
    }
}
