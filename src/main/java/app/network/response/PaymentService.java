/*
 * Verifies a payment for an order id with one POST request and reports the outcome through a
 * ResultCallback. verifyPayment checks connectivity and a non-empty order id before sending,
 * decrypts the reply's "response" field, unwraps "data", and returns status, description,
 * transaction id and next call date in a map. Decryption and network errors report the fixed
 * message "Payment Processing Error".
 */
package app.network.response;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.network.CallbackUtils;
import app.network.NetworkManager;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentService {

	/**
	 * Creates a new instance on each call; the class holds no state.
	 */
	public static synchronized PaymentService getInstance() {

		return new PaymentService();
	}

	public void verifyPayment(Context applicationContext, String orderId, final ResultCallback callback) throws JSONException {

		// When offline it reports a failure and skips the request; the else keeps the branches
		// exclusive, so only one outcome is reported synchronously.
		if(!NetworkManager.getInstance(applicationContext).isNetworkAvailable()) {
			callback.onFailure("Internet is not available");

		}
		else {
			// A null or empty order id fails with "OrderID is blank" before any network use.
			if(orderId != null && !orderId.equals("")) {
				// If everything fine, then make a request
				JSONObject payload = new JSONObject();
				// put throws only for a null key or a non-finite number, neither possible here, so
				// the catch just prints.
				try {
					payload.put("orderId", orderId);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				ResponseListener<String> listener = new ResponseListener<String>() {
					@Override
					public void onResponse(JSONObject response) throws JSONException {
						try {
							String decryptResponse = AesCipher.decrypt(response.optString("response"));
							response = new JSONObject(decryptResponse);
							response = response.getJSONObject("data");
						} catch (GeneralSecurityException e) {
							e.printStackTrace();
							callback.onFailure("Payment Processing Error");
							return;
						} catch (IOException e) {
							e.printStackTrace();
							callback.onFailure("Payment Processing Error");
							return;
						}



						Log.i("PAYTMGATEWAY","Raw API Response is "+response);

						// Absent fields become 0 or empty strings in the map.
						int status = response.optInt("status");
						String txnId = response.optString("txnId");
						String desc = response.optString("desc");
						String nextCallDate = response.optString("nextCallDate");
						// return response back to callback
						HashMap<String, Object> payload = new HashMap<>();
						payload.put("STATUS", status);
						payload.put("DESCRIPTION",desc);
						payload.put("TXNID",txnId);
						payload.put("NEXT_MENTORSHIP_CALL_DATE",nextCallDate);
						callback.onSuccess(payload);
					}

					@Override
					public void onError(VolleyError error) {
						// Return the error back to callback
						callback.onFailure("Payment Processing Error");
					}

					@Override
					public void onCookies(String arg0) {
						CallbackUtils.deliverRawString(this, arg0);
					}
				};


				NetworkManager networkManager = NetworkManager.getInstance(applicationContext);
				// The endpoint comes from a NetworkManager constant instead of a literal.
				networkManager.sendAuthorizedRequest(Request.Method.POST, NetworkManager.VERIFY_PAYMENT_URL, payload, listener);
			}
			else {
				callback.onFailure("OrderID is blank");

			}
		}
	}
}
