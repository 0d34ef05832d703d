/*
 * A ResponseListener that decrypts a list reply and turns each element of its "data" array into a
 * PdfItem. It then delivers the ArrayList to a ResultCallback. Decryption failures are not sent to
 * the listener; they are rethrown as JSONException. Volley errors give a fixed failure message.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.pdf.model.PdfItem;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListCallback implements ResponseListener<String>
{

    /**
     * Receives the PdfItem list or a failure message. It is assigned only in the constructor.
     */
    public final ResultCallback listener;

    public ListCallback(ListApi repository, ResultCallback listener) {
        this.listener = listener;

    }


    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Some Error Occured");
    }

    @Override
    public void onResponse(JSONObject responseJson) throws JSONException
    {
        try {
            String decrypted = AesCipher.decrypt(responseJson.optString("response"));
            Log.i("SAMAJHDAAR",decrypted);
            responseJson = new JSONObject(decrypted);
        } catch (GeneralSecurityException e) {
            // Crypto and IO errors are wrapped in a JSONException with the original as its cause.
            // The listener is not called, and the exception goes to whoever invoked onResponse.
            throw (JSONException) new JSONException("Failed to decrypt response").initCause(e);
        } catch (IOException e) {
            throw (JSONException) new JSONException("Failed to decrypt response").initCause(e);
        }


        // A missing or non-array "data" throws JSONException. The list is built in server order.
        JSONArray resultArray = responseJson.getJSONArray("data");
        Log.i("ROBINCALDER",resultArray.toString());
        ArrayList<PdfItem> resultArrayList = new ArrayList<>();

        for(int i=0;i<resultArray.length();i++)
        {
            PdfItem result=new PdfItem(resultArray.optJSONObject(i));
            resultArrayList.add(result);
        }

        listener.onSuccess(resultArrayList);



    }

    @Override
    public void onCookies(String rawCookies)
    {
        CallbackUtils.deliverRawString(this, rawCookies);
    }
}
