/*
 * Robolectric tests of logging out: one through the profile's logout button and one triggered by a
 * refused session token. Both wait for the stored token to be cleared, then check that exactly one
 * IntroActivity start is pending and that the stored username is kept.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import in.boosters.rancho.premium.activity.SetupProfileActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.activity.onboarding.IntroActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class LogoutTest extends AppTest {

    /** How many IntroActivity starts are pending (all other starts are dropped). */
    private static int introStarts(Activity activity) {
        // Drains every pending started intent and counts only those for IntroActivity. Draining
        // means one call also clears the starts made before it.
        int count = 0;
        for (Intent next; (next = nextIntent(activity)) != null; ) {
            if (next.getComponent().getClassName().equals(IntroActivity.class.getName())) count++;
        }
        return count;
    }

    @Test
    public void profileLogoutEndsTheSessionOnceAndKeepsTheUsername() throws Exception {
        String phone = logIn();
        AppPreferences prefs = AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        String token = prefs.getRandomString();
        MainActivity main = start(MainActivity.class, new Intent());
        // Clears the starts caused by opening MainActivity, so that only starts caused by logout
        // are counted later.
        introStarts(main);
        click(main.tabProfile);
        click(main.profileFragment.logoutButton);
        // Logout clears the token asynchronously, so the test waits for it before settling the
        // rest of the work.
        waitUntil(() -> prefs.getRandomString() == null);
        settle();
        assertEquals(1, introStarts(main));
        // The username survives logout while the name is reset to the empty string.
        assertEquals(phone, prefs.getUsername());
        assertEquals("", prefs.getName());
        // the server ended the session
        assertThrows(IOException.class, () -> post("profile", new JSONObject(), token));
    }

    @Test
    public void aRefusedTokenLogsOut() throws Exception {
        String phone = logIn();
        AppPreferences prefs = AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Stores a token the server refuses, so the next authenticated call fails.
        prefs.editor.putString("randomString", "expired").commit();
        SetupProfileActivity setup = start(SetupProfileActivity.class, new Intent());
        click(setup.updateButton);
        waitUntil(() -> prefs.getRandomString() == null);
        settle();
        // The failed update shows its toast and still leads to exactly one intro start.
        assertEquals("Profile could not be updated Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, introStarts(setup));
        assertEquals(phone, prefs.getUsername());
    }
}
