/*
 * First login step: collects a phone number with a country-code picker and checks its length,
 * using rules that depend on the selected code. It posts the number to the OTP request endpoint
 * along with install-referrer data saved in AppPreferences. The reply goes through
 * IdResponseHandler to a callback that opens LoginRegisterOTPVerificationActivity with the student
 * id, phone and country code as extras. A text watcher hides the keyboard once ten characters are
 * typed under +91. The loader is shown on the button press and hidden on every validation failure
 * and every callback.
 */
package in.boosters.rancho.premium.activity.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import app.data.GlobalMethods;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.ResultCallback;
import app.network.response.IdResponseHandler;
import app.network.response.OtpSender;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSignupActivity extends BaseActivity {
    public MaterialButton requestOtpButton;
    public TextInputEditText usernameInput;
    public String phoneNumber;
    public Context context;
    /**
     * Read from the picker in onCreate and again in requestOtp. The text watcher compares against
     * this field, so it uses the value from the most recent of those two reads.
     */
    public String countryCode = "+91";
    public CountryCodePicker countryCodePicker;
    public View loader;
    public Activity activity;
    public View mainView;

    @Override
    public void onStart() {
        super.onStart();
        loader = (View)findViewById(R.id.loader);
        loader.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        mainView = (ConstraintLayout) findViewById(R.id.mainView);
        mainView.setPadding(0, getStatusBarHeight(), 0, 0);

        countryCodePicker = findViewById(R.id.ccp);
        usernameInput = findViewById(R.id.et_username);

        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();

        // Links the input to the picker, which isValidFullNumber needs in order to check the typed
        // number.
        countryCodePicker.registerCarrierNumberEditText(usernameInput);
        requestOtpButton = findViewById(R.id.btn_request_otp);
        requestOtpButton.setOnClickListener(v -> {
            try {
                // loader is bound at the end of onCreate and again in onStart, both before any
                // click can happen.
                loader.setVisibility(View.VISIBLE);
                requestOtp();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        activity = this;

        // Attaching the textchange listener to login input field
        usernameInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With +91, reaching ten characters (for example 9876543210) hides the keyboard;
                // with other codes the keyboard stays open.
                if (s.length() == 10 && "+91".equals(countryCode)) {
                    // Hiding keyboard
                    GlobalMethods.getInstance(context);
                    Activity currentActivity = activity;
                    InputMethodManager inputMethodManager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View currentFocus = currentActivity.getCurrentFocus();
                    // When nothing has focus, a new View is created only to supply the window
                    // token passed to hideSoftInputFromWindow.
                    inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(currentActivity) : currentFocus).getWindowToken(), 0);
                }
            }
            public void afterTextChanged(Editable str) {}
        });

        loader = (View)findViewById(R.id.loader);
    }

    public final void requestOtp() throws JSONException {
        phoneNumber = usernameInput.getText().toString();
        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        // Under +91 the number must have exactly ten characters. Other codes need at least seven
        // characters and a number the picker accepts as a valid full number.
        if ("+91".equals(countryCode)){
            if (phoneNumber.length() < 10) {
                loader.setVisibility(View.GONE);
                Toast.makeText(context, "Phone Number can not be less than 10 digits", Toast.LENGTH_LONG).show();
                return;
            }
            if (phoneNumber.length() > 10) {
                loader.setVisibility(View.GONE);
                Toast.makeText(context, "Phone Number can not be more than 10 digits", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            // For example, a five-digit entry under any code other than +91 fails here, before the
            // picker's validity check runs.
            if (phoneNumber.length() < 7) {
                loader.setVisibility(View.GONE);
                Toast.makeText(context, "Phone Number can not be less than 7 digits", Toast.LENGTH_LONG).show();
                return;
            }
            if (!countryCodePicker.isValidFullNumber()) {
                loader.setVisibility(View.GONE);
                Toast.makeText(context, "Please put a valid Phone Number", Toast.LENGTH_LONG).show();
                return;
            }
        }

        OtpSender otpSender = OtpSender.getInstance();
        Context context = this.context;
        String phone = phoneNumber;
        // Copied into locals so the callback captures the values as they are at this call.
        String countryCode = this.countryCode;
        ResultCallback resultCallback = new ResultCallback() {
            public void onSuccess(Object response) {
                loader.setVisibility(View.GONE);
                // onSuccess expects the reply as a String holding the student id.
                String studentId = ((String)response);
                Intent intent = new Intent(context, LoginRegisterOTPVerificationActivity.class);
                // These extra keys are the ones LoginRegisterOTPVerificationActivity reads in its
                // onCreate.
                intent.putExtra("STUDENT_ID", studentId);
                intent.putExtra("PHONE_NUMBER", phoneNumber);
                intent.putExtra("COUNTRY_CODE", LoginSignupActivity.this.countryCode);
                startActivity(intent);
            }

            public void onFailure(String error) {
                loader.setVisibility(View.GONE);
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            }
        };
        if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
            // The offline case goes through onFailure, which hides the loader and shows this text.
            resultCallback.onFailure("Internet is Down. Turn on your wifi/mobile data");
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("countryCode", countryCode);
            JSONObject referrerObj = new JSONObject();
            // Missing referrer data is sent as an empty string and times of "0", so all three keys
            // are always present.
            referrerObj.put("REFERRER_URL", AppPreferences.getInstance(context).preferences.getString("installReferralLink", ""));
            referrerObj.put("REFERRER_CLICK_TIME", String.valueOf(AppPreferences.getInstance(context).preferences.getLong("installReferralClickTime", 0L)));
            referrerObj.put("REFERRER_INSTALL_TIME", String.valueOf(AppPreferences.getInstance(context).preferences.getLong("installReferralInstalltime", 0L)));
            jsonObject.put("installReferrer", referrerObj);

            // Sent with sendJsonRequest using method code 1; IdResponseHandler passes the result
            // or error on to resultCallback.
            NetworkManager.getInstance(context).sendJsonRequest(1, ApiEndpoints.requestOtpUrl, jsonObject, new IdResponseHandler(otpSender, resultCallback));
        }
    }

}
