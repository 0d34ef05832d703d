/*
 * Decrypts a referral-info reply and repackages its fields into a map for a ResultCallback. The
 * map holds the credit count, who referred the user with its text, two how-it-works texts and the
 * names of referred friends. Decryption failures and Volley errors both reach the listener as
 * onFailure with the same fixed message.
 */
package app.network.response;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralInfoHandler implements ResponseListener<String> {
    public final ResultCallback listener;

    public ReferralInfoHandler(OtpSender otpSender, ResultCallback listener) {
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

        //Number of Credits
        //ReferredBy
        //ReferredByText
        String credits = response.optString("credits");
        String referredBy = response.optString("referredBy");
        String referredByText = response.optString("referredByText");
        String howItWorksText1 = response.optString("howItWorksText1");
        String howItWorksTex2 = response.optString("howItWorksText2");
        JSONArray referredFriends = response.optJSONArray("myReferredFriends");
        ArrayList<String> referredFriendsList = new ArrayList<String>();
        // myReferredFriends is optional; when it is absent, the map holds an empty list.
        if (referredFriends != null) {
            for (int i = 0; i < referredFriends.length(); i++) {
                Object name = referredFriends.get(i);
                // Each element is cast to String, so a non-string entry such as a number or an
                // object throws ClassCastException.
                referredFriendsList.add((String) name);
            }
        }

        // Callers must look values up by these exact key strings.
        HashMap<String, Object> referralTexts = new HashMap<String, Object>();
        referralTexts.put("CREDITS", credits);
        referralTexts.put("REFERRED_BY_TEXT", referredByText);
        referralTexts.put("REFERRED_BY", referredBy);
        referralTexts.put("HOW_IT_WORKS_1", howItWorksText1);
        referralTexts.put("HOW_IT_WORKS_2", howItWorksTex2);
        referralTexts.put("MY_REFERED_FREINDS", referredFriendsList);

        listener.onSuccess(referralTexts);

    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);

    }
}
