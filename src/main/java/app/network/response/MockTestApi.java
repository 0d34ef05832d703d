/*
 * Groups the client calls for mock tests: request methods build a JSON payload, send it through
 * NetworkManager's authorized request, and in the listener decrypt the "response" field with
 * AesCipher and unwrap "data" before mapping it into model objects for a ResultCallback. Only
 * fetchPreviousPapers and fetchMockTestResult stop early with "Internet is not available" when
 * offline. handleMockTestsResponse is the static parser used by MockTestFetchCallback and
 * MockTestListCallback. It turns one test and its analytics into a map keyed "MOCK_TEST" and
 * "MOCK_TEST_ANALYTIC". The class holds no fields, so separate instances behave the same.
 */
package app.network.response;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.session.AesCipher;
import app.test.model.LeanTest;
import app.test.model.MockTest;
import app.test.model.MockTestAnalytic;
import app.test.model.MockTestQuestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockTestApi {

    /**
     * A new object is built on every call rather than a cached one; because the class has no
     * state, callers cannot observe the difference, and synchronized only serializes construction.
     */
    public static synchronized MockTestApi getInstance() {
        return new MockTestApi();
    }

    /**
     * Posts the requested tab names and splits the decrypted reply into four LeanTest lists stored
     * under "JEE_MAIN_FULL_MOCK_TESTS", "JEE_MAIN_CHAPTER_TESTS", "CUSTOM_TESTS" and
     * "PREVIOUS_PAPERS" in one map.
     */
    public void fetchPreviousPapers(ArrayList<String> tabs, Context context, final ResultCallback callback) throws JSONException {

        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        // Produces a body like {"tabs":["a","b"]} with tabs in list order; an empty list sends an
        // empty array.
        JSONObject payload = new JSONObject();
        JSONArray arr= new JSONArray();
        for(String tab : tabs)
            arr.put(tab);
        payload.put("tabs",arr);

        NetworkManager.getInstance(context).sendAuthorizedRequest(Request.Method.POST, ApiEndpoints.previousPapersUrl, payload, new ResponseListener<String>() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {
                // Starting from the raw envelope means that if decryption throws, the exception is
                // only printed and the parsing below runs on the undecrypted object.
                JSONObject response = jsonObject;
                try {
                    String decryptedStr = AesCipher.decrypt(jsonObject.optString("response"));
                    JSONObject obj = new JSONObject(decryptedStr);
                    response = obj.getJSONObject("data");
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Map<String,Object> result = new HashMap<>();
                Log.i("PREVIOUSPAPPAPA", response.toString());
                //Parse JeeMain Tests
                ArrayList<LeanTest> jeeMainTest = new ArrayList<>();
                // A missing "mockTests" key leaves the list empty, and the empty list is still
                // stored under its key, so a completed parse puts all four keys in the map.
                JSONArray jeeMainTestArr = response.optJSONArray("mockTests");
                if(jeeMainTestArr != null) {
                    for (int i = 0; i < jeeMainTestArr.length(); i++) {
                        // Each entry must contain both a "test" and an "an" object, or
                        // getJSONObject throws; fields missing inside them fall back to "" or 0
                        // through the opt calls.
                        JSONObject testObj = jeeMainTestArr.getJSONObject(i).getJSONObject("test");
                        JSONObject analzyticsObj = jeeMainTestArr.getJSONObject(i).getJSONObject("an");

                        // The first ten arguments come from the test object and the last three
                        // from its analytics: its id, start time and status.
                        jeeMainTest.add(new LeanTest(testObj.optString("_id"), testObj.optInt("serial"),
                                testObj.optInt("duration"), testObj.optString("name"), testObj.optInt("maxMarks"),
                                testObj.optInt("counter"), testObj.optInt("taken"), testObj.optInt("type"),
                                testObj.optJSONArray("subject"), testObj.optInt("questionsLength"), analzyticsObj.optString("_id"),
                                analzyticsObj.optLong("started"), analzyticsObj.optInt("status")));
                    }
                }
                result.put("JEE_MAIN_FULL_MOCK_TESTS", jeeMainTest);

                //Parse Chapter Tests
                ArrayList<LeanTest> chapterTests = new ArrayList<>();
                // Chapter tests have the same entry shape as mock tests and are parsed the same
                // way.
                JSONArray chapterTestArr = response.optJSONArray("chapterTests");
                if(chapterTestArr != null) {
                    for (int i = 0; i < chapterTestArr.length(); i++) {
                        JSONObject testObj = chapterTestArr.getJSONObject(i).getJSONObject("test");
                        JSONObject analzyticsObj = chapterTestArr.getJSONObject(i).getJSONObject("an");

                        chapterTests.add(new LeanTest(testObj.optString("_id"), testObj.optInt("serial"),
                                testObj.optInt("duration"), testObj.optString("name"), testObj.optInt("maxMarks"),
                                testObj.optInt("counter"), testObj.optInt("taken"), testObj.optInt("type"),
                                testObj.optJSONArray("subject"), testObj.optInt("questionsLength"), analzyticsObj.optString("_id"),
                                analzyticsObj.optLong("started"), analzyticsObj.optInt("status")));
                    }
                }
                result.put("JEE_MAIN_CHAPTER_TESTS", chapterTests);

                //Parse Custom Tests
                ArrayList<LeanTest> customTests = new ArrayList<>();
                // Custom tests use the same "test" plus "an" entry shape.
                JSONArray customTestArr = response.optJSONArray("customTests");
                if(customTestArr != null) {
                    for (int i = 0; i < customTestArr.length(); i++) {
                        JSONObject testObj = customTestArr.getJSONObject(i).getJSONObject("test");
                        JSONObject analzyticsObj = customTestArr.getJSONObject(i).getJSONObject("an");

                        customTests.add(new LeanTest(testObj.optString("_id"), testObj.optInt("serial"),
                                testObj.optInt("duration"), testObj.optString("name"), testObj.optInt("maxMarks"),
                                testObj.optInt("counter"), testObj.optInt("taken"), testObj.optInt("type"),
                                testObj.optJSONArray("subject"), testObj.optInt("questionsLength"), analzyticsObj.optString("_id"),
                                analzyticsObj.optLong("started"), analzyticsObj.optInt("status")));
                    }
                }
                result.put("CUSTOM_TESTS", customTests);

                // Previous papers are nested as tab, then years, then papers; every paper from
                // every year of the accepted tabs is flattened into one list in that nesting
                // order.
                JSONArray previousTestArr = response.optJSONArray("previousTests");
                ArrayList<LeanTest> previousPapers = new ArrayList<>();
                if(previousTestArr != null) {
                    for (int i = 0; i < previousTestArr.length(); i++) {
                        JSONObject obj = previousTestArr.optJSONObject(i);
                        // Only tabs named exactly "JEE Main" or "JEE Advanced" are kept; for
                        // example a tab "Other" is skipped whole. get throws JSONException if an
                        // entry has no "tab" key.
                        if (!obj.get("tab").equals("JEE Main") && !obj.get("tab").equals("JEE Advanced")) {
                            continue;
                        }

                        JSONArray yearsArr = obj.optJSONArray("years");

                        for (int j = 0; j < yearsArr.length(); j++) {
                            JSONArray papersArr = yearsArr.getJSONObject(j).optJSONArray("papers");
                            for (int k =0; k < papersArr.length(); k++) {
                                Log.i("DINDHHDIHD", k + ":::" + papersArr.getJSONObject(k));
                                JSONObject paperObj = papersArr.getJSONObject(k);
                                JSONObject testObj = paperObj.getJSONObject("test");
                                JSONObject analzyticsObj = paperObj.optJSONObject("an");
                                previousPapers.add(new LeanTest(testObj.optString("_id"), testObj.optInt("serial"),
                                        testObj.optInt("duration"), testObj.optString("name"), testObj.optInt("maxMarks"),
                                        testObj.optInt("counter"), testObj.optInt("taken"), testObj.optInt("type"),
                                        testObj.optJSONArray("subject"), testObj.optInt("questionsLength"), analzyticsObj.optString("_id"),
                                        analzyticsObj.optLong("started"), analzyticsObj.optInt("status")));
                            }
                        }
                    }
                }

                result.put("PREVIOUS_PAPERS", previousPapers);

                // onSuccess receives the map of lists, so callers cast each value back to
                // ArrayList<LeanTest>.
                callback.onSuccess(result);
            }

            @Override
            public void onError(VolleyError error) {
                // Every Volley failure is reported with the same generic message; the error detail
                // is not passed on.
                callback.onFailure("Error Occured");
            }
        });
    }

    /**
     * Posts {"id": id} to the submit endpoint and builds a MockTest plus its MockTestAnalytic from
     * the reply. Unlike handleMockTestsResponse, it leaves test.label unset and pairs question
     * analytics with questions by position.
     */
    public void fetchMockTestResult(String id, final Context context, final ResultCallback callback) throws JSONException {

        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }
        Log.i("CUSTOMTESTABRA", "submitMockTest Custom Test API coming in , " +  id);

        JSONObject payment = new JSONObject();
        payment.put("id", id);

        NetworkManager.getInstance(context).sendAuthorizedRequest(Request.Method.POST, ApiEndpoints.submitMockTestUrl, payment, new ResponseListener<String>() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {
                Log.i("CUSTOMTESTABRA", "submitMockTest Result coming in");
                JSONObject response = jsonObject;
                try {
                    String decryptedStr = AesCipher.decrypt(jsonObject.optString("response"));
                    JSONObject obj = new JSONObject(decryptedStr);
                    response = obj.getJSONObject("data");
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("CUSTOMTESTABRA", response.toString());
                Map<String,Object> result = new HashMap<>();
                // When the decrypted data has "error" set to true, the server message goes to
                // onFailure and no result map is delivered.
                if(response.optBoolean("error")) {
                    callback.onFailure(response.optString("message"));
                    return;
                }

                JSONObject testObj = response.optJSONObject("test");
                String questionId = testObj.optString("_id");
                int serial = testObj.optInt("serial");
                int duration = testObj.optInt("duration");
                String name = testObj.optString("name");
                int maxMarks = testObj.optInt("maxMarks");
                int counter = testObj.optInt("counter");
                int type = testObj.optInt("type");
                int price = testObj.optInt("price");

                JSONArray chapterArr = testObj.optJSONArray("chapter");
                JSONArray subjectArr = testObj.optJSONArray("subject");

                ArrayList<String> chapter = new ArrayList<>();
                ArrayList<Integer> subject = new ArrayList<>();

                // Chapter and subject arrays are optional and become empty lists when absent;
                // subjects are read as ints, so a non-numeric entry becomes 0.
                if(chapterArr!=null)
                    for (int i=0;i<chapterArr.length();i++) {
                        chapter.add(chapterArr.optString(i));
                    }
                if(subjectArr!=null)
                    for (int i=0;i<subjectArr.length();i++) {
                        subject.add(subjectArr.optInt(i));
                    }

                JSONArray questionsArr = testObj.optJSONArray("questions");
                ArrayList<MockTestQuestion> questions = new ArrayList<>();
                // Each question entry carries its marks, its negative marking and the full
                // question object under the key "id".
                for(int i=0; i< questionsArr.length(); i++) {
                    JSONObject questionObj = questionsArr.optJSONObject(i);

                    int marks = questionObj.optInt("marks");
                    int negative = questionObj.optInt("negative");
                    Question question = new Question(questionObj.optJSONObject("id"));
                    questions.add(new MockTestQuestion(question, marks, negative));

                }
                MockTest test = new MockTest(name,questions,type,duration,chapter,subject,maxMarks,counter,serial,price);



                JSONObject analyticsObject = response.optJSONObject("an");
                ArrayList<QuestionAnalytics> questionAnalytics = new ArrayList<>();
                Log.i("BIMARI", "testnanalyticJSONObject : " + analyticsObject);

                String testId = analyticsObject.optString("_id");
                // The value read from "timeSpent" is passed as the second MockTestAnalytic
                // constructor argument.
                int set = analyticsObject.optInt("timeSpent");
                int marks = analyticsObject.optInt("marks");
                int remainingTime = analyticsObject.optInt("remaining_time");
                long started = analyticsObject.optLong("started");
                int status = analyticsObject.optInt("status");

                JSONArray qArr = analyticsObject.optJSONArray("questions");

                // The loop bound is the number of questions, so the analytics list always matches
                // the question list in length. Analytics entry i is paired with question i. When
                // the analytics object has no "questions" array, every question gets a default
                // QuestionAnalytics.
                for(int i=0;  i<questionsArr.length(); i++) {
                    if(qArr == null)
                        questionAnalytics.add(new QuestionAnalytics());
                    else {
                        JSONObject obj = qArr.optJSONObject(i);
                        questionAnalytics.add(new QuestionAnalytics(obj));
                    }

                }

                MockTestAnalytic mockTestAnalytic = new MockTestAnalytic(testId, set, marks, started, remainingTime, status, questionAnalytics);

                // Both objects are returned in one map under the same keys handleMockTestsResponse
                // uses, so consumers can read either path alike.
                result.put("MOCK_TEST", test);
                result.put("MOCK_TEST_ANALYTIC", mockTestAnalytic);

                callback.onSuccess(result);
            }

            @Override
            public void onError(VolleyError error) {
                Log.i("CUSTOMTESTABRA", "API EWrror" + error.getMessage());
                callback.onFailure("Error Occured");
            }
        });
    }

    /**
     * Sends a question's selected answer. A null matissAnswer sends the flat string list;
     * otherwise the boolean grid is sent as nested arrays. For example [[true,false],[false,true]]
     * becomes "selectedAnswer":[[true,false],[false,true]].
     */
    public void updateSelectedAnswer(String id, ArrayList<String> answer, ArrayList<ArrayList<Boolean>> matissAnswer, String testId, int set,  Context context, final ResultCallback callback) throws JSONException {


        NetworkManager.getInstance(context).isNetworkAvailable();

        JSONObject payment = new JSONObject();
        payment.put("id",id);

        if(matissAnswer == null) {
            JSONArray arr = new JSONArray();

            // String answers are copied in index order, so position in the list stays meaningful
            // to the server.
            for (int i = 0; i < answer.size(); i++) {
                arr.put(answer.get(i));
            }

            payment.put("selectedAnswer", arr);
        }
        else {
            JSONArray arr = new JSONArray();
            // Rows and columns keep their order, and rows of different lengths stay ragged in the
            // JSON.
            for(int row =0; row < matissAnswer.size(); row++) {
                ArrayList<Boolean> rowArray = matissAnswer.get(row);
                JSONArray arrInner = new JSONArray();
                for(int col = 0; col < rowArray.size(); col++) {
                    arrInner.put(rowArray.get(col));
                }
                arr.put(arrInner);
            }
            payment.put("selectedAnswer", arr);
        }

        // The caller's set value is sent under the key "flag".
        payment.put("testID", testId);
        payment.put("flag", set);
        Log.i("LETITHAPPEN", "Test : "  + payment.toString());
        NetworkManager.getInstance(context).sendAuthorizedRequest(Request.Method.POST, ApiEndpoints.updateQuestionUrl, payment, new ResponseListener<String>() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {

                JSONObject response = jsonObject;
                try {
                    String encryptedData = jsonObject.optString("response");
                    String decryptedStr = AesCipher.decrypt(encryptedData);
                    response = new JSONObject(decryptedStr);
                    response = response.getJSONObject("data");
                    Log.i("RESPONSE", response.toString());
                    // onSuccess receives the Boolean "status" from the decrypted data, which is
                    // false when the key is absent.
                    callback.onSuccess(response.optBoolean("status"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("RESPONSE", response.toString());
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Error Occured");
            }
        });
    }

    /**
     * Posts the timer value for a question to the same update endpoint as answers, tagged with the
     * test id and flag.
     */
    public void updateTimer(String id, int timer, String testId, int set,  Context context, final ResultCallback callback) throws JSONException {


        NetworkManager.getInstance(context).isNetworkAvailable();

        JSONObject payment = new JSONObject();
        payment.put("timer",timer);
        payment.put("id",id);
        payment.put("testID", testId);
        payment.put("flag", set);

        NetworkManager.getInstance(context).sendAuthorizedRequest(Request.Method.POST, ApiEndpoints.updateQuestionUrl, payment, new ResponseListener<String>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Any successful HTTP response counts as success: the body is neither decrypted
                // nor inspected before onSuccess(true).
                callback.onSuccess(true);
                Log.i("RESPONSE", jsonObject.toString());
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Error Occured");
            }
        });
    }

    /**
     * Parses a decrypted test response into a MockTest labelled with the test's own id plus a
     * MockTestAnalytic. Analytics entries are matched to questions by question id rather than by
     * position, so the server may return them in any order.
     */
    public static void handleMockTestsResponse(MockTestApi mockTestApi, JSONObject jsonObject, final ResultCallback callback) throws JSONException {
        JSONObject response = jsonObject;
        try {
            String decryptedStr = AesCipher.decrypt(jsonObject.optString("response"));
            JSONObject obj = new JSONObject(decryptedStr);
            response = obj.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Map<String,Object> result = new HashMap<>();
        // A reply flagged "error" ends with its message in onFailure and no success call.
        if(response.optBoolean("error")) {
            callback.onFailure(response.optString("message"));
            return;
        }

        JSONObject testObj = response.optJSONObject("test");
        String testId = testObj.optString("_id");
        int serial = testObj.optInt("serial");
        int duration = testObj.optInt("duration");
        String name = testObj.optString("name");
        int maxMarks = testObj.optInt("maxMarks");
        int counter = testObj.optInt("counter");
        int type = testObj.optInt("type");
        int price = testObj.optInt("price");

        JSONArray chapterArr = testObj.optJSONArray("chapter");
        JSONArray subjectArr = testObj.optJSONArray("subject");

        ArrayList<String> chapter = new ArrayList<>();
        ArrayList<Integer> subject = new ArrayList<>();

        if(chapterArr!=null)
            for (int i=0;i<chapterArr.length();i++) {
                chapter.add(chapterArr.optString(i));
            }
        if(subjectArr!=null)
            for (int i=0;i<subjectArr.length();i++) {
                subject.add(subjectArr.optInt(i));
            }

        JSONArray questionsArr = testObj.optJSONArray("questions");
        ArrayList<MockTestQuestion> questions = new ArrayList<>();
        for(int i=0; i< questionsArr.length(); i++) {
            JSONObject questionObj = questionsArr.optJSONObject(i);

            int marks = questionObj.optInt("marks");
            int negative = questionObj.optInt("negative");
            Question question = new Question(questionObj.optJSONObject("id"));
            questions.add(new MockTestQuestion(question, marks, negative));

        }
        MockTest test = new MockTest(name,questions,type,duration,chapter,subject,maxMarks,counter,serial,price);
        // The test's server id is kept in label, so later calls can refer back to this test.
        test.label = testId;


        JSONObject analyticsObject = response.optJSONObject("an");
        ArrayList<QuestionAnalytics> questionAnalytics = new ArrayList<>();

        // This id is the analytics record's id, not the test's, and becomes MockTestAnalytic's
        // first argument.
        String id = analyticsObject.optString("_id");
        int set = analyticsObject.optInt("timeSpent");
        int marks = analyticsObject.optInt("marks");
        int remainingTime = analyticsObject.optInt("remaining_time");
        long started = analyticsObject.optLong("started");
        int status = analyticsObject.optInt("status");

        JSONArray qArr = analyticsObject.optJSONArray("questions");

        // Match each question with its analytics entry by question id
        for(MockTestQuestion question : questions)
        {
            // Each question's id is looked up by a linear scan of the analytics array, skipping
            // null entries; the first entry whose "id" matches wins. This costs questions times
            // entries comparisons.
            String qId = question.question.id;
            int i = 0;
            boolean flag = false;
            if(qArr != null) {
                for (i=0; i < qArr.length(); i++) {
                    if (qArr.optJSONObject(i) == null)
                        continue;
                    if (qId.equals(qArr.optJSONObject(i).optString("id"))) {
                        flag = true;
                        break;
                    }
                }
            }        

            // A question with no matching entry, or with no analytics array at all, gets a default
            // QuestionAnalytics, so the list stays aligned with the questions. For example,
            // questions [A,B] with entries [{id:B},{id:A}] give analytics in the order A, then B.
            if(!flag)
                questionAnalytics.add(new QuestionAnalytics());
            else {
                // After a match, i still holds the matching index because the loop broke out
                // before incrementing.
                JSONObject obj = qArr.optJSONObject(i);
                questionAnalytics.add(new QuestionAnalytics(obj));
            }
        }

        MockTestAnalytic mockTestAnalytic = new MockTestAnalytic(id, set, marks, started, remainingTime, status, questionAnalytics);

        result.put("MOCK_TEST", test);
        result.put("MOCK_TEST_ANALYTIC", mockTestAnalytic);

        callback.onSuccess(result);
    }
}
