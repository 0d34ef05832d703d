/*
 * Decrypts a reply and passes the id string from its data object to a ResultCallback. Volley
 * errors and decryption failures both reach the listener as onFailure("Some Error Occured"), so
 * callers cannot tell them apart by the message.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class IdResponseHandler implements ResponseListener<String>{

    public final ResultCallback listener;

    public IdResponseHandler(OtpSender otpSender, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(VolleyError error) {
        Log.i("ERRORIS", error.toString());
        listener.onFailure("Some Error Occured");
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        try {
            String cypherText = response.optString("response");
            String plainText = AesCipher.decrypt(cypherText);
            response = new JSONObject(plainText);
            // A decrypted reply without a data object throws JSONException out of onResponse
            // instead of calling onFailure.
            response = response.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            // Handle error
            e.printStackTrace();
            listener.onFailure("Some Error Occured");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure("Some Error Occured");
            return;
        }

        Log.i("ESPONSEIS", response.toString());

        // When id is absent, optString yields an empty string, and that empty string is still
        // delivered through onSuccess.
        String id = response.optString("id");
        listener.onSuccess(id);
    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);

    }
}
