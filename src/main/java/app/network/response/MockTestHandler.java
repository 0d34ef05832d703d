/*
 * Turns an encrypted mock-test reply into a MockTest and a MockTestAnalytic and hands both to the
 * stored ResultCallback. onResponse decrypts the "response" field, unwraps "data", and reports the
 * server's "message" as a failure when "error" is true. Otherwise it reads the "test" object's
 * scalar fields, chapter and subject lists and questions, then builds one QuestionAnalytics per
 * question, in question order, by matching each question id against the entries of "an.questions".
 * The MockTestApi given to the constructor is not stored; only the callback is kept.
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
import app.test.model.MockTest;
import app.test.model.MockTestAnalytic;
import app.test.model.MockTestQuestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockTestHandler implements ResponseListener<String> {

    /**
     * Receives every outcome of this handler; set once in the constructor.
     */
    public final ResultCallback callback;
    public MockTestHandler(MockTestApi mockTestApi,ResultCallback resultCallback) {
        super();
        callback = resultCallback;
    }

    @Override
    public void onCookies(String arg0) {
        CallbackUtils.deliverRawString(this, arg0);
    }

    @Override
    public void onError(VolleyError error) {
        // Every network error becomes the same generic message; the VolleyError detail is dropped.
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
        Log.i("TESTREEPONSE",response.toString());
        // Created before the error check but filled and delivered only on the success branch.
        HashMap<String,Object> payload = new HashMap<>();
        // A true "error" flag ends handling with the server's message; a missing flag counts as
        // false, so the success path runs.
        if (response.optBoolean("error")) {
            callback.onFailure(response.optString("message"));
        } else {
            //mock test
            JSONObject mockTest = response.optJSONObject("test");
            String id = mockTest.optString("_id");
            int serial = mockTest.optInt("serial");
            int duration = mockTest.optInt("duration");
            String name = mockTest.optString("name");
            int maxMarks = mockTest.optInt("maxMarks");
            int counter = mockTest.optInt("counter");
            int type = mockTest.optInt("type");
            int price = mockTest.optInt("price");
            // Chapters are kept as strings and subjects as ints; a missing array leaves the
            // matching list empty instead of failing.
            JSONArray chapters = mockTest.optJSONArray("chapter");
            JSONArray subjects = mockTest.optJSONArray("subject");


            ArrayList<String> chapter = new ArrayList<>();
            ArrayList<Integer> subject = new ArrayList<>();

            if (chapters!=null){
                for (int i=0;i<chapters.length();i++){
                    chapter.add(chapters.optString(i));
                }
            }

            if (subjects!=null){
                for (int i=0;i<subjects.length();i++){
                    subject.add(subjects.optInt(i));
                }
            }

            // Unlike chapters and subjects, the questions array is read without a null check, so
            // the test object must contain it; missing marks or negative default to 0.
            JSONArray questions = mockTest.optJSONArray("questions");
            ArrayList<MockTestQuestion> mockTestQuestions = new ArrayList<>();
            for (int i=0;i<questions.length();i++){
                JSONObject object = questions.optJSONObject(i);
                int marks = object.optInt("marks");
                int negative = object.optInt("negative");
                // The "id" field holds the full question object, not a plain id string, and is
                // parsed into a Question.
                JSONObject _question = object.optJSONObject("id");
                Question question = new Question(_question);
                mockTestQuestions.add(new MockTestQuestion(question,marks,negative));
            }

            MockTest _mockTest = new MockTest(name,mockTestQuestions,type,duration,chapter,subject,maxMarks,counter,serial,price);



            //analytic
            JSONObject an = response.optJSONObject("an");

            ArrayList<QuestionAnalytics> questionAnalytics = new ArrayList<>();
            String _id = an.optString("_id");
            int timeSpent = an.optInt("timeSpent");
            int marks = an.optInt("marks");
            int remainingTime = an.optInt("remaining_time");
            long started = an.optLong("started");
            int status = an.optInt("status");
            JSONArray questionAnalytic = an.optJSONArray("questions");
            // Reset for each question: flag 1 means a match was found at index, -1 means none.
            int flag;
            int index;
            for (MockTestQuestion mockTestQuestion : mockTestQuestions){
                String tempId = mockTestQuestion.question.id;

                //if the analytic is not found then it stays -1
                flag = -1;
                index = -1;
                if (questionAnalytic!=null){
                    //loop through the response json and get the analytics entry of this mock test
                    for (int i=0;i<questionAnalytic.length();i++){
                        // Null or non-object entries are skipped instead of failing the scan.
                        if (questionAnalytic.optJSONObject(i)!=null){
                            if (tempId.equals(questionAnalytic.optJSONObject(i).optString("id"))){
                                //set flag as 1 (analytic found)
                                flag = 1;
                                //if found set the index i
                                index = i;
                                break;
                            }
                        }
                    }
                }
                //if the analytic is found
                if (flag == 1){

                    JSONObject object = questionAnalytic.optJSONObject(index);

                    questionAnalytics.add(new QuestionAnalytics(object));
                }
                //if the analytics is not found for a particular question then set empty analytics
                else{
                    // A question with no matching entry, or a missing "questions" array, gets a
                    // default QuestionAnalytics, so the analytics list always has one element per
                    // entry in mockTestQuestions.
                    QuestionAnalytics questionAnalytics1 = new QuestionAnalytics();
                    questionAnalytics.add(questionAnalytics1);
                }
            }
            MockTestAnalytic mockTestAnalytic = new MockTestAnalytic(_id,timeSpent,marks,started,remainingTime,status,questionAnalytics);

            // The caller reads both results from the map by these two keys.
            payload.put("MOCK_TEST",_mockTest);
            payload.put("MOCK_TEST_ANALYTIC",mockTestAnalytic);
            callback.onSuccess(payload);
        }
    }

}
