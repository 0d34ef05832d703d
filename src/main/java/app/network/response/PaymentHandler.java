/*
 * Converts the reply of a payment request into a flat map of order details for the callback, after
 * trying to decrypt its "response" field with AesCipher. Network errors are reported with a fixed
 * message.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHandler implements ResponseListener<String>
{
	public final ResultCallback callback;

	@Override
	public void onCookies(String cookies) {

		CallbackUtils.deliverRawString(this, cookies);
	}

	public PaymentHandler(MentorArgs mentorArgs, ResultCallback callback)
	{
		this.callback=callback;
	}	
	
	@Override
	public void onError(VolleyError error)
	{
		callback.onFailure("Couldn't update doubt");		
	}

	@Override
	public void onResponse(JSONObject response) throws JSONException {

		// Decrypt the payload; if decryption fails the raw response is used
		JSONObject data = response;
		// On a decryption failure, data stays the outer response, so the fields below are looked
		// up there and come out empty if absent.
		try {
			String res=AesCipher.decrypt(data.optString("response"));
			JSONObject re=new JSONObject(res);
			data = re.getJSONObject("data");
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		HashMap<String, String> data2=new HashMap<>();
		String orderId=data.optString("orderId");
		String mid=data.optString("mid");
		String amount=data.optString("amount");
		String callbackUrl=data.optString("callbackUrl");
		String txnToken=data.optString("txnToken");
		// Keys are renamed on the way out: orderId becomes "orderid" and callbackUrl becomes
		// "callbackurl", while txnToken keeps its case, so readers of the map must use these exact
		// keys.
		data2.put("orderid", orderId);
		data2.put("mid", mid);
		data2.put("amount", amount);
		data2.put("callbackurl", callbackUrl);
		data2.put("txnToken", txnToken);
		Log.i("PAYTMPAYMET", "Payment data response : "+orderId);
		callback.onSuccess(data2);
	}
}
