/*
 * Fetches chapter content and chapter lists for a subject from the backend and hands the parsed
 * results to a ResultCallback as a map with string keys. Each fetch first checks connectivity
 * through NetworkManager, builds a JSON parameter body and sends a POST through
 * sendAuthorizedRequest. The anonymous ResponseListener then tries to decrypt the "response" field
 * with AesCipher and unwrap its "data" object before parsing. Results return only through
 * callback.onSuccess or callback.onFailure, so callers read the map by the fixed keys put here.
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

import app.content.model.Chapter;
import app.content.model.TagModel;
import app.tasks.dpp.DppItem;
import app.tasks.dpp.Section;
import app.network.CallbackUtils;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterRepository {


    /**
     * Builds a new ChapterRepository on every call rather than caching one; the class has no
     * fields, so separate instances behave alike.
     */
    public static synchronized ChapterRepository getInstance(){
        return new ChapterRepository();
    }


    /**
     * Requests one chapter's content of the kind named by domain and delivers a map whose single
     * key depends on it: "videos" gives VIDEO_LIST, "dpps" gives DPP_LIST, "topics" gives
     * TAGS_LIST, and any other value gives an empty map. The declared JSONException comes from
     * building params.
     */
    public void fetchChapterData(int subjectName, int chapterId, String domain, Context context, final ResultCallback callback) throws JSONException {
        // Without connectivity the callback fails at once, on the calling thread, and no request
        // is sent.
        if(!NetworkManager.getInstance(context).isNetworkAvailable()){
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject params = new JSONObject();
        params.put("chapterID", chapterId);
        params.put("subject", subjectName);
        params.put("domain",domain);

        NetworkManager.getInstance(context).sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/fetchChapterData", params,
                new ResponseListener<String>() {
                    @Override
                    public void onError(VolleyError error) {
                        // Every Volley error maps to one fixed message; the error details are not
                        // passed on.
                        callback.onFailure("Some error occured");
                    }

                    @Override
                    public void onResponse(JSONObject response) throws JSONException {
                        JSONObject responseBody = response;
                        // If decryption fails, the raw response is used as is
                        try {
                            String encryptedData = response.optString("response");
                            String decryptedData = AesCipher.decrypt(encryptedData);
                            // The decrypted text must be JSON holding a "data" object; if it is
                            // not, the JSONException is not caught here and leaves onResponse,
                            // unlike the two decryption exceptions.
                            responseBody = new JSONObject(decryptedData).getJSONObject("data");
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.i("GAALIGAALI", responseBody.toString());
                        HashMap<String, Object> returnValue = new HashMap<>();
                        // Only one branch runs, and the key it puts tells the caller which list it
                        // got. Example: domain "topics" with two topic objects yields TAGS_LIST
                        // holding two TagModels.
                        if(domain.equals("videos")){
                            Log.i("RESPONSEMAMA", responseBody.toString());
                            // getJSONArray throws JSONException when "videos" is missing, so such
                            // a response never reaches onSuccess.
                            JSONArray videos = responseBody.getJSONArray("videos");
                            ArrayList<Section> videoList = new ArrayList<>();
                            for(int i =0;i<videos.length();i++){
                                JSONObject videoInfo = videos.getJSONObject(i);
                                ArrayList<String> chips = new ArrayList<>();
                                // chips is optional: a missing or non-array value leaves the list
                                // empty; otherwise each element is stored as its string form, so a
                                // numeric chip 3 becomes "3".
                                if(videoInfo.optJSONArray("chips")!=null) {
                                    for (int j = 0; j < videoInfo.optJSONArray("chips").length(); j++) {
                                        chips.add(videoInfo.optJSONArray("chips").get(j).toString());
                                    }
                                }
                                Log.i("LOGOOAL", "ChaptersAPI : "+videoInfo.toString());
                                // Missing fields take the opt getters' defaults instead of failing
                                // the parse.
                                Section videoItem = new Section(videoInfo.optString("title"),chips,videoInfo.optInt("duration"), videoInfo.optInt("status"), videoInfo.optString("description"), videoInfo.optString("thumbnail"), videoInfo.optString("url"));
                                videoList.add(videoItem);
                            }
                            returnValue.put("VIDEO_LIST", videoList);
                        }
                        else if(domain.equals("dpps")){
                            JSONArray dpps = responseBody.getJSONArray("dpps");
                            ArrayList<DppItem> dppList = new ArrayList<>();
                            for(int i =0;i<dpps.length();i++){
                                JSONObject dppInfo = dpps.getJSONObject(i);
                                // The whole object goes to the DppItem constructor instead of
                                // being read field by field here.
                                DppItem dppItem = new DppItem(dppInfo);
                                dppList.add(dppItem);
                            }
                            returnValue.put("DPP_LIST", dppList);
                        }
                        else if(domain.equals("topics")){
                            JSONArray topics = responseBody.getJSONArray("topics");
                            ArrayList<TagModel> topicsList = new ArrayList<>();
                            for(int i=0;i<topics.length();i++){
                                JSONObject topicInfo = topics.getJSONObject(i);
                                TagModel topicItem = new TagModel(topicInfo.optString("id"), topicInfo.optString("name"));
                                topicsList.add(topicItem);
                            }
                            returnValue.put("TAGS_LIST", topicsList);
                        }
                        // Reached for every domain value, including unmatched ones, which deliver
                        // an empty map.
                        callback.onSuccess(returnValue);

                    }

                    @Override
                    public void onCookies(String cookies) {
                        // Hands the cookie string, together with this listener, to
                        // CallbackUtils.deliverRawString.
                        CallbackUtils.deliverRawString(this, cookies);
                    }
                });
    }


    /**
     * Requests a subject's chapter list plus subject-wide counts. The six NUM_ counts and each
     * chapter's name, order, kind, subtasks, attemptedSubtasks and tasks are required: reading a
     * missing one with getInt or getString throws JSONException and skips onSuccess.
     */
    public void fetchChaptersList(int subjectName, Context context, final ResultCallback callback) throws JSONException {
        if(!NetworkManager.getInstance(context).isNetworkAvailable()){
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject params = new JSONObject();
        params.put("subject", subjectName);

        NetworkManager.getInstance(context).sendAuthorizedRequest(Request.Method.POST, "https://api.example/app/users/fetchChaptersList", params, new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure("Some Error Occured");

            }

            @Override
            public void onResponse(JSONObject response) throws JSONException {
                JSONObject responseBody = response;
                // If decryption fails, the raw response is used as is
                try {
                    String encryptedData = response.optString("response");
                    String decryptedData = AesCipher.decrypt(encryptedData);
                    responseBody = new JSONObject(decryptedData).getJSONObject("data");
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("RAAHONME", responseBody.toString());
                HashMap<String, Object> returnValue = new HashMap<>();
                Log.i("RAAHONME",responseBody.get("dpps").toString());
                // Here "dpps" is read as an integer count, whereas in fetchChapterData the same
                // key holds an array of DPP objects.
                returnValue.put("NUM_DPPS", responseBody.getInt("dpps"));
                returnValue.put("NUM_ATTEMPTED_DPPS", responseBody.getInt("attemptedDPPs"));
                returnValue.put("NUM_QUESTIONS", responseBody.getInt("questions"));
                returnValue.put("NUM_ATTEMPTED_QUESTIONS", responseBody.getInt("attemptedQuestions"));
                returnValue.put("NUM_SUBTASKS", responseBody.getInt("subtasks"));
                returnValue.put("NUM_ATTEMPTED_SUBTASKS", responseBody.getInt("attemptedSubtasks"));
                JSONArray chapters = responseBody.getJSONArray("chapters");
                ArrayList<Chapter> chaptersList = new ArrayList<>();
                for(int i=0;i<chapters.length();i++){
                    JSONObject chapter = chapters.getJSONObject(i);
                    Chapter chapterObj = new Chapter();
                    chapterObj.setName(chapter.getString("name"));
                    chapterObj.setOrder(chapter.getInt("order"));
                    chapterObj.setKind(chapter.getInt("kind"));
                    chapterObj.setNumAttemptedSubTasks((chapter.getInt("attemptedSubtasks")));
                    chapterObj.setNumSubtasks(chapter.getInt("subtasks"));
                    chapterObj.setNumTasks(chapter.getInt("tasks"));
                    // attemptedQuestions and NUM_QUESTIONS_200 are optional and default to 0,
                    // unlike the fields read above.
                    chapterObj.setNumAttemptedQuestions(chapter.optInt("attemptedQuestions"));
                    chapterObj.setNumQuestions200(chapter.optInt("NUM_QUESTIONS_200"));
                    // The attempted-task count comes from the noStrategy flag rather than a count:
                    // an absent key or true gives 0, false gives 1.
                    chapterObj.setNumAttemptedTasks(chapter.optBoolean("noStrategy", true)? 0: 1);
                    Log.i("SAARECHAPTERS",""+chapter.toString());

                    chaptersList.add(chapterObj);

                }


                // Chapters keep the server's array order; the order field is stored on each
                // Chapter but not used to sort here.
                returnValue.put("CHAPTERS_LIST", chaptersList);
                callback.onSuccess(returnValue);


            }

            @Override
            public void onCookies(String cookies) {
                CallbackUtils.deliverRawString(this, cookies);
            }
        });

    }
}
