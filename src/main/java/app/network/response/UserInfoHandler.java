/*
 * Decrypts a user-info reply, reports to a ResultCallback whether the free tier is exceeded, and
 * then stores the username, display name and locked-solution text in AppPreferences. The listener
 * is called before the preferences are written, so code reacting inside onSuccess still sees the
 * previously stored values.
 */
package app.network.response;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHandler implements ResponseListener<String> {
    public final ResultCallback listener;
    /**
     * Kept so the handler can reach AppPreferences after the reply arrives.
     */
    public final Context context;

    public UserInfoHandler(DoubtService doubtService, ResultCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        // Decryption exceptions are only printed, and the reads below then run on the outer
        // envelope.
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
        String displayName = response.optString("name");
        String lockedSolString = response.optString("lockedSolutionString");
        int premium = response.optInt("premium");
        int expiry = response.optInt("expiry");
        // optBoolean yields false when freeTierExceeded is missing, so absent data reads as not
        // exceeded.
        Boolean freeTier = response.optBoolean("freeTierExceeded");

        HashMap<String, Object> userDetails = new HashMap<String, Object>();
        userDetails.put("FREE_TIER_EXCEEDED", freeTier);

        listener.onSuccess(userDetails);

        AppPreferences.getInstance(context).setUsername(username);
        AppPreferences.getInstance(context).setName(displayName);
        AppPreferences preferences = AppPreferences.getInstance(context);
        // The locked-solution string is written through the shared editor directly, while username
        // and name go through AppPreferences setters.
        preferences.editor.putString("solutionLockedString", lockedSolString);
        preferences.editor.commit();
        preferences.editor.apply();

        Log.i("OFTENPEOPLE", AppPreferences.getInstance(context).preferences.getString("solutionLockedString", ""));

    }

    @Override
    public void onError(VolleyError error) {
    }
}
