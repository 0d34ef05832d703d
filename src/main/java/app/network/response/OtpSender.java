/*
 * Builds the OTP verification request and sends it through NetworkManager, with LoginHandler
 * turning the reply into the login result for resultCallback.
 */
package app.network.response;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import app.network.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpSender 
{
    /**
     * Returns a new instance on each call, so callers share no state.
     */
    public static synchronized OtpSender getInstance()
    {
    	return new OtpSender();
    }
    
    public void verifyOtp(String otp, String id, String userPhone, String countryCode, ResultCallback resultCallback, Context context, Task task) {
    	// When the task did not succeed, the value sent as "fcm" is the literal string "unknown".
    	String token = task.isSuccessful() ? ((e.p.c.r.o_2) task.getResult()).a() : "unknown";

		JSONObject param=new JSONObject();
    	try {
			param.put("otp", otp);
			param.put("id", id);
			param.put("phone", userPhone);
			param.put("fcm", token);
			param.put("countryCode", countryCode);
		} catch (JSONException e1) {
			resultCallback.onFailure("Could Not Process your Request. Please Try Again");
		}
		NetworkManager.getInstance(context).sendJsonRequest(1, ApiEndpoints.VERIFY_OTP_URL, param, new LoginHandler(this, resultCallback));
	}
}
