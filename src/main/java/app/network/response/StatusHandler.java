/*
 * Decrypts a status reply and hands a ResultCallback a map of STATUS, ERROR and CREDITS read from
 * its data object. Decryption problems and Volley errors both end in onFailure with a fixed
 * message, so onSuccess only carries a decrypted reply.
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

public class StatusHandler implements ResponseListener<String>{

    public final ResultCallback listener;

    public StatusHandler(OtpSender otpSender, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Some error occured");
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        try {
            String cypherText = response.optString("response");
            String plainText = AesCipher.decrypt(cypherText);
            response = new JSONObject(plainText);
            response = response.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            // Handle error
            e.printStackTrace();
            listener.onFailure("Some error occured");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure("Some error occured");
            return;
        }

        // Absent keys fall back to defaults, so a bare data object still yields a full map. For
        // example, {} gives STATUS=false, ERROR="" and CREDITS=0.
        Boolean status = response.optBoolean("status");
        String error = response.optString("error");
        int credits = response.optInt("credits");

        // The boolean and int are boxed in the map, so receivers cast them back to Boolean and
        // Integer.
        HashMap<String, Object> statusDetails = new HashMap<String, Object>();
        statusDetails.put("STATUS", status);
        statusDetails.put("ERROR", error);
        statusDetails.put("CREDITS", credits);
        listener.onSuccess(statusDetails);
    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);

    }
}
