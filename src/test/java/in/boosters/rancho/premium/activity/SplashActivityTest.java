/*
 * Starts the app as the launcher does and checks that SplashActivity reaches MainActivity. Home
 * must show chapter titles from the syllabus, and the notification channels must be registered. It
 * also shows that a later syllabus fetch answers from the store at once. A second test routes
 * notification extras through SplashActivity by their "type" value.
 */
package in.boosters.rancho.premium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.dashboard.HomeFragment;
import app.data.GlobalMethods;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.support.WebViewActivity;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;
import testsupport.AppTest;

public class SplashActivityTest extends AppTest {

    @Test
    public void launcherStartReachesHomeWithTheStoredSyllabus() throws Exception {
        logIn();
        // A MAIN/LAUNCHER intent, so SplashActivity takes its launcher path rather than a
        // notification path.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        MainActivity main = follow(start(SplashActivity.class, launch), MainActivity.class);
        HomeFragment home = main.homeFragment;
        // The quick chapter title views are set only after the syllabus loads, so the test waits
        // until they exist.
        waitUntil(() -> home.quickChapter1Title != null);
        assertEquals("Circular Motion", home.quickChapter1Title.getText().toString());
        assertEquals("Thermodynamics", home.quickChapter4Title.getText().toString());

        MyApplication app = (MyApplication) main.getApplication();
        // Five notification channels exist by the time home is shown.
        assertEquals(5, app.getSystemService(NotificationManager.class).getNotificationChannels().size());
        // fetched once: later calls read the store (no cached object) and answer at once
        app.syllabus = null;
        boolean[] done = {false};
        app.fetchSyllabus(() -> done[0] = true);
        // The callback has already run when fetchSyllabus returns, without any waiting.
        assertTrue(done[0]);
        // The chapter is looked up by its id in the stored syllabus.
        assertEquals("Metallurgy", GlobalMethods.getInstance(app).getChapter("6.3").getChapterName());
    }

    @Test
    public void splashRoutesByType() {
        // Type "1" sends the link to WebViewActivity as "url".
        Intent web = route(new Intent().putExtra("type", "1").putExtra("link", "https://www.learning-app.example/blog/mock-tests"));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.learning-app.example/blog/mock-tests", web.getBundleExtra("BUNDLE").getString("url"));

        // Type "2" opens the practice transition screen, and both "chapterID" and "source" are
        // copied into the "BUNDLE" bundle.
        Intent chapter = route(new Intent().putExtra("type", "2").putExtra("chapterID", "1.2").putExtra("source", "push"));
        assertEquals(PracticeActivityTransisionActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("1.2", chapter.getBundleExtra("BUNDLE").getString("chapterID"));
        assertEquals("push", chapter.getBundleExtra("BUNDLE").getString("source"));

        // Type "4" opens DailyDoseActivity with the "title" and the "id".
        Intent dose = route(new Intent().putExtra("type", "4").putExtra("title", "Limits by series").putExtra("id", "dd3"));
        assertEquals(DailyDoseActivity.class.getName(), dose.getComponent().getClassName());
        assertEquals("Limits by series", dose.getBundleExtra("BUNDLE").getString("title"));
        assertEquals("dd3", dose.getBundleExtra("BUNDLE").getString("id"));

        // Type "0" has no screen of its own and goes home.
        assertEquals(MainActivity.class.getName(), route(new Intent().putExtra("type", "0")).getComponent().getClassName());
        // a type that is no number
        assertEquals(MainActivity.class.getName(), route(new Intent().putExtra("type", "daily")).getComponent().getClassName());
    }

    /**
     * Starts the splash screen with the given extras. It checks that the screen finishes straight
     * away and returns the intent it started next.
     */
    private static Intent route(Intent extras) {
        SplashActivity splash = start(SplashActivity.class, extras);
        assertTrue(splash.isFinishing());
        return nextIntent(splash);
    }
}
