package testsupport;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.analytics.RudderManager;
import app.data.GlobalMethods;
import app.image.download.ImageDownloader;
import app.network.NetworkManager;
import app.session.AesCipher;
import e.y.a.o_2;
import l.a.a.a.analytics.AnalyticsTracker;
import l.a.a.a.preferences.AppPreferences;
import stubs.server.StandInServer;

/**
 * Base of the app's tests: the app runs under Robolectric against the backend stand-in
 * (stubs/server), started once in this JVM. Each test starts with fresh singletons, so nothing
 * of an earlier test's Application leaks in.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    private static final AtomicInteger PHONES = new AtomicInteger();

    protected StandInServer server;

    @Before
    public void startBackend() {
        server = StandInServer.start();
        resetSingletons();
    }

    private static void resetSingletons() {
        NetworkManager.instance = null;
        GlobalMethods.instance = null;
        AppPreferences.instance = null;
        ImageDownloader.instance = null;
        RudderManager.instance = null;
        AnalyticsTracker.instance = null;
    }

    /**
     * Requests still under way end with their test, so no reply reaches the next one, and the
     * next Application starts without this test's singletons: a request a dispatcher has already
     * taken still runs (and reads the preferences), so it is waited for before they are reset.
     * The main looper settles, so what a last click posted (ButterKnife's re-enabling of clicks)
     * runs in this test, and the payment SDK answers unpaid again.
     */
    @After
    public void stopRequests() {
        if (NetworkManager.instance != null) {
            NetworkManager.instance.requestQueue.cancelAll(request -> true);
            Set<?> current = ReflectionHelpers.getField(NetworkManager.instance.requestQueue, "mCurrentRequests");
            waitUntil(() -> {
                synchronized (current) {
                    return current.isEmpty();
                }
            });
            NetworkManager.instance.requestQueue.stop();
        }
        ShadowLooper.idleMainLooper();
        o_2.answerForTests(null);
        resetSingletons();
    }

    /** A phone number no other test in this JVM uses, so each test is a new user at the server. */
    protected static String newPhone() {
        return String.valueOf(9000000000L + System.identityHashCode(PHONES) % 1000 * 100000L + PHONES.incrementAndGet());
    }

    /**
     * Signs a new user up at the server (OTP, then onboarding) and keeps the session as the
     * app's login and onboarding screens keep it. Returns the user's phone number.
     */
    protected String logIn() throws Exception {
        String phone = newPhone();
        String id = post("requestOtp", new JSONObject().put("phone", phone).put("countryCode", "91"), null)
                .getString("id");
        JSONObject login = post("verifyOtp", new JSONObject().put("otp", server.lastOtp(phone)).put("id", id)
                .put("phone", phone).put("fcm", "").put("countryCode", "91"), null);
        String token = login.getString("jwt");
        post("onboarding", new JSONObject().put("name", "Test Student").put("course", "JEE Mains")
                .put("targetYear", "2025"), token);
        AppPreferences prefs = AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.setName("Test Student");
        prefs.setUsername(login.getString("username"));
        prefs.setTargetExam("JEE Mains");
        prefs.setTargetYear("2025");
        prefs.editor.putString("randomString", token);
        prefs.editor.putString("userID", login.optString("USERID"));
        prefs.editor.commit();
        return phone;
    }

    /** POSTs to the stand-in as the app does and returns the decrypted "data". */
    protected static JSONObject post(String path, JSONObject body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/app/users/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return reply.has("response")
                    ? new JSONObject(AesCipher.decrypt(reply.getString("response"))).getJSONObject("data")
                    : reply.getJSONObject("data");
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets pending replies arrive and the main looper settle. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts an activity with the given intent as the system would, up to resumed and visible. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity the given one started last, started in turn (as the system would). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    /** The intent of the activity the given one started last (not started). */
    protected static Intent nextIntent(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
