/*
 * Holds the profile calls, all sent as authorized POSTs through NetworkManager. fetchProfile
 * decrypts the reply and flattens its "data" object into a HashMap of string values under fixed
 * uppercase keys. updateProfile sends name, course and target year, then reports success with an
 * empty string whenever a response arrives. updateFcmToken sends the token, and its listener does
 * nothing with the response or errors. Apart from updateFcmToken, failures reach the
 * ResultCallback as text.
 */
package app.network.response;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.network.CallbackUtils;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRepository
{


    /**
     * Returns a new instance on every call. The class has no fields.
     */
    public static synchronized ProfileRepository getInstance()
    {
        return new ProfileRepository();
    }

    /**
     * Sends an empty body, so the server relies on the request's authorization to choose the
     * profile. The HashMap is handed to onSuccess.
     */
    public void fetchProfile(Context context,ResultCallback callback) throws JSONException {

        // When offline, the callback gets "Internet is not available" and no request is sent.
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject body = new JSONObject();


        NetworkManager.getInstance(context)
                .sendAuthorizedRequest(Request.Method.POST, ApiEndpoints.PROFILE, body,
                        new ResponseListener<String>() {

                            @Override
                            public void onResponse(JSONObject response) throws JSONException
                            {
                                JSONObject data=response;
                                try {
                                    // The encrypted payload under "response" must decrypt to JSON
                                    // containing a "data" object. JSON errors propagate out of
                                    // onResponse.
                                    String decrypted = AesCipher.decrypt(response.optString("response"));
                                    JSONObject responseJson=new JSONObject(decrypted);
                                    data=responseJson.getJSONObject("data");
                                } catch (GeneralSecurityException e) {
                                    e.printStackTrace();
                                    // Here the exception's own text becomes the failure message,
                                    // not a fixed string.
                                    callback.onFailure(e.toString());
                                    return;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e.toString());
                                    return;
                                }

                                Log.i("FETCHPROFILERESPONSE","Response is : "+data);
                                // Every value is read with optString, so missing keys become empty
                                // strings and numbers arrive as text. For example, totalQuestions
                                // 120 is stored under TOTAL_QUESTIONS as "120".
                                HashMap<String,String> profile = new HashMap<>();
                                profile.put("NAME", data.optString("name"));
                                // The PHONE entry is filled from the server's "username" field.
                                profile.put("PHONE", data.optString("username"));
                                profile.put("TOTAL_QUESTIONS", data.optString("totalQuestions"));
                                profile.put("TOTAL_QUESTIONS_ATTEMPTED", data.optString("facedQuestions"));
                                profile.put("TOTAL_QUESTIONS_CORRECT", data.optString("correctQuestions"));
                                profile.put("TOTAL_DPPS", data.optString("totalDpps"));
                                profile.put("TOTAL_DPPS_ATTEMPTED", data.optString("attemptedDPPs"));
                                profile.put("TOTAL_MOCKTESTS", data.optString("totalMockTests"));
                                profile.put("TOTAL_MOCKTESTS_ATTEMPTED", data.optString("attemptedMockTests"));
                                profile.put("TOTAL_CHAPTERTESTS", data.optString("totalChapterTests"));
                                profile.put("TOTAL_CHAPTERTESTS_ATTEMPTED", data.optString("attemptedChapterTests"));
                                profile.put("TARGET_YEAR", data.optString("targetYear"));
                                // The TARGET_EXAM entry is filled from the server's "course"
                                // field.
                                profile.put("TARGET_EXAM", data.optString("course"));
                                callback.onSuccess(profile);
                            }

                            @Override
                            public void onError(VolleyError error)
                            {
                                callback.onFailure(error.toString());

                            }

                            @Override
                            public void onCookies(String rawCookies)
                            {
                                CallbackUtils.deliverRawString(this, rawCookies);
                            }
                        });
    }

    /**
     * Sends {"fcm": token}. No offline early return exists here, and neither listener method calls
     * the callback, so the caller hears nothing back.
     */
    public void updateFcmToken(Context context,String fcm,ResultCallback callback) throws JSONException {

        // The availability result is not used here
        NetworkManager.getInstance(context).isNetworkAvailable();

        JSONObject body = new JSONObject();
        body.put("fcm", fcm);


        NetworkManager.getInstance(context)
                .sendAuthorizedRequest(Request.Method.POST, ApiEndpoints.FCM_TOKEN, body,
                        new ResponseListener<String>() {

                            @Override
                            public void onResponse(JSONObject response)
                            {

                            }
                            @Override
                            public void onError(VolleyError error)
                            {

                            }

                            @Override
                            public void onCookies(String rawCookies)
                            {
                                CallbackUtils.deliverRawString(this, rawCookies);
                            }
                        });
    }


    /**
     * Sends name, course and targetYear under those keys. Null arguments leave their keys out of
     * the body.
     */
    public void updateProfile(Context context,String name,String targetYear,String course,ResultCallback callback) throws JSONException {

        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            callback.onFailure("Internet is not available");
            return;
        }

        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("course", course);
        body.put("targetYear", targetYear);


        NetworkManager.getInstance(context)
                .sendAuthorizedRequest(Request.Method.POST, ApiEndpoints.UPDATE_PROFILE, body,
                        new ResponseListener<String>() {

                            @Override
                            public void onResponse(JSONObject response)
                            {
                                // Any successful response counts as success, whatever its body
                                // contains.
                                callback.onSuccess("");
                            }

                            @Override
                            public void onError(VolleyError error)
                            {
                                // The Volley error's text is passed to the callback unchanged.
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
