/*
 * Decrypts a syllabus reply and builds a SyllabusModel from its data object, then passes the model
 * to a ResultCallback. The ciphertext sits under the outer "response" key, and AesCipher returns
 * JSON text whose data member becomes the model's input. Decryption errors leave as JSONException
 * with a "Could not decrypt response" prefix, while Volley errors reach the listener as a fixed
 * message.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;
import app.content.model.SyllabusModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DataResponseHandler implements ResponseListener<String> {
    public final ResultCallback listener;

    public DataResponseHandler(QuestionsApi routersApi, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        // A decryption failure is reported as a JSONException
        try {
            String stringData = AesCipher.decrypt(response.optString("response"));
            JSONObject jsonObject = new JSONObject(stringData);
            // If the decrypted JSON has no data object, getJSONObject throws JSONException, so
            // that case also leaves through the exception rather than through the listener.
            response = jsonObject.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            // Handle error
            e.printStackTrace();
            throw new JSONException("Could not decrypt response: " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            throw new JSONException("Could not decrypt response: " + e.getMessage());
        }

        // Handle response with data
        Log.i("YAHHAHA", "response is  : " + response);
        SyllabusModel syllabusModel = new SyllabusModel(response);

        listener.onSuccess(syllabusModel);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Some Error Occured");
    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);
    }
}
