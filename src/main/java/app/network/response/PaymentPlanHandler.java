/*
 * Decodes an encrypted plan-checkout reply into one flat map of student, plan, offer and payment
 * values and passes it to the stored callback. After decryption and unwrapping "data", top-level
 * fields give credits, name and username; the "plan" object gives title, prices, validity, feature
 * lines and offers; further top-level fields give the transaction token, order id, mid, callback
 * URL and amount. Prices and payment values stay strings as read.
 */
package app.network.response;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.payment.checkout.Offer;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPlanHandler implements ResponseListener<String> {

	/**
	 * Set once by the constructor; the PaymentService argument is not kept.
	 */
	public final ResultCallback callback;

	public PaymentPlanHandler(PaymentService service, ResultCallback resultCallback) {
		super();
		callback = resultCallback;
	}

	@Override
	public void onCookies(String arg0) {
		CallbackUtils.deliverRawString(this, arg0);
	}

	@Override
	public void onError(VolleyError arg0) {

		// Network errors yield the generic message; the VolleyError is not inspected.
		callback.onFailure("Some Error Occured");
	}

	@Override
	public void onResponse(JSONObject response) throws JSONException {
		try {
			String decryptResponse = AesCipher.decrypt(response.optString("response"));
			response = new JSONObject(decryptResponse);
			response = response.getJSONObject("data");
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			callback.onFailure("Some Error Occured");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			callback.onFailure("Some Error Occured");
			return;
		}
		HashMap<String,Object> logged = new HashMap<>();

		// Payment Response
		int credits = response.optInt("credits");
		logged.put("CREDITS", credits);

		String name = response.optString("name");
		logged.put("STUDENT_NAME", name);

		String uname = response.optString("username");
		logged.put("STUDENT_USERNAME", uname);

		// The "plan" object and its "description" and "offers" arrays are used without null
		// checks, so the reply must include them; absent scalar fields fall back to empty strings
		// or 0.
		JSONObject packageResp = response.optJSONObject("plan");
		String pname = packageResp.optString("title");
		String oldPrice = packageResp.optString("oldPrice");
		String price = packageResp.optString("price");
		String validity = packageResp.optString("validity");

		logged.put("PLAN_NAME",pname);
		logged.put("PLAN_OLD_PRICE",oldPrice);
		logged.put("PLAN_PRICE",price);
		logged.put("PLAN_VALIDITY",validity);

		JSONArray description = packageResp.optJSONArray("description");
		ArrayList<String> desc = new ArrayList<>();
		for (int i=0;i<description.length();i++){
			desc.add(description.optString(i));
		}
		logged.put("PLAN_FEATURES",desc);


		JSONArray offerResp = packageResp.optJSONArray("offers");
		ArrayList<Offer> offers = new ArrayList<>();
		// Each offer becomes an Offer of title, description lines and price; getJSONObject throws
		// if an entry is not an object, and each offer's own "description" array is required.
		for (int i=0;i<offerResp.length();i++){
			JSONObject offer = offerResp.getJSONObject(i);
			String title = offer.optString("title");
			JSONArray desc1 = offer.optJSONArray("description");
			String priceOff = offer.optString("price");
			ArrayList<String> descOffer = new ArrayList<>();
			for (int j=0;j<desc1.length();j++){
				descOffer.add(desc1.optString(j));
			}
			offers.add(new Offer(title,descOffer,priceOff));
		}

		logged.put("PLAN_OFFERS",offers);

		// Payment values share the paymentAttribute_ key prefix, setting them apart from the
		// display fields above.
		String token = response.optString("txnToken");
		logged.put("paymentAttribute_TXNTOKEN", token);
		String orderId = response.optString("orderId");
		logged.put("paymentAttribute_ORDERID", orderId);
		String mid = response.optString("mid");
		logged.put("paymentAttribute_MID", mid);
		String callbackurl = response.optString("callbackUrl");
		logged.put("paymentAttribute_CALLBACKURL", callbackurl);
		String amount = response.optString("amount");
		logged.put("paymentAttribute_AMOUNT", amount);
		callback.onSuccess(logged);

	}
}
