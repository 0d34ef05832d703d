/*
 * Turns the reply of a login request into a session map. onResponse decrypts the "response" field
 * with AesCipher, reads the "data" object inside it and passes jwt, name, USERID and username to
 * the callback. Network errors and decryption failures both end in callback.onFailure, and cookies
 * are forwarded untouched through CallbackUtils.
 */
package app.network.response;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHandler implements ResponseListener<String> {

    public final ResultCallback callback;

    @Override
    public void onCookies(String cookies) {

        CallbackUtils.deliverRawString(this, cookies);
    }

    public LoginHandler(OtpSender otpSender, ResultCallback callback) {
        this.callback=callback;
    }

    @Override
    public void onError(VolleyError err) {
        callback.onFailure(err.toString());
    }


    @Override
    public void onResponse(JSONObject response) throws JSONException {
        HashMap<String, String> data=new HashMap<>();
        // Decrypt the payload; if decryption fails the login is reported as failed
        JSONObject jsonObject = response;
        try {
            // A decryption failure stops processing here, so fields are never read from the
            // still-encrypted outer object.
            String res= AesCipher.decrypt(jsonObject.optString("response"));
            // Decrypted text that is not JSON, or that lacks "data", throws JSONException out of
            // onResponse without calling onFailure.
            JSONObject re=new JSONObject(res);
            jsonObject = re.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
            return;
        }
        // optString yields an empty string for a missing field, so the map always holds all four
        // keys; a reply without "name", for example, gives NAME="".
        String jwt=jsonObject.optString("jwt");
        String name=jsonObject.optString("name");
        String userid=jsonObject.optString("USERID");
        String username=jsonObject.optString("username");
        data.put("JWT", jwt);
        data.put("NAME", name);
        data.put("USERID", userid);
        data.put("USERNAME", username);
        callback.onSuccess(data);
    }

}
