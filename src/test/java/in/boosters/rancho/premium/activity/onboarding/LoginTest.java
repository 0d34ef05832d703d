/*
 * Tests the login flow and its refusals. The first test walks from splash to main, intro, the
 * phone screen and the OTP screen as a user the server already knows, then checks what the server
 * recorded and what preferences hold afterwards. The other two tests check that bad numbers are
 * stopped before any request is made, and that wrong codes are refused either on the screen or by
 * the server.
 */
package in.boosters.rancho.premium.activity.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.SplashActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class LoginTest extends AppTest {

    @Test
    public void introPhoneAndOtpLogAReturningUserIn() throws Exception {
        // logIn yields a number the server knows. clearPrf then empties the stored preferences so
        // the screens start signed out, and the install referral is stored after the clear so that
        // it survives it.
        String phone = logIn();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.clearPrf();
        prefs.setInstallReferralLink("utm_source=friend");
        // MainActivity finishes in onCreate without a login, so the system goes no further.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextIntent(start(SplashActivity.class, null))).create().get();
        IntroActivity intro = follow(main, IntroActivity.class);
        // The intro pager has three pages before the login button is used.
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.view_pager)).getAdapter().getCount());
        click(intro.loginButton);

        LoginSignupActivity login = follow(intro, LoginSignupActivity.class);
        login.usernameInput.setText(phone);
        click(login.requestOtpButton);
        waitUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        // The OTP request also carries the stored install referral, with a click time of "0" and
        // the country code "+91" the picker starts on.
        JSONObject referrer = (JSONObject) server.recorded(phone, "installReferrer");
        assertEquals("utm_source=friend", referrer.getString("REFERRER_URL"));
        assertEquals("0", referrer.getString("REFERRER_CLICK_TIME"));
        assertEquals("+91", server.recorded(phone, "countryCode"));

        LoginRegisterOTPVerificationActivity otp = follow(login, LoginRegisterOTPVerificationActivity.class);
        assertEquals(phone, otp.phoneNumber);
        assertEquals("+91", otp.countryCode);
        // server.lastOtp returns the code the server issued for this number, so the right code is
        // typed.
        otp.otpInput.setText(server.lastOtp(phone));
        click(otp.verifyButton);
        // the profile fetched after the login fills in the target
        waitUntil(() -> prefs.getTargetExam().equals("JEE Mains"));
        assertEquals(MainActivity.class.getName(), nextIntent(otp).getComponent().getClassName());
        assertEquals("2025", prefs.getTargetYear());
        assertEquals("Test Student", prefs.getName());
        assertEquals(phone, prefs.getUsername());
        // The stored userID must equal the student id the OTP screen received from the phone
        // request.
        assertEquals(otp.studentId, prefs.preferences.getString("userID", null));
        // A profile call with the stored token returns the same username, which shows the saved
        // token is a working session.
        assertEquals(phone, post("profile", new JSONObject(), prefs.getRandomString()).getString("username"));
    }

    @Test
    public void badNumbersAreRefusedOnTheScreen() {
        LoginSignupActivity login = start(LoginSignupActivity.class, new Intent());
        String phone = newPhone();
        // Dropping the first digit leaves nine digits, which the screen's length check refuses.
        login.usernameInput.setText(phone.substring(1));
        click(login.requestOtpButton);
        assertEquals("Phone Number can not be less than 10 digits", ShadowToast.getTextOfLatestToast());
        // elsewhere the picker judges the number
        login.countryCodePicker.setCountryForNameCode("US");
        login.usernameInput.setText("1234567");
        click(login.requestOtpButton);
        assertEquals("Please put a valid Phone Number", ShadowToast.getTextOfLatestToast());
        // settle lets any queued work run, so the null lastOtp checks really show that no request
        // was sent for either number.
        settle();
        assertNull(server.lastOtp(phone.substring(1)));
        assertNull(server.lastOtp("1234567"));
        assertNull(nextIntent(login));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        String phone = newPhone();
        // requestOtp is called directly through post to get a student id, and the OTP screen is
        // then started with the extras the phone screen would pass it.
        String id = post("requestOtp", new JSONObject().put("phone", phone).put("countryCode", "+91"), null).getString("id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterOTPVerificationActivity.class)
                .putExtra("STUDENT_ID", id).putExtra("PHONE_NUMBER", phone).putExtra("COUNTRY_CODE", "+91");
        LoginRegisterOTPVerificationActivity otp = start(LoginRegisterOTPVerificationActivity.class, intent);
        // A five-digit code is refused on the screen. The next code is one past the real one,
        // modulo 1000000, printed with %06d to keep six digits: for example 41 gives "000042" and
        // 999999 gives "000000".
        otp.otpInput.setText("12345");
        click(otp.verifyButton);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        int code = Integer.parseInt(server.lastOtp(phone));
        otp.otpInput.setText(String.format("%06d", (code + 1) % 1000000));
        click(otp.verifyButton);
        // the server refuses the code and the screen shows the error
        waitUntil(() -> "com.android.volley.ClientError".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses the code, nothing is started, no token is stored and the screen
        // stays open.
        assertNull(nextIntent(otp));
        assertNull(AppPreferences.getInstance(otp).getRandomString());
        assertFalse(otp.isFinishing());
    }
}
