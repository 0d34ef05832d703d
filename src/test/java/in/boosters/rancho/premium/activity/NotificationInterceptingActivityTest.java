/*
 * Checks where each kind of notification extra lands once MainActivity passes it on to
 * NotificationInterceptingActivity. The test reads the intent that screen starts and compares its
 * target class and the values copied into the "BUNDLE" bundle extra.
 */
package in.boosters.rancho.premium.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.support.WebViewActivity;
import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;
import testsupport.AppTest;

public class NotificationInterceptingActivityTest extends AppTest {

    /** MainActivity hands any extras it was started with to NotificationInterceptingActivity. */
    private NotificationInterceptingActivity opened(Intent extras) {
        return follow(start(MainActivity.class, extras), NotificationInterceptingActivity.class);
    }

    @Test
    public void forwardedNotificationsOpenTheirScreens() throws Exception {
        // The test signs in first so that MainActivity forwards the extras instead of sending the
        // user to onboarding.
        logIn();
        // Type "1" carries a "link", which must reach WebViewActivity unchanged as "url" inside
        // the "BUNDLE" extra.
        Intent web = nextIntent(opened(new Intent().putExtra("type", "1").putExtra("link", "https://www.learning-app.example/blog/upsc-or-jee")));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.learning-app.example/blog/upsc-or-jee", web.getBundleExtra("BUNDLE").getString("url"));

        // Here type "2" means a daily dose and goes to DailyDoseActivity. SplashActivity maps the
        // same type to the chapter practice screen, so the two routers do not share one table.
        Intent dose = nextIntent(opened(new Intent().putExtra("type", "2").putExtra("title", "Equilibrium constants")));
        assertEquals(DailyDoseActivity.class.getName(), dose.getComponent().getClassName());
        assertEquals("Equilibrium constants", dose.getBundleExtra("BUNDLE").getString("title"));

        // extras that are no notification
        Intent other = nextIntent(opened(new Intent().putExtra("justLoggedIN", "yes")));
        // Extras with no "type" fall back to the home screen rather than being dropped.
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
    }
}
