/*
 * Reads a reported-questions reply that is used as plain JSON, without decryption. It turns each
 * element of data.list into a Question and delivers the ArrayList to a ResultCallback. Volley
 * errors send a fixed failure message.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import app.content.model.Question;
import app.network.CallbackUtils;
import app.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportedQuestionsCallback implements ResponseListener<String>
{

    /**
     * Receives the reported question list or a failure message.
     */
    public final ResultCallback listener;

    public ReportedQuestionsCallback(QuestionsApi repository, ResultCallback listener) {
        this.listener = listener;

    }


    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Some Error Occured");
    }

    @Override
    public void onResponse(JSONObject responseJson) throws JSONException
    {

        // getJSONObject and getJSONArray throw JSONException when "data" or "list" is missing. The
        // listener is not called in that case.
        JSONObject result = responseJson.getJSONObject("data");
        JSONArray resultArray = result.getJSONArray("list");
        ArrayList<Question> questionArrayList = new ArrayList<>();

        // Each element must be a JSON object, or getJSONObject throws. Questions keep the server's
        // order.
        for(int i=0;i<resultArray.length();i++)
        {
            Question question=new Question(resultArray.getJSONObject(i));
            questionArrayList.add(question);
            Log.i("REPORTEDQUESTION",question.toString());
        }

        listener.onSuccess(questionArrayList);



    }

    @Override
    public void onCookies(String rawCookies)
    {
        CallbackUtils.deliverRawString(this, rawCookies);
    }
}
