/*
 * Sends a request through the parent class d with a fixed set of headers: a JSON content type, a
 * fixed browser-style user agent and a bearer token. The manager is kept only to reach its context
 * for reading the token.
 */
package app.network;

import com.android.volley.Response;

import e.c.c.q.d;

import l.a.a.a.preferences.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @apiNote HTTP request will be sent with authorization header
 */
public class AuthorizedJsonRequest extends d {

	public final NetworkManager manager;

	public AuthorizedJsonRequest(NetworkManager manager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.manager = manager;
	}

	@Override
	public Map<String, String> getHeaders() {
		HashMap<String, String> headersMap = new HashMap<>();
		headersMap.put("Content-Type", "application/json");
		headersMap.put("User-agent", "Mozilla/5.0 (Linux; Android 8.0.0; ONEPLUS A3003) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.121 Mobile Safari/537.36 boosters");

		// The token is read on each header build, so a value stored after construction still
		// applies.
		String jwt = AppPreferences.getInstance(manager.context).getRandomString();
		headersMap.put("Authorization", "Bearer " + jwt);

		return headersMap;
	}

}
