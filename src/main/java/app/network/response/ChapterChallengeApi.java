/*
 * Requests a chapter challenge from the server and turns the encrypted reply into one ValreRaData
 * object for a ResultCallback. fetchChapterChallenge checks connectivity, then posts an authorized
 * JSON body holding the chapter and the reattempt flag. The anonymous listener decrypts the
 * "response" field and takes its "data" object. It then copies the scalar fields, builds
 * index-aligned question and timing lists plus an attempt list, and calls onSuccess. Offline
 * state, decryption failures and Volley errors each end in onFailure with a short text message.
 */
package app.network.response;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.valrera.model.ValreRaData;
import app.network.CallbackUtils;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterChallengeApi
{
    /**
     * Each call builds a new instance. The class has no fields, so every instance behaves the
     * same, and synchronized only guards that construction.
     */
    public static synchronized ChapterChallengeApi getInstance()
    {
        return new ChapterChallengeApi();
    }

    /**
     * body.put can throw JSONException, which leaves this method before any request is sent.
     * org.json drops a key whose value is null, so a null reattempt or chapter is simply absent
     * from the body.
     */
    public void fetchChapterChallenge(String chapter,Boolean reattempt,Context context,ResultCallback callback) throws JSONException {

        // When the device is offline, nothing is sent and the callback receives "Internet is not
        // available" right away.
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject body = new JSONObject();
        body.put("reattempt", reattempt);
        body.put("chapter",chapter);

        NetworkManager.getInstance(context)
                .sendAuthorizedRequest(Request.Method.POST, ApiEndpoints.CHAPTER_CHALLENGE, body,
                        new ResponseListener<String>() {
                            @Override
                            public void onResponse(JSONObject response) throws JSONException
                            {
                                // The raw envelope is only a placeholder here. It is replaced by
                                // the decrypted "data" object, and both decryption catch blocks
                                // return before it is read.
                                JSONObject data=response;

                                try {
                                    // The server payload is encrypted under "response". The
                                    // decrypted text must parse as a JSON object that contains a
                                    // "data" object; a JSONException from either step propagates
                                    // out of onResponse instead of reaching onFailure.
                                    String decrypted = AesCipher.decrypt(response.optString("response"));
                                    JSONObject responseJson=new JSONObject(decrypted);
                                    data=responseJson.getJSONObject("data");
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                    callback.onFailure("Some Error Occured");
                                    return;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    callback.onFailure("Some Error Occured");
                                    return;
                                }


                                // Scalar fields use opt readers, so a missing key gives an empty
                                // string or 0 rather than an exception.
                                ValreRaData result=new ValreRaData();
                                result.chapter=data.optString("chapter");
                                result.conclusion=data.optString("conclusion");


                                JSONObject challenge=data.optJSONObject("challenge");
                                result.score = data.optInt("marks");
                                result.zone = data.optString("zone");
                                result.status = data.optInt("status");

                                // The server's "chapter-mock-test-id" value is stored in the
                                // remark field.
                                result.remark = data.optString("chapter-mock-test-id");

                                ArrayList<Question> questions = new ArrayList<>();
                                ArrayList<QuestionAnalytics> timings = new ArrayList<>();
                                ArrayList<Integer> marks=new ArrayList<>();
                                ArrayList<ValreRaData.Attempt> attempts=new ArrayList<>();


                                // Each entry of challenge.questions adds one Question built from
                                // "q" and one QuestionAnalytics built from "an", so
                                // questions.get(i) and timings.get(i) describe the same item. For
                                // example, three entries give two lists of size three in server
                                // order.
                                JSONArray questionArray = challenge.optJSONArray("questions");
                                for (int i = 0; i < questionArray.length(); i++) {
                                    questions.add(new Question(questionArray.optJSONObject(i).optJSONObject("q")));
                                    timings.add(new QuestionAnalytics(questionArray.optJSONObject(i).optJSONObject("an")));
                                    marks.add(questionArray.optJSONObject(i).optInt("marks"));
                                }

                                // Attempts are optional. A missing or empty "attempts" array
                                // leaves result.attempts as an empty list, not null.
                                JSONArray attemptArray=data.optJSONArray("attempts");
                                if (attemptArray != null) {
                                    if (attemptArray.length() > 0) {
                                        for (int i = 0; i < attemptArray.length(); i++) {
                                            JSONObject attemptJSONObject = attemptArray.optJSONObject(i);
                                            // Each Attempt is built from the entry's marks, zone
                                            // and attempted values and keeps the server's order.
                                            attempts.add(new ValreRaData.Attempt(attemptJSONObject.optInt("marks"), attemptJSONObject.optString("zone"), attemptJSONObject.optString("attempted")));
                                        }
                                    }
                                }

                                result.questions = questions;
                                result.timings = timings;
                                result.attempts=attempts;
                                // remaining_time is 0 when the key is absent.
                                result.remainingTime = data.optInt("remaining_time");
                                Log.i("AACHHASINA",result.toString());
                                callback.onSuccess(result);
                            }

                            // HTTP and transport errors from Volley all produce the same fixed
                            // message. The VolleyError detail is not passed on.
                            @Override
                            public void onError(VolleyError error)
                            {
                                callback.onFailure("Some Error Occured");

                            }

                            // Raw cookie text is handed to CallbackUtils.deliverRawString together
                            // with this listener.
                            @Override
                            public void onCookies(String rawCookies)
                            {
                                CallbackUtils.deliverRawString(this, rawCookies);
                            }
                        });
    }

}
