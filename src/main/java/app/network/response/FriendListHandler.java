/*
 * Decrypts a friend-list reply and passes its entries to a ResultCallback as an ArrayList of
 * Friend, each built from name, phone and status. Volley errors become a fixed failure message.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;
import app.content.model.Friend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListHandler implements ResponseListener<String>{
    public final ResultCallback listener;

    public FriendListHandler(ReferralHost referralHost, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        // If decryption fails, the stack trace is printed and the method returns without calling
        // the listener, so the caller gets neither success nor failure for that reply.
        try {
            String cypherText = response.optString("response");
            String plainText = AesCipher.decrypt(cypherText);
            response = new JSONObject(plainText);
            response = response.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            // Handle error
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        ArrayList<Friend> friendList = new ArrayList<>();
        // The decrypted data object has to carry a list array, because optJSONArray yields null
        // when the key is missing.
        JSONArray array = response.optJSONArray("list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // A missing name, phone or status becomes an empty string.
            Friend friend = new Friend(object.optString("name"), object.optString("phone"), object.optString("status"));
            friendList.add(friend);
            Log.i("FRIENDFECTHED", friend.toString());
        }
        listener.onSuccess(friendList);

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
