/*
 * Parses the mentorship response into a map for a ResultCallback. It decrypts the "response" field
 * when possible, builds a MentorshipDetails for each plan, collects transaction strings and copies
 * the status fields. Any Volley error becomes one fixed failure message, and cookies are passed on
 * to CallbackUtils.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import app.mentorship.payment.MentorshipDetails;
import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MentorResponseHandler implements ResponseListener<String> {

    public final ResultCallback callback;

    /**
     * Keeps the callback that both the response path and the error path report to.
     */
    public MentorResponseHandler(MentorArgs args, final ResultCallback callback) {
        this.callback = callback;
    }




    @Override
    public void onResponse(JSONObject response) throws JSONException {

        JSONObject data = response;
        // If decryption fails, the raw response is used as is
        try {
            String encryptedData = data.optString("response");
            String decryptedData = AesCipher.decrypt(encryptedData);
            data = new JSONObject(decryptedData).getJSONObject("data");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("MENTORHSOS", data.toString());
        ArrayList<MentorshipDetails> premiumDetails = new ArrayList<>();
        JSONArray plansArray = data.optJSONArray("plans");
        // A missing or non-array "plans" value ends the loop at once, giving an empty plan list
        // rather than an error.
        for (int i = 0; plansArray != null && i < plansArray.length(); i++) {
            JSONObject plan = plansArray.optJSONObject(i);
            MentorshipDetails mentorshipDetails = new MentorshipDetails();
            mentorshipDetails.title = plan.optString("title");
            mentorshipDetails.subtitle = plan.optString("subtitle");
            mentorshipDetails.packageType = plan.optString("package");
            // The plan's "duration" value is stored as sessionCount and becomes 0 when absent.
            mentorshipDetails.sessionCount = plan.optInt("duration");
            mentorshipDetails.oldPrice = plan.optString("oldPrice");
            mentorshipDetails.price = plan.optString("price");
            ArrayList<String> benefits = new ArrayList<>();
            // Only the "title" of each description object becomes a feature string, kept in array
            // order.
            for (int j = 0; j < plan.optJSONArray("descriptions").length(); j++) {
                JSONObject description = plan.optJSONArray("descriptions").optJSONObject(j);
                benefits.add(description.optString("title"));
            }
            mentorshipDetails.features = benefits;
            premiumDetails.add(mentorshipDetails);
        }
        JSONArray arr = data.optJSONArray("transactions");
        ArrayList<String> transactions = new ArrayList<>();
        if (arr != null) {
            for(int i = 0; i< arr.length(); i++){
                // The cast requires each transaction entry to be a JSON string; an absent array
                // leaves the list empty.
                transactions.add((String) arr.get(i));
            }

        }
        HashMap<String, Object> returnValue = new HashMap<>();
        // The keys are lowercase apart from TRANSACTIONS, and callers must match them exactly;
        // absent fms or premium_mentorship values become 0.
        returnValue.put("fms_status", data.optInt("fms"));
        returnValue.put("premium_mentorship", data.optInt("premium_mentorship"));
        returnValue.put("description", data.optString("description"));
        returnValue.put("plans", premiumDetails);
        returnValue.put("TRANSACTIONS", transactions);
        Log.i("MENTORAPI", data.toString());
        callback.onSuccess(returnValue);


    }

    @Override
    public void onError(VolleyError error) {
        callback.onFailure("Some Error Occured");
    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);
    }
}
