package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.session.AesCipher;
import l.a.a.a.preferences.AppPreferences;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @apiNote HTTP request will be sent with authorization header, data will be form data (encrypted)
 */
public class EncryptedFormRequest extends JsonObjectRequest {

	public final NetworkManager manager;
	public final ResponseListener listener;

	/**
	 * The Response listener goes to the parent class, while listener1 receives only the status code.
	 */
	public EncryptedFormRequest(NetworkManager manager, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, ResponseListener listener1) {
		super(method, url, jsonRequest, listener, errorListener);
		this.manager = manager;
		this.listener = listener1;
	}

	@Override
	public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			JSONObject result = new JSONObject();
			// Before the parent parses the body, the listener gets {"statusCode": n}, where n is
			// response.statusCode.
			result.put("statusCode", response.statusCode);
			listener.onResponse(result);
		} catch (JSONException e) {
			 e.printStackTrace();
		}

		return super.parseNetworkResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() {
		HashMap<String, String> headersMap = new HashMap<>();
		headersMap.put("Content-Type", "application/x-www-form-urlencoded");
		headersMap.put("User-agent", "Mozilla/5.0 (Linux; Android 8.0.0; ONEPLUS A3003) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.121 Mobile Safari/537.36 boosters");

		String jwt = AppPreferences.getInstance(manager.context).getRandomString();
		headersMap.put("Authorization", "Bearer " + jwt);

		return headersMap;
	}

	@Override
	public Map<String, String> getParams() {
		// The form body ignores the constructor's jsonRequest and always sends encrypted
		// {"source":"mobile"} under "data". A GeneralSecurityException leaves the map empty.
		Map<String, String> params = new HashMap<>();
		try {

			HashMap<String, String> request = new HashMap<>();
			request.put("source", "mobile");

			JSONObject jsonRequest = new JSONObject(request);
			String encryptedJson = AesCipher.encrypt(jsonRequest);
			params.put("data", encryptedJson);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return params;
	}
}
