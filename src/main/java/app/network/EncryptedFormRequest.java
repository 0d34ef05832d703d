package app.network;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.session.AesCipher;
import l.a.a.a.preferences.AppPreferences;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * @apiNote HTTP request will be sent with authorization header, data will be form data (encrypted)
 */
public class EncryptedFormRequest extends JsonObjectRequest {

	public final NetworkManager manager;
	public final ResponseListener listener;

	/**
	 * The Response listener goes to the parent class; listener1 is kept, and the reply reaches it
	 * only through the Response listener.
	 */
	public EncryptedFormRequest(NetworkManager manager, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, ResponseListener listener1) {
		super(method, url, jsonRequest, listener, errorListener);
		this.manager = manager;
		this.listener = listener1;
	}

	/**
	 * The form built in getParams, not the parent's JSON of jsonRequest.
	 */
	@Override
	public byte[] getBody() {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : getParams().entrySet()) {
			form.append(form.length() == 0 ? "" : "&").append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
		}
		return form.toString().getBytes(StandardCharsets.UTF_8);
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
