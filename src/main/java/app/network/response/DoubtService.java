/*
 * Issues doubt, referral, user-info and blog requests through NetworkManager, pairing each with a
 * ResponseListener that turns the reply into ResultCallback events. postDoubt builds a multipart
 * AuthorizedJsonRequest with an image path and a subject and adds it to the queue directly. The
 * other methods use sendJsonRequest or sendAuthorizedRequest and leave parsing to UserInfoHandler
 * or BlogResponseHandler. The class has no fields, so no state carries over between calls.
 */
package app.network.response;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.AuthorizedJsonRequest;
import app.network.NetworkManager;
import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import l.a.a.a.preferences.AppPreferences;
import app.doubt.solver.DoubtFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoubtService {

    /**
     * Returns a new DoubtService instance.
     */
    public static synchronized DoubtService getInstance() {
        // Each call builds a new instance, and nothing is cached.
        return new DoubtService();
    }

    // Make a network call and ask a doubt on server
    public void postDoubt(String ImagePath, int subject, final Context context, final ResultCallback callback) throws JSONException {
        // With no network, the callback fails at once with "Internet is not available" and no
        // request is built.
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }
        Log.i("HAHHAAA", "in askdoubt");
        NetworkManager networkManager = NetworkManager.getInstance(context);

        // Send an Authorized request with Params:
        // 1. URL
        // 2. Image File Path and Subject
        // 3. CallBACK


        String URL = ApiEndpoints.doubtUrl;

        // Expects data.questions to be an array whose entries hold a question under q and its
        // analytics under an. Entries are read in order, so both lists stay index-aligned.
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                JSONObject questionsObj = response.getJSONObject("data");
                Log.i("HAATHI", "Questions back" + questionsObj);
                JSONArray jsonArray = questionsObj.getJSONArray("questions");
                ArrayList<Question> questionArrayList = new ArrayList<>();
                ArrayList<QuestionAnalytics> analyticsArrayList = new ArrayList<>();
                for(int i = 0 ;i<jsonArray.length();i++){
                    Question question = new Question(jsonArray.getJSONObject(i).optJSONObject("q"));
                    QuestionAnalytics questionAnalytics = QuestionAnalytics.fromJson(jsonArray.getJSONObject(i).optJSONObject("an"));
                    questionArrayList.add(question);
                    analyticsArrayList.add(questionAnalytics);
                }
                // Both lists go back in one map under QUESTIONS and AN_QUESTIONS. An empty
                // questions array yields two empty lists.
                HashMap<String, Object> payload = new HashMap<>();
                payload.put("QUESTIONS",questionArrayList);
                payload.put("AN_QUESTIONS",analyticsArrayList);
                callback.onSuccess(payload);
            }

            @Override
            public void onError(VolleyError error) {
                Log.i("HAATHI", "error : " + error.toString());
                callback.onFailure(error.toString());
            }

            @Override
            public void onCookies(String cookies) {
                CallbackUtils.deliverRawString(this, cookies);
            }
        };

        // A successful reply goes through NetworkManager.deliverStringResponse to the listener
        // above, and failures go straight to its onError.
        AuthorizedJsonRequest request = new AuthorizedJsonRequest(networkManager, 1, "https://doubtsolver.example/app/users/uploadDoubt",
                response -> NetworkManager.deliverStringResponse(listener, response),
                listener::onError);

        // The subject is sent as a string in textParams, and the image is sent by its path in
        // fileParams.
        request.textParams.put("subject", new e.c.c.q.c.a("text/plain", String.valueOf(subject)));
        request.fileParams.put("image", ImagePath);
        Log.i("HAHHAAA", "request added to queue" + request.toString() + " :  : " + request.textParams+" : "+request.fileParams);

        // Adding the request to the queue starts the upload; the method returns before any reply
        // arrives.
        networkManager.requestQueue.add(request);
    }

    /**
     * Collects install-referrer values stored in AppPreferences, plus the user id, into a JSON
     * body. Missing string entries fall back to empty strings. The two times are longs sent in
     * string form, so missing ones go out as "0".
     */
    public void sendReferrerDetails(Context context, final ResultCallback callback) throws JSONException {
        NetworkManager.getInstance(context).isNetworkAvailable();
        JSONObject sendReferrerJson = new JSONObject();
        sendReferrerJson.put("REFERRER_URL",AppPreferences.getInstance(context).preferences.getString("installReferralLink", ""));
        sendReferrerJson.put("REFERRER_CLICK_TIME",String.valueOf(AppPreferences.getInstance(context).preferences.getLong("installReferralClickTime", 0L)));
        sendReferrerJson.put("REFERRER_INSTALL_TIME",String.valueOf(AppPreferences.getInstance(context).preferences.getLong("installReferralInstalltime", 0L)));
        sendReferrerJson.put("studentId",AppPreferences.getInstance(context).preferences.getString("userID", ""));

        Log.i("REFERRERLINKA", sendReferrerJson.toString());

        // Replies and errors from this request are only written to the log.
        NetworkManager.getInstance(context).sendJsonRequest(1,  ApiEndpoints.referrerDetailsUrl, sendReferrerJson, new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                Log.i("REFERRERLINKA", "In Error"+error.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.i("REFERRERLINKA", "In response"+response.toString());
            }

            @Override
            public void onCookies(String rawResponse) {
                CallbackUtils.deliverRawString(this, rawResponse);
            }
        });

    }

    /**
     * Fetches the user's info. UserInfoHandler stores it and reports FREE_TIER_EXCEEDED.
     */
    public void isFreeUser(Context context, final ResultCallback callback) throws JSONException {
        // An empty JSON body is sent; the handler is given the context so it can store the
        // returned profile.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.baseUrl + "userInfo", new JSONObject(), new UserInfoHandler(this, callback, context));
    }

    /**
     * Fetches the blog list. BlogResponseHandler passes it on as an ArrayList of Blog.
     */
    public void loadBlogFromHandler(Context context, final ResultCallback callback) throws JSONException {
        NetworkManager.getInstance(context).sendJsonRequest(1, ApiEndpoints.BLOGS, new JSONObject(), new BlogResponseHandler(this, callback));
    }

}
