/*
 * Second login step: takes the student id, phone and country code passed by LoginSignupActivity
 * and checks that the typed code has exactly six characters. It then asks OtpSender to verify the
 * code once a Firebase instance-id task completes. On success the callback saves name, token,
 * username and user id to AppPreferences, requests the profile, logs a login event and opens
 * MainActivity, closing the login screens. The loader is shown on the button press and hidden by
 * each validation failure and each callback path.
 */
package in.boosters.rancho.premium.activity.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;

import e.p.c.r.o_2;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;

import java.util.HashMap;

import app.data.ProfileFormCallback;
import app.data.GlobalMethods;
import app.network.NetworkManager;
import app.network.response.ResultCallback;
import app.network.response.ProfileRepository;
import app.network.response.OtpSender;
import app.analytics.RudderManager;
import l.a.a.a.analytics.AnalyticsTracker;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;

public class LoginRegisterOTPVerificationActivity extends BaseActivity {
    public MaterialButton verifyButton;
    public TextInputEditText otpInput;;
    public String otp = "";
    public String studentId = "";
    public String phoneNumber = "";
    /**
     * The +91 default is overwritten in onCreate by the COUNTRY_CODE extra, which getStringExtra
     * returns as null when it is absent.
     */
    public String countryCode = "+91";
    public View loader;
    public Context context;
    public View mainView;

    @Override
    public void onStart() {
        super.onStart();
        // Hides the loader each time the screen becomes visible.
        loader = (View)findViewById(R.id.loader);
        loader.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p_verification);
        context = this;
        mainView = (ConstraintLayout) findViewById(R.id.mainView);
        mainView.setPadding(0, getStatusBarHeight(), 0, 0);
        if (getIntent() != null) {
            // These keys match the extras put by LoginSignupActivity when it starts this screen.
            studentId = getIntent().getStringExtra("STUDENT_ID");
            phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
            countryCode = getIntent().getStringExtra("COUNTRY_CODE");
        }
        verifyButton = findViewById(R.id.btn_login);
        otpInput = findViewById(R.id.et_otp);
        loader = (View)findViewById(R.id.loader);
        verifyButton.setOnClickListener(v -> {
            // The loader is shown before validation; the length checks and the callback hide it
            // again.
            loader.setVisibility(View.VISIBLE);
            otp = otpInput.getText().toString();
            try {
                verifyOtp();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


    }

    public final void verifyOtp() throws JSONException {
        // Only a length of exactly six passes: both "12345" and "1234567" show Invalid OTP. The
        // text is not trimmed, so spaces count toward the length.
        if (otp.length() < 6){
            loader.setVisibility(View.GONE);
            Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show();
            return;
        }
        if (otp.length() > 6){
            loader.setVisibility(View.GONE);
            Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show();
            return;
        }
        OtpSender otpSender = OtpSender.getInstance();
        // Fields are copied into locals so the callback and the listener lambda capture the values
        // as they are at this call.
        Context context = this.context;
        String studentid = studentId;
        String otp = this.otp;
        String phone = phoneNumber;
        String countryCode = this.countryCode;
        ResultCallback resultCallback = new ResultCallback() {
            public void onSuccess(Object response) {
                loader.setVisibility(View.GONE);
                HashMap<String, String> map = new HashMap<String, String>();
                map = (HashMap) response;
                // The response is read as a map with string entries NAME, USERNAME, JWT and
                // USERID.
                String name = (String) map.get("NAME");
                map.put("USERNAME", (String) map.get("USERNAME"));
                map.put("JWT", (String) map.get("JWT"));
                map.put("NAME", name);
                map.put("USERID", (String) map.get("USERID"));
                // Save the logged-in user's details
                GlobalMethods globalMethods = GlobalMethods.getInstance(context);
                AppPreferences.getInstance(globalMethods.context).setName((String) map.get("NAME"));
                AppPreferences tokenPreferences = AppPreferences.getInstance(globalMethods.context);
                // The JWT is stored under the preferences key randomString.
                String jwtToken = (String) map.get("JWT");
                tokenPreferences.editor.putString("randomString", jwtToken);
                tokenPreferences.editor.commit();
                tokenPreferences.editor.apply();
                AppPreferences.getInstance(globalMethods.context).setUsername((String) map.get("USERNAME"));
                AppPreferences userPreferences = AppPreferences.getInstance(globalMethods.context);
                String userId = (String) map.get("USERID");
                // The user id is stored under the preferences key userID.
                userPreferences.editor.putString("userID", userId);
                userPreferences.editor.commit();
                userPreferences.editor.apply();
                RudderManager.getInstance(globalMethods.context);
                RudderManager.identify();
                try {
                    // A JSONException from the profile request is printed, and login continues.
                    ProfileRepository.getInstance().fetchProfile(globalMethods.context, new ProfileFormCallback(globalMethods));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AnalyticsTracker.getInstance(globalMethods.context).logEvent("login");
                RudderManager.getInstance(globalMethods.context);
                RudderManager.identify();
                Activity activity = LoginRegisterOTPVerificationActivity.this;
                activity.startActivity(new Intent(activity, MainActivity.class));
                // finishAffinity closes this activity and those below it in the task, so back from
                // MainActivity does not return to the login flow.
                activity.finishAffinity();
            }

            public void onFailure(String error) {
                loader.setVisibility(View.GONE);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        };
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            // The offline case goes through onFailure, so the loader is hidden and the message is
            // shown.
            resultCallback.onFailure("Internet is not available");
        } else {
            Task<o_2> instanceIdTask = FirebaseInstanceId.e().f();
            // The completed instance-id task is passed to OtpSender.verifyOtp together with the
            // code, student id, phone, country code and callback.
            OnCompleteListener<o_2> listener = task -> otpSender.verifyOtp(otp, studentid, phone, countryCode, resultCallback, context, task);
            // The listener runs on the main thread.
            instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
        }

    }

}
