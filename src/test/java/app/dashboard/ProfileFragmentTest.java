/*
 * Robolectric tests of ProfileFragment. They check that it shows the profile stored at login and
 * where each of its rows leads. When the server holds an empty name, the tests check the
 * placeholder text and that tapping it opens profile setup.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;

import in.boosters.rancho.premium.activity.SetupProfileActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.moduleProgress.ProgressActivity;
import in.boosters.rancho.premium.module_INVITEFRIENDS.InviteFriendsActivity;
import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class ProfileFragmentTest extends AppTest {

    /**
     * Names the launched screen: the class name for explicit intents, or the action when the
     * intent has no component.
     */
    private static String next(ProfileFragment profile) {
        Intent next = nextIntent(profile.getActivity());
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void showsTheStoredProfileAndOpensItsScreens() throws Exception {
        String phone = logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.tabProfile);
        ProfileFragment profile = main.profileFragment;
        // The expected name, phone, exam and year are the values that logIn() stores.
        assertEquals("Test Student", profile.nameView.getText().toString());
        assertEquals(phone, profile.usernameView.getText().toString());
        assertEquals("JEE Mains", profile.targetExamView.getText().toString());
        assertEquals("2025", profile.targetYearView.getText().toString());

        click(profile.editButton);
        assertEquals(SetupProfileActivity.class.getName(), next(profile));
        click(profile.premiumView);
        assertEquals(PaymentPackageActivity.class.getName(), next(profile));
        click(profile.progressView);
        assertEquals(ProgressActivity.class.getName(), next(profile));
        click(profile.inviteView);
        assertEquals(InviteFriendsActivity.class.getName(), next(profile));
        click(profile.rateUsView);
        // Rate us opens the app's Play Store page as the intent's data URI.
        assertEquals("https://play.google.com/store/apps/details?id=in.boosters.rancho.premium",
                nextIntent(profile.getActivity()).getDataString());
        click(profile.shareView);
        // Share launches a chooser, and the real ACTION_SEND intent is wrapped in its
        // EXTRA_INTENT.
        Intent share = nextIntent(profile.getActivity()).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=in.boosters.rancho.premium"));
    }

    @Test
    public void missingProfileValuesLeadToTheProfileSetUp() throws Exception {
        logIn();
        AppPreferences prefs = AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Blanks the name on the server with the current token before MainActivity starts.
        post("updateProfile", new JSONObject().put("name", ""), prefs.getRandomString());
        // the name the server holds comes back with the free-tier check
        MainActivity main = start(MainActivity.class, new Intent());
        // The stored name becomes empty only once the server's reply arrives, so the test waits
        // for it.
        waitUntil(() -> prefs.getName().isEmpty());
        click(main.tabProfile);
        ProfileFragment profile = main.profileFragment;
        // An empty name shows "Set your Name", and tapping it opens SetupProfileActivity.
        assertEquals("Set your Name", profile.nameView.getText().toString());
        click(profile.nameView);
        assertEquals(SetupProfileActivity.class.getName(), next(profile));
    }
}
