/*
 * Fetches the video subject list. fetchList checks connectivity and sends an authorized POST with
 * an empty JSON body. The listener then decrypts the "response" field and turns each element of
 * the decrypted "data" array into a VideoSubject. The resulting ArrayList goes to onSuccess.
 * Decryption problems report "Unable to read response", and Volley errors pass their toString text
 * to onFailure.
 */
package app.network.response;

import android.util.Log;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.network.CallbackUtils;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.session.AesCipher;
import app.video.model.VideoSubject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListApi
{
    /**
     * Creates a new instance on each call. The class holds no state.
     */
    public static synchronized ListApi getInstance()
    {
        return new ListApi();
    }

    public void fetchList(Context context,ResultCallback callback) throws JSONException {

        // Offline devices get an immediate failure, and no request is made.
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        // The request carries no parameters. Only the authorization added by sendAuthorizedRequest
        // identifies the caller.
        JSONObject body = new JSONObject();

        NetworkManager.getInstance(context)
                .sendAuthorizedRequest(Request.Method.POST, ApiEndpoints.VIDEO_SUBJECTS, body,
                        new ResponseListener<String>() {
                            @Override
                            public void onResponse(JSONObject responseJson) throws JSONException {
                                Log.i("MMAMMAMAM",responseJson.toString());
                                try {
                                    String decrypted = AesCipher.decrypt(responseJson.optString("response"));
                                    Log.i("SAMAJHDAAR",decrypted);
                                    // The whole envelope is replaced by the decrypted object. Here
                                    // "data" is read as an array, not as an object.
                                    responseJson = new JSONObject(decrypted);
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                    callback.onFailure("Unable to read response");
                                    return;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    callback.onFailure("Unable to read response");
                                    return;
                                }


                                // getJSONArray throws JSONException if "data" is missing or is not
                                // an array. That exception leaves onResponse without calling the
                                // callback.
                                JSONArray resultArray = responseJson.getJSONArray("data");
                                Log.i("ROBINCALDER",resultArray.toString());
                                ArrayList<VideoSubject> resultArrayList = new ArrayList<>();

                                // One VideoSubject is built per array element, in server order.
                                for(int i=0;i<resultArray.length();i++)
                                {
                                    VideoSubject result = new VideoSubject(resultArray.optJSONObject(i));
                                    resultArrayList.add(result);
                                }

                                callback.onSuccess(resultArrayList);
                            }

                            @Override
                            public void onError(VolleyError error)
                            {
                                // Unlike most listeners in this package, the error's own text is
                                // passed to the callback.
                                callback.onFailure(error.toString());
                            }

                            @Override
                            public void onCookies(String rawCookies)
                            {
                                CallbackUtils.deliverRawString(this, rawCookies);
                            }
                        });
    }



}
