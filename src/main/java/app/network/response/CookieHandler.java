/*
 * Reads an encrypted reply and passes the cookie value from its data object to a ResultCallback as
 * a string. Volley errors become a fixed failure message, and onCookies only logs that cookies
 * arrived instead of passing them on.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;

import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieHandler implements ResponseListener<String> {
    public final ResultCallback listener;

    public CookieHandler(OtpSender otpSender, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Couldn't update doubt");
    }

    @Override
    public void onCookies(String cookies) {
        Log.i("COOKIEAARAHIHAI", "cookies received");
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        // Decryption exceptions are only printed here. The method then goes on to read username
        // and cookie from whatever object response still holds, which is the outer envelope when
        // decryption failed.
        try {
            String cypherText = response.optString("response");
            String plainText = AesCipher.decrypt(cypherText);
            response = new JSONObject(plainText);
            response = response.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            // Handle error
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String username = response.optString("username");
        String cookie = response.optString("cookie");

        listener.onSuccess(cookie);

    }
}
