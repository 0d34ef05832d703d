/*
 * Turns an encrypted pricing reply into a map of plan details, counters, free subjects and past
 * purchases for the stored callback. For each "packages" entry it builds a PlanDetails from title,
 * validity, prices, the "features" strings and the "allDurations" name/value pairs, and keeps it
 * only when the package id is one of two fixed ids. Top-level credits, months, years and version
 * are added as ints, "subjects" as a list of ints and "prettyPurchases" as Purchase objects.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.payment.checkout.PlanDetails;
import app.payment.checkout.Purchase;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PricingHandler implements ResponseListener<String> {

	/**
	 * Set once by the constructor; the PaymentService argument is ignored.
	 */
	public final ResultCallback callback;

	public PricingHandler(PaymentService service, ResultCallback resultCallback) {
		super();
		callback = resultCallback;
	}

	@Override
	public void onCookies(String arg0) {
		CallbackUtils.deliverRawString(this, arg0);
	}

	@Override
	public void onError(VolleyError arg0) {
		// Every network error becomes the same generic message.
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
		Log.i("URIATTACK",response.toString());
		// The packages, features, allDurations, subjects and prettyPurchases arrays are all read
		// without null checks, so each must be present.
		JSONArray packages = response.optJSONArray("packages");
		HashMap<String,Object> plans = new HashMap<>();
		for (int i=0;i<packages.length();i++){
			JSONObject packageObject = packages.optJSONObject(i);
			String name = packageObject.optString("title");
			String packageId = packageObject.optString("id");
			String days = packageObject.optString("validity");
			String oldPrice = packageObject.optString("oldPrice");
			String newPrice = packageObject.optString("price");
			JSONArray descriptions = packageObject.optJSONArray("features");
			JSONArray allDurations = packageObject.optJSONArray("allDurations");
			ArrayList<PlanDetails.Feature> featuresList = new ArrayList<>();
			// Each allDurations entry must be an object; its name and int value form one
			// PlanDetails.Feature, e.g. {name:"6 Months", value:6} gives a Feature with that name
			// and 6.
			for (int j=0;j<allDurations.length();j++){
				PlanDetails.Feature feature = new PlanDetails.Feature(allDurations.optJSONObject(j).optString("name"),allDurations.optJSONObject(j).optInt("value"));
				featuresList.add(feature);
			}
			ArrayList<String> desc = new ArrayList<>();
			for (int j=0;j<descriptions.length();j++){
				desc.add(descriptions.optString(j));
			}
			PlanDetails plan = new PlanDetails(name,oldPrice,newPrice,desc,days, featuresList);
			// Only the two fixed ids are stored, under fixed keys; a package with any other id is
			// parsed and then dropped, and a repeated id overwrites the earlier plan.
			if (packageId.equals("Booster")){
				plans.put("IITIANS",plan);
			}else if (packageId.equals("Rancho")){
				plans.put("RANCHO",plan);
			}
		}
		int credits = response.optInt("credits");
		plans.put("CREDITS",credits);
		int months = response.optInt("months");
		plans.put("MONTHS",months);
		int years = response.optInt("years");
		plans.put("YEARS",years);
		//pricing version
		int paymentVersion = response.optInt("version");
		plans.put("PRICINGVERSION",paymentVersion);
		JSONArray subjects = response.optJSONArray("subjects");
		ArrayList<Integer> freeSubjects = new ArrayList<>();
		for (int i=0;i<subjects.length();i++)
			freeSubjects.add(subjects.optInt(i));
		plans.put("SUBJECTS",freeSubjects);
		ArrayList<Purchase> purchases = new ArrayList<>();
		//Previous Purcahses
		JSONArray prettyPurchases = response.optJSONArray("prettyPurchases");
		for (int i=0;i<prettyPurchases.length();i++){
			// Each purchase takes its package name, expiry string and active flag; a missing flag
			// reads as false.
			purchases.add(new Purchase(
					prettyPurchases.getJSONObject(i).optString("package"),
					prettyPurchases.getJSONObject(i).optString("expiry"),
					prettyPurchases.getJSONObject(i).optBoolean("active")
			));
		}
		plans.put("PURCHASES",purchases);

		callback.onSuccess(plans);
	}
}
