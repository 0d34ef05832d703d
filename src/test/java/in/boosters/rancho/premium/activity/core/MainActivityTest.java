/*
 * Covers MainActivity's gatekeeping, navigation and upsell. A user who is not signed in goes to
 * IntroActivity, and a profile without a target year goes to OnboardingActivity. The tabs and the
 * drawer open their fragments and screens, and back asks through a "donotleave" sheet before
 * finishing. Once thirty questions have been answered, the premium card appears on home. Most
 * checks read the next intent the activity started, through the next helper.
 */
package in.boosters.rancho.premium.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.core.view.GravityCompat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.DoNotLeaveSheet;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.SetupProfileActivity;
import in.boosters.rancho.premium.activity.engage.ReferalActivity;
import in.boosters.rancho.premium.activity.onboarding.IntroActivity;
import in.boosters.rancho.premium.activity.upcomingfeatures.OnboardingActivity;
import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class MainActivityTest extends AppTest {

    /**
     * Returns the class name of the next activity that main started.
     */
    private static String next(MainActivity main) {
        return nextIntent(main).getComponent().getClassName();
    }

    @Test
    public void sendsNewUsersToIntroAndIncompleteProfilesToOnboarding() throws Exception {
        // the system runs no more of an activity that finishes in onCreate
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).create().get();
        assertTrue(main.isFinishing());
        // Without signing in, the user is sent to the intro.
        assertEquals(IntroActivity.class.getName(), next(main));

        logIn();
        // An empty target year makes the profile incomplete.
        AppPreferences.getInstance(main).setTargetYear("");
        main = start(MainActivity.class, new Intent());
        assertTrue(main.isFinishing());
        assertEquals(OnboardingActivity.class.getName(), next(main));
        // Home asks for the missing part of the profile
        click(main.homeFragment.completeProfileText);
        // Tapping the prompt on home opens the profile setup screen.
        assertEquals(SetupProfileActivity.class.getName(), next(main));
    }

    @Test
    public void tabsSwitchAndTheDrawerOpensItsScreens() throws Exception {
        String phone = logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // Each tab shows its fragment and moves the visible marker. The wall tab's marker shows
        // while home's becomes invisible.
        click(main.tabWall);
        assertTrue(main.wallFragment.isVisible());
        assertEquals(View.VISIBLE, main.wallMarker.getVisibility());
        assertEquals(View.INVISIBLE, main.homeMarker.getVisibility());
        click(main.tabProfile);
        assertTrue(main.profileFragment.isVisible());
        click(main.tabHome);
        assertTrue(main.homeFragment.isVisible());

        click(main.homeFragment.drawerButton);
        // the drawer slides in as frames are drawn
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // computeScroll moves the drawer's scroller on, so after the looper idles the drawer
        // reports itself visible.
        main.drawerLayout.computeScroll();
        assertTrue(main.drawerLayout.isDrawerVisible(GravityCompat.START));
        assertEquals("Hi Test Student! \uD83D\uDC4B\uD83C\uDFFB", main.drawerName.getText().toString());
        // The drawer shows the phone number that logIn returned as the username.
        assertEquals(phone, main.drawerUsername.getText().toString());
        View header = main.navigationView.getHeaderView(0);
        // Each header card starts its own screen: referral, payment packages and the store page.
        click(header.findViewById(R.id.card_referandearn));
        assertEquals(ReferalActivity.class.getName(), next(main));
        click(header.findViewById(R.id.card_gopremium));
        assertEquals(PaymentPackageActivity.class.getName(), next(main));
        click(header.findViewById(R.id.card_rateus));
        // Rate us starts an intent whose data is the store's app details address.
        assertTrue(nextIntent(main).getDataString().startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // The first back press shows the sheet instead of finishing. Settling lets the fragment
        // transaction commit so the sheet can be found by its tag.
        main.onBackPressed();
        settle();
        DoNotLeaveSheet sheet = (DoNotLeaveSheet) main.getSupportFragmentManager().findFragmentByTag("donotleave");
        assertFalse(sheet.factText.getText().toString().isEmpty());
        assertEquals("Stay", sheet.positiveButton.getText().toString());
        // "Stay" removes the sheet and keeps the activity running.
        click(sheet.positiveButton);
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("donotleave"));
        assertFalse(main.isFinishing());

        // A second back press shows the sheet again, and "Leave" finishes the activity.
        main.onBackPressed();
        settle();
        sheet = (DoNotLeaveSheet) main.getSupportFragmentManager().findFragmentByTag("donotleave");
        assertEquals("Leave", sheet.negativeButton.getText().toString());
        click(sheet.negativeButton);
        assertTrue(main.isFinishing());
    }

    @Test
    public void sendsThePushTokenAndOffersPremiumPastTheFreeTier() throws Exception {
        String phone = logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        AppPreferences prefs = AppPreferences.getInstance(main);
        // Both values are written some time after start. The push token is stored once it matches
        // what the server recorded for this phone, and the solution-locked text is stored once it
        // arrives, so the test polls for both.
        waitUntil(() -> prefs.preferences.getString("fcm", "").equals(server.recorded(phone, "fcm"))
                && prefs.preferences.contains("solutionLockedString"));
        // The free tier has not been used up yet, so the card stays hidden.
        assertEquals(View.GONE, main.homeFragment.premiumBenefitsCard.getVisibility());

        String token = prefs.getRandomString();
        // Five subjects times six questions gives thirty answered questions, which takes the user
        // past the free tier.
        for (String subject : new String[]{"p", "m", "c", "i", "o"}) {
            for (int i = 1; i <= 6; i++) {
                post("updateQuestion", new JSONObject().put("id", subject + i).put("selectedAnswer", "0"), token);
            }
        }
        // A new MainActivity reads the updated count, and the card appears once that reply
        // arrives.
        MainActivity again = start(MainActivity.class, new Intent());
        View card = again.homeFragment.premiumBenefitsCard;
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Hi Test Student!", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // Check pricing opens the payment packages.
        click(card.findViewById(R.id.btn_check_pricing));
        assertEquals(PaymentPackageActivity.class.getName(), next(again));
        // Later hides the card again.
        click(card.findViewById(R.id.btn_later));
        assertEquals(View.GONE, card.getVisibility());
    }
}
