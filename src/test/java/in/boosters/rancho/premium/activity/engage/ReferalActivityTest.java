/*
 * Tests the referral screen against the test back end. The first test logs in two users, has the
 * first apply the second's code, and then checks the credits, the friends list, entering a code,
 * copying it and both share buttons. The second test submits an unknown code and checks that the
 * card, the credits and the server's error message stay as they should.
 */
package in.boosters.rancho.premium.activity.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class ReferalActivityTest extends AppTest {

    @Test
    public void showsReferralAppliesCodeCopiesAndShares() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The friend's token is read before the second logIn, so the referral below is posted as
        // the friend while the screen opened afterwards runs as me.
        String friend = logIn();
        String friendToken = AppPreferences.getInstance(app).getRandomString();
        String me = logIn();
        // the friend joined with my code before I open the screen
        post("addReferral", new JSONObject().put("referral", me), friendToken);

        ReferalActivity activity = start(ReferalActivity.class, new Intent(app, ReferalActivity.class));
        // howItWorksText1 gaining text marks the screen as loaded, and only then are the other
        // fields checked.
        waitUntil(() -> activity.howItWorksText1.getText().length() > 0);
        // One friend referred gives Rs 50 of credit and one child view in referredFriendsGroup.
        assertEquals("Rs 50", activity.creditsText.getText().toString());
        assertEquals(me, activity.referralCodeText.getText().toString());
        assertEquals(View.VISIBLE, activity.yourReferredFriendsCard.getVisibility());
        assertEquals(1, activity.referredFriendsGroup.getChildCount());
        assertEquals(View.VISIBLE, activity.referredByCard.getVisibility());

        // The code is padded with spaces, so success shows the input is trimmed before it is sent.
        // Applying it raises the credits from Rs 50 to Rs 100 and hides the referred-by card.
        activity.referredByInput.setText(" " + friend + " ");
        click(activity.submitReferredByButton);
        waitUntil(() -> activity.referredByCard.getVisibility() == View.GONE);
        assertEquals("Rs 100", activity.creditsText.getText().toString());
        assertEquals("Referal Code applied successfully", ShadowToast.getTextOfLatestToast());

        // Tapping the code copies it into the clipboard as the first item of the primary clip.
        click(activity.referralCodeText);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share button fires a chooser that wraps the real share intent under EXTRA_INTENT,
        // and that intent's text contains the code.
        click(activity.shareButton);
        Intent chooser = nextIntent(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code : " + me));

        click(activity.shareWhatsappButton);
        Intent whatsapp = nextIntent(activity);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code : " + me));
        // checkActivities(true) makes Robolectric resolve started intents against installed
        // activities. No app is installed for the targeted package, so the second tap cannot start
        // and the screen shows a toast instead.
        shadowOf((Application) app).checkActivities(true);
        click(activity.shareWhatsappButton);
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndKeepsTheCard() throws Exception {
        logIn();
        ReferalActivity activity = start(ReferalActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReferalActivity.class));
        waitUntil(() -> activity.howItWorksText1.getText().length() > 0);
        assertEquals(View.GONE, activity.yourReferredFriendsCard.getVisibility());

        // "12345" is not a registered code. The server's error is shown as a toast, the card stays
        // visible and the credits stay at Rs 0.
        activity.referredByInput.setText("12345");
        click(activity.submitReferredByButton);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This referral code does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.referredByCard.getVisibility());
        assertEquals("Rs 0", activity.creditsText.getText().toString());
    }
}
