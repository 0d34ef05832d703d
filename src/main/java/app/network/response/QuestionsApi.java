/*
 * Sends question-related requests for the signed-in user and hands the outcome to a
 * ResultCallback. Each method builds a JSON body, posts it through
 * NetworkManager.sendAuthorizedRequest to one of three endpoints (fetchQuestions, report, or
 * updateBookmarks and updateQuestion), and answers later from the listener, not on return.
 * Responses that carry data arrive as an encrypted "response" string, which AesCipher.decrypt
 * turns into JSON whose "data" object holds the fields read. The class keeps no state, so calls
 * are independent and may be made in any order; the only ordering is inside each method, where the
 * body is complete before the request is sent.
 */
package app.network.response;

import android.content.Context;
import android.util.Log;

import app.analytics.RudderManager;
import app.content.model.Label;
import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.network.CallbackUtils;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.session.AesCipher;
import l.a.a.a.preferences.AppPreferences;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import lombok.SneakyThrows;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so every instance behaves the same and nothing is shared between requests except
 * what NetworkManager and AesCipher hold.
 */
public class QuestionsApi {

    /**
     * Builds a new object on each call rather than caching one; with no fields that costs only an
     * allocation, and the synchronized lock is held just for the constructor.
     */
    public static synchronized QuestionsApi getInstance() {
        return new QuestionsApi();
    }

    /**
     * Lombok's SneakyThrows lets the checked JSONException from JSONObject.put leave this method
     * without a throws clause, so callers are not forced to catch it even though it can still
     * propagate.
     */
    @SneakyThrows
    public void fetchQuestions(ArrayList<Integer> filtered_subject, ArrayList<Label> tag_selected, ArrayList<Integer> difficulties,
                               ArrayList<Integer> question_types, ArrayList<String> filtered_solved_exam, int questionStatus,
                               int isOldPractice, Context mContext, final ResultCallback callback) {

        // When offline, the callback fails at once and no request is built or sent.
        if (!NetworkManager.getInstance(mContext).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject postData = new JSONObject();
        // One array per filter, filled in the same order as the input lists; an empty input list
        // still sends its key with an empty array, while a null list throws on size or iteration.
        JSONArray subList = new JSONArray(), tagList = new JSONArray(), difList = new JSONArray(),
                qTypeList = new JSONArray(), solvedList = new JSONArray();

        for (int i = 0; i < filtered_subject.size(); i++) {
            subList.put(filtered_subject.get(i));
        }

        // Only each Label's label field goes on the wire; the other parts of the Label object are
        // not sent.
        for (Label label : tag_selected) tagList.put(label.label);

        for (int i = 0; i < difficulties.size(); i++) {
            difList.put(difficulties.get(i));
        }

        for (int i = 0; i < question_types.size(); i++) {
            qTypeList.put(question_types.get(i));
        }

        for (String ses_id : filtered_solved_exam) {
            solvedList.put(ses_id);
        }

        // For subjects [3, 7], no tags and questionStatus 1 the filter becomes
        // {"subList":[3,7],"tagList":[],"difList":[...],"qTypeList":[...],"solvedList":[...],"solved":1},
        // nested under "filter" in the body.
        JSONObject filter = new JSONObject();
        filter.put("subList", subList);
        filter.put("tagList", tagList);
        filter.put("difList", difList);
        filter.put("qTypeList", qTypeList);
        filter.put("solvedList", solvedList);
        filter.put("solved", questionStatus);
        postData.put("filter", filter);
        // Each fetch asks for a fixed page of 10 questions; the caller has no parameter to change
        // it.
        postData.put("limit", 10);

        // Only isOldPractice == 1 sends oldPractice false; 0 and any other value, such as 2 or -1,
        // send true.
        if (isOldPractice == 0) {
            postData.put("oldPractice", true);
        } else if (isOldPractice == 1) {
            postData.put("oldPractice", false);
        } else {
            postData.put("oldPractice", true);
        }
        Log.i("MUQQAADAR", "Old pratice" + String.valueOf(isOldPractice));


        // The request runs asynchronously; exactly one of onError or onResponse is expected to
        // answer the caller through the listener below.
        NetworkManager.getInstance(mContext).sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/fetchQuestions", (postData), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                // Every Volley error, whatever its status or cause, reaches the caller as the same
                // generic message.
                callback.onFailure("Error Occured");
            }

            @Override
            public void onResponse(JSONObject response) throws JSONException {

                try {
                    // The decrypted text must parse as JSON with a "data" object, or the
                    // JSONException escapes onResponse, which declares it, and the callback is not
                    // called from this path.
                    String decrypted = AesCipher.decrypt(response.optString("response"));
                    response = new JSONObject(decrypted).getJSONObject("data");
                    // A missing "questions" array throws, while a missing NUM_QUESTIONS_200
                    // quietly becomes 0.
                    JSONArray questions = response.getJSONArray("questions");
                    int num_questions_200 = response.optInt("NUM_QUESTIONS_200", 0);

                    ArrayList<Question> questionList = new ArrayList<>();
                    ArrayList<QuestionAnalytics> anqns = new ArrayList<>();

                    // The two lists stay parallel: index i in both comes from the same element,
                    // its "q" object becoming a Question and its "an" object a QuestionAnalytics.
                    // optJSONObject hands null to the constructor and to fromJson when a key is
                    // absent.
                    for (int i = 0; i < questions.length(); i++) {
                        questionList.add(new Question(questions.getJSONObject(i).optJSONObject("q")));
                        anqns.add(QuestionAnalytics.fromJson(questions.getJSONObject(i).optJSONObject("an")));
                        Log.i("JALWE", "Here is the question" + questions.getJSONObject(i).optJSONObject("q"));
                    }
                    // Callers read the result by these keys and cast: QUESTIONS is an ArrayList of
                    // Question, AN_QUESTIONS an ArrayList of QuestionAnalytics in the same order,
                    // and NUM_QUESTIONS_200 an Integer.
                    Map<String, Object> ans = new HashMap<>();
                    ans.put("QUESTIONS", questionList);
                    ans.put("AN_QUESTIONS", anqns);
                    ans.put("NUM_QUESTIONS_200", num_questions_200);
                    callback.onSuccess(ans);


                } catch (GeneralSecurityException e) {
                    // A decryption failure is reported with the same generic message as a network
                    // error, so callers cannot tell the two apart.
                    e.printStackTrace();
                    callback.onFailure("Error Occured");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Logs the decrypted "data" object when decryption succeeded, and the original
                // encrypted envelope when it did not, because the response variable is reassigned
                // only on success.
                Log.i("RESPONSE", response.toString());
            }

            @Override
            public void onCookies(String cookie) {
                // Cookie strings are passed through CallbackUtils.deliverRawString together with
                // this listener; the same forwarding is repeated in every request below.
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }

    /**
     * Flags a question on the server and records an analytics event. The "automatic" key is added
     * only when automatic is exactly 1; any other value leaves it out of the body.
     */
    public void reportQuestion(String questionID, Context mContext, int automatic, final ResultCallback callback) throws JSONException {
        if (!NetworkManager.getInstance(mContext).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", questionID);
        if (automatic == 1) {
            jsonObject.put("automatic", 1);
        }

        // Track question misbehaviour

        final Map<String, Object> map = new HashMap<>();

        // The event map is built from the question id and the stored username, and is tracked
        // before the request is sent, so it is recorded whether or not the report later succeeds.
        map.put("location", "Question Misbehaving");
        map.put("questionID", questionID);
        map.put("studentID", AppPreferences.getInstance(mContext).getUsername());

        // The returned instance is not kept; only the getInstance call with the context runs
        // before the static track call.
        RudderManager.getInstance(mContext);
        RudderManager.track("crawlingbugs", map);


        NetworkManager.getInstance(mContext).sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/report", (jsonObject), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Error Occured");
            }

            @Override
            public void onResponse(JSONObject response) {
                // Success is reported as true for any response that reaches here; the body is
                // neither decrypted nor inspected.
                callback.onSuccess(true);
                Log.i("RESPONSE", response.toString());
            }

            @Override
            public void onCookies(String cookie) {
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }

    /**
     * Sets the doubt mark on a question through the shared updateBookmarks endpoint, which tells
     * resources apart by the "resource" field, here "doubt".
     */
    public void updateDoubtStatus(String qid, int value, Context context, final ResultCallback callback) throws JSONException {
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", qid);
        jsonObject.put("resource", "doubt");
        jsonObject.put("value", value);
        Log.i("DOUBTCLICKED", "request : " + jsonObject);


        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/updateBookmarks", (jsonObject), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Couldn't update doubt");
            }

            @Override
            public void onResponse(JSONObject response) throws JSONException {
                try {
                    String decrypted = AesCipher.decrypt(response.optString("response"));
                    // If decryption fails the method returns after reporting failure, so onSuccess
                    // is never called on that path.
                    response = new JSONObject(decrypted).getJSONObject("data");
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    callback.onFailure("Couldn't update doubt");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A missing status becomes 0 through optInt, so the caller receives 0 rather than
                // an error.
                int status = response.optInt("status");
                Log.i("DOUBTCLICKED", "status : " + status);
                callback.onSuccess(status);
            }

            @Override
            public void onCookies(String cookie) {
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }

    /**
     * Records a submitted answer and, optionally, the time taken. The multi-select grid wins: when
     * selectedAnswers_Multi is not null, selected_option is ignored, and when it is null
     * selected_option must not be null.
     */
    public void updateQuestion(String qid, ArrayList<String> selected_option, ArrayList<ArrayList<Boolean>> selectedAnswers_Multi, int timer, Context context, final ResultCallback callback) throws JSONException {
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject postData = new JSONObject();
        postData.put("id", qid);
        if (selectedAnswers_Multi != null) {
            JSONArray selected = new JSONArray();

            // The nested booleans keep their shape, so [[true,false],[false,true]] is sent as a
            // JSON array of two two-element arrays.
            for (int i = 0; i < selectedAnswers_Multi.size(); i++) {
                JSONArray x = new JSONArray();
                for (int j = 0; j < selectedAnswers_Multi.get(i).size(); j++)
                    x.put(selectedAnswers_Multi.get(i).get(j));
                selected.put(x);
            }
            postData.put("selectedAnswer", selected);
        } else {
            // Single-answer mode sends the option strings in list order as a flat array; an empty
            // list sends an empty array.
            JSONArray array = new JSONArray();
            for (int i = 0; i < selected_option.size(); i++) {
                array.put(selected_option.get(i));
            }
            postData.put("selectedAnswer", array);
        }

        // -1 means "no time recorded" and leaves the timer key out; 0 and every other value are
        // sent.
        if (timer != -1) {
            postData.put("timer", timer);
        }

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/updateQuestion", (postData), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Error Occured");
            }

            @Override
            public void onResponse(JSONObject response) throws JSONException {
                try {
                    String decrypted = AesCipher.decrypt(response.optString("response"));
                    response = new JSONObject(decrypted).getJSONObject("data");
                    Log.i("MUQQAADAR", "update questions " + response);
                    // optBoolean gives false and optInt gives 0 when the keys are missing, so a
                    // response without them still reaches onSuccess.
                    Boolean status = response.optBoolean("status");
                    int num_questions_200 = response.optInt("NUM_QUESTIONS_200");

                    // Callers read STATUS as a Boolean and NUM_QUESTIONS_200 as an Integer from
                    // this map.
                    Map<String, Object> ans = new HashMap<>();
                    ans.put("NUM_QUESTIONS_200", num_questions_200);
                    ans.put("STATUS", status);

                    callback.onSuccess(ans);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    callback.onFailure("Error Occured");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("RESPONSE", response.toString());
            }

            @Override
            public void onCookies(String cookie) {
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }

    /**
     * Submits an answer inside a DPP set. The body is encoded exactly as in updateQuestion,
     * without a timer and with the extra dppID key.
     */
    public void updateQuestionDpp(String qid, ArrayList<String> selected_option, ArrayList<ArrayList<Boolean>> selectedAnswers_Multi, String dpp,
                                  Context context, final ResultCallback callback) throws JSONException {
        NetworkManager.getInstance(context).isNetworkAvailable();
        Log.i("FIRINGTIMERONDPP", "updateQuestionDPP called from QuestionsAPI");

        JSONObject postData = new JSONObject();
        postData.put("id", qid);

        if (selectedAnswers_Multi != null) {
            JSONArray selected = new JSONArray();

            for (int i = 0; i < selectedAnswers_Multi.size(); i++) {
                JSONArray x = new JSONArray();
                for (int j = 0; j < selectedAnswers_Multi.get(i).size(); j++)
                    x.put(selectedAnswers_Multi.get(i).get(j));
                selected.put(x);
            }
            postData.put("selectedAnswer", selected);
        } else {
            JSONArray array = new JSONArray();
            for (int i = 0; i < selected_option.size(); i++) {
                array.put(selected_option.get(i));
            }
            postData.put("selectedAnswer", array);
        }
        // The same updateQuestion endpoint is used; dppID is the only key that differs from a
        // plain answer update.
        postData.put("dppID", dpp);
        Log.i("LETITHAPPEN", "DPP : " + postData.toString());
        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/updateQuestion", (postData), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Error Occured");
            }

            @Override
            public void onResponse(JSONObject response) throws JSONException {
                try {
                    String decrypted = AesCipher.decrypt(response.optString("response"));
                    response = new JSONObject(decrypted).getJSONObject("data");
                    // Unlike updateQuestion, the success value here is the bare Boolean status,
                    // not a map.
                    Boolean status = response.optBoolean("status");
                    callback.onSuccess(status);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    callback.onFailure("Error Occured");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("RESPONSE", response.toString());
            }

            @Override
            public void onCookies(String cookie) {
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }

    /**
     * Submits an answer for a deadly question, with the same answer encoding as updateQuestion
     * plus the deadlyID key.
     */
    public void updateDeadlyQuestion(String qid, ArrayList<String> selected_option, ArrayList<ArrayList<Boolean>> selectedAnswers_Multi, String deadlyHash,
                                     Context context, final ResultCallback callback) throws JSONException {
        NetworkManager.getInstance(context).isNetworkAvailable();

        JSONObject postData = new JSONObject();
        postData.put("id", qid);

        if (selectedAnswers_Multi != null) {
            JSONArray selected = new JSONArray();

            for (int i = 0; i < selectedAnswers_Multi.size(); i++) {
                JSONArray x = new JSONArray();
                for (int j = 0; j < selectedAnswers_Multi.get(i).size(); j++)
                    x.put(selectedAnswers_Multi.get(i).get(j));
                selected.put(x);
            }
            postData.put("selectedAnswer", selected);
        } else {
            JSONArray array = new JSONArray();
            for (int i = 0; i < selected_option.size(); i++) {
                array.put(selected_option.get(i));
            }
            postData.put("selectedAnswer", array);
        }
        // deadlyHash travels as deadlyID on the shared updateQuestion endpoint.
        postData.put("deadlyID", deadlyHash);
        Log.i("LETITHAPPEN", "DPP : " + postData.toString());
        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/updateQuestion", (postData), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Error Occured");
            }

            @Override
            public void onResponse(JSONObject response) throws JSONException {
                try {
                    String decrypted = AesCipher.decrypt(response.optString("response"));
                    response = new JSONObject(decrypted).getJSONObject("data");
                    // A missing status becomes false and is still delivered through onSuccess.
                    Boolean status = response.optBoolean("status");
                    callback.onSuccess(status);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    callback.onFailure("Error Occured");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("RESPONSE", response.toString());
            }

            @Override
            public void onCookies(String cookie) {
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }

    /**
     * Sends only the time spent on a DPP question, with no selectedAnswer key, to the
     * updateQuestion endpoint.
     */
    public void updateQuestionTimeTakenDpp(String qid, int timer, String dpp, Context context, final ResultCallback callback) throws JSONException {
        NetworkManager.getInstance(context).isNetworkAvailable();

        JSONObject postData = new JSONObject();
        postData.put("timer", timer);
        postData.put("id", qid);
        postData.put("dppID", dpp);
        Log.i("FIRINGTIMERONDPP", "updateQuestionTimeTakenDPP called from QuestionsAPI");
        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/updateQuestion", (postData), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Error Occured");
            }

            @Override
            public void onResponse(JSONObject response) {
                // Any response counts as success and yields true without the body being read.
                callback.onSuccess(true);
                Log.i("RESPONSE", response.toString());
            }

            @Override
            public void onCookies(String cookie) {
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }

    /**
     * Posts the timer and deadlyID for a deadly question without any answer data, and reports true
     * on any response.
     */
    public void solveDeadlyQuestion(String qid, int timer, String deadlyHash, Context context, final ResultCallback callback) throws JSONException {
        NetworkManager.getInstance(context).isNetworkAvailable();

        JSONObject postData = new JSONObject();
        postData.put("timer", timer);
        postData.put("id", qid);
        postData.put("deadlyID", deadlyHash);
        // The full body, including the id and deadlyID, is written to the log before sending.
        Log.i("SOLVINGDEADLYQUESTION", postData.toString());
        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/updateQuestion", (postData), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Error Occured");
            }

            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(true);
                Log.i("RESPONSE", response.toString());
            }

            @Override
            public void onCookies(String cookie) {
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }

    /**
     * Saves free-text remarks for a question through updateBookmarks with resource "remarks".
     */
    public void updateRemarks(String qid, String remarks, Context context, final ResultCallback callback) throws JSONException {

        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", qid);
        jsonObject.put("resource", "remarks");
        // The remark text goes in "value", the same key that the doubt and star updates use for
        // their integers.
        jsonObject.put("value", remarks);

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/updateBookmarks", (jsonObject), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                // The failure text is the same one the doubt update uses, so callers see an
                // identical message for remarks.
                callback.onFailure("Couldn't update doubt");
            }

            @Override
            public void onResponse(JSONObject response) throws JSONException {
                try {
                    String decrypted = AesCipher.decrypt(response.optString("response"));
                    response = new JSONObject(decrypted).getJSONObject("data");
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    callback.onFailure("Couldn't update doubt");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Status is read here as a String, while the doubt and star updates read it as an
                // int, so the callback's value type depends on the method.
                String value = response.optString("status");
                callback.onSuccess(value);
            }

            @Override
            public void onCookies(String cookie) {
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }

    /**
     * Sets the star mark on a question through updateBookmarks with resource "star" and an integer
     * value.
     */
    public void updateStar(String qid, int value, Context context, final ResultCallback callback) throws JSONException {
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", qid);
        jsonObject.put("resource", "star");
        jsonObject.put("value", value);

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/updateBookmarks", (jsonObject), new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Couldn't update doubt");
            }

            @Override
            public void onResponse(JSONObject response) throws JSONException {
                try {
                    String decrypted = AesCipher.decrypt(response.optString("response"));
                    response = new JSONObject(decrypted).getJSONObject("data");
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    callback.onFailure("Couldn't update doubt");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A missing status becomes 0 through optInt, as in the doubt update.
                int status = response.optInt("status");
                callback.onSuccess(status);
            }

            @Override
            public void onCookies(String cookie) {
                CallbackUtils.deliverRawString(this, cookie);
            }
        });
    }
}
