package app.network;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listen for the result of asynchronous network requests Volley provides
 */
public interface ResponseListener<I> {


	void onResponse(JSONObject response) throws JSONException;

	void onError(VolleyError error);

	/**
	 * The value is either a Set-Cookie value or a header map's string form. Ignored unless
	 * overridden.
	 */
	default void onCookies(String cookie) {
	}

}
