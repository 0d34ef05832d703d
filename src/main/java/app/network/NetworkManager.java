/*
 * Wraps one Volley RequestQueue and the application context, sends JSON requests and routes their
 * results to a ResponseListener. getInstance lazily creates a shared instance. sendJsonRequest and
 * sendAuthorizedRequest each build an anonymous JsonRequest that reports response headers through
 * onCookies while parsing, then hand the parsed JSONObject or the Volley error to the listener.
 * The authorized variant also adds a bearer token and logs out on an authentication failure. The
 * static deliver helpers push an already obtained result to a listener.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import app.data.GlobalMethods;
import l.a.a.a.preferences.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {

    public static final String VERIFY_PAYMENT_URL = app.network.response.ApiEndpoints.baseUrl + "verifyPayment";
    public static NetworkManager instance;
    public RequestQueue requestQueue;
    public Context context;

    public NetworkManager(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        // The queue is built from the given context, but only the application context is kept, so
        // the long-lived instance holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create a single instance; once it exists, the context
     * passed by later calls is ignored.
     */
    public synchronized static NetworkManager getInstance(Context context) {
        if (instance == null) instance = new NetworkManager(context);
        return instance;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * Unauthenticated variant: it sends no Authorization header, and the Set-Cookie value is
     * passed to onCookies before the body is parsed.
     */
    public void sendJsonRequest(int requestMethod, final String url, final JSONObject request, ResponseListener<String> responseListener) {

        Request jsonRequest = new JsonRequest(requestMethod, url, request,
            response -> {
                if (response.toString() != null) {
                    try {
                        // A JSONException thrown by the listener is printed and passed to onError.
                        responseListener.onResponse(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseListener.onError(new VolleyError(e));
                    }
                }
            },
            error -> {
                responseListener.onError(error);
            }) {

            @Override
            public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                String cookie = response.headers.get("Set-Cookie");
                // Null when the reply has no Set-Cookie header; onCookies receives it as is.
                responseListener.onCookies(cookie);
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("User-agent", "Mozilla/5.0 (Linux; Android 8.0.0; ONEPLUS A3003) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.121 Mobile Safari/537.36 boosters");
                return headers;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };

        // Lets Volley's retry policy also retry 5xx server errors; the request then runs
        // asynchronously on the queue.
        jsonRequest.setShouldRetryServerErrors(true);
        requestQueue.add(jsonRequest);
    }


    /**
     * Same flow as sendJsonRequest, plus a bearer token header, logging under SBNETWORK and logout
     * on authentication failure. Unlike sendJsonRequest, a JSONException thrown by onResponse is
     * only printed, so the listener gets no onError for it.
     */
    public void sendAuthorizedRequest(int method, final String url,final JSONObject request, ResponseListener<String> responseListener) {

        final JsonRequest jsonRequest = new JsonRequest(method, url, request,
            response -> {
                if (response.toString() != null) {
                    try {
                        Log.i("SBNETWORK", "url : " + url + "Request : " + request + " Response " + response.toString());

                        responseListener.onResponse(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
            error -> {
                Log.i("SBNETWORK", "url : " + url + "Request : " + request + " Error " + error.toString());

                responseListener.onError(error);

                // Throwable.toString is the bare class name only when there is no detail message,
                // so only an AuthFailureError without a message matches. onError has already run
                // by this point.
                if (error.toString().equals("com.android.volley.AuthFailureError")){
                    Log.i("TAG", "Authentication Failed");
                    try {
                        // Any exception from logout is swallowed so the error callback still
                        // completes.
                        GlobalMethods.getInstance(context).logout(context);
                    } catch (Exception e) {
                    }
                }
            }) {

            @Override
            public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

                Log.i("KAAMKAREGA", String.valueOf(response));

                // Passes the string form of the whole header map, not a single cookie value.
                responseListener.onCookies(String.valueOf(response.headers));
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("User-agent", "Mozilla/5.0 (Linux; Android 8.0.0; ONEPLUS A3003) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.121 Mobile Safari/537.36 boosters");

                String jwt = AppPreferences.getInstance(NetworkManager.this.context).getRandomString();
                headers.put("Authorization", "Bearer " + jwt);

                return headers;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };

        jsonRequest.setShouldRetryServerErrors(true);
        requestQueue.add(jsonRequest);
    }

    public static void handleVolleyError(VolleyError error) {

    }

    /**
     * json must not be null, since toString is called on it; a JSONException from the listener is
     * only printed.
     */
    public static void deliverJsonResponse(ResponseListener listener, JSONObject json) {
        if (json.toString() != null) {
            try {
                listener.onResponse(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the failure to the listener as onResponse(null); the error argument is not read.
     */
    public static void deliverError(ResponseListener listener, VolleyError error) {
        try {
            listener.onResponse(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A malformed string makes the JSONObject constructor throw, which is only printed, so the
     * listener gets no call.
     */
    public static void deliverStringResponse(ResponseListener listener, String response) {
        if (response.toString() != null) {
            try {
                listener.onResponse(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
