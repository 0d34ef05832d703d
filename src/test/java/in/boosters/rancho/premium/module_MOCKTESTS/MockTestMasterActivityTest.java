/*
 * Covers the list of mock tests opened from the home screen for several test types. It also checks
 * what a tap does on a free, priced, resumable, locked or finished test. open starts the list with
 * a Feature and a TEST_TYPE extra and waits for the list to become visible. card lays the list out
 * tall enough to bind every item before fetching a holder. Server state is set through post with
 * the login token, so that a chapter test is started or submitted.
 */
package in.boosters.rancho.premium.module_MOCKTESTS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.alert.CustomAlertDialog;
import app.content.model.Feature;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class MockTestMasterActivityTest extends AppTest {

    /** Opens the list as HomeFragment's mock test, chapter test and previous paper cards do. */
    private static MockTestMasterActivity open(String type) {
        Feature feature = new Feature("id6", "Mock Tests JEE Main", false, false, "");
        MockTestMasterActivity a = start(MockTestMasterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MockTestMasterActivity.class).putExtra("FEATURE", feature).putExtra("TEST_TYPE", type));
        // The list becomes visible even when it is empty, and open relies on that for a type with
        // no tests.
        waitUntil(() -> a.rv.getVisibility() == View.VISIBLE);
        return a;
    }

    private static View card(MockTestMasterActivity a, int position) {
        // A 4000-pixel-tall layout leaves room for every item of these short lists, so each
        // position has a bound holder.
        a.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        a.rv.layout(0, 0, 1080, 4000);
        return a.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void fullMocksOpenTheFreeTestAndShowThePremiumDialogForAPricedOne() throws Exception {
        logIn();
        MockTestMasterActivity a = open("jeemainfullmock");
        assertEquals(2, a.adapter.getItemCount());
        View free = card(a, 0);
        assertEquals("Full Mock Test 1", text(free, R.id.title));
        assertEquals("20 Questions · 60 Minutes", text(free, R.id.tv_description));
        assertEquals("Take Test", text(free, R.id.btn));

        View priced = card(a, 1);
        // A priced test shows no button. Tapping its card starts nothing, shows a toast and opens
        // the locked-test dialog, whose button leads to the payment packages.
        assertEquals(View.GONE, priced.findViewById(R.id.btn).getVisibility());
        assertEquals("15 Questions · 45 Minutes", text(priced, R.id.tv_description));
        click(priced.findViewById(R.id.main_content));
        assertNull(nextIntent(a));
        assertEquals("Become Rancho Premium", ShadowToast.getTextOfLatestToast());
        CustomAlertDialog dialog = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof CustomAlertDialog) dialog = (CustomAlertDialog) f;
        assertEquals("Locked Test", text(dialog.getView(), R.id.heading));
        click(dialog.getView().findViewById(R.id.btn));
        assertEquals(PaymentPackageActivity.class.getName(), nextIntent(a).getComponent().getClassName());

        // The free test's button starts the test with id fm1 in the MOCK_TEST_ID extra.
        click(free.findViewById(R.id.btn));
        assertEquals("fm1", nextIntent(a).getStringExtra("MOCK_TEST_ID"));
    }

    @Test
    public void chapterTestsResumeAndTheNextStaysLockedUntilThePreviousIsDone() throws Exception {
        logIn();
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        // Starting ct11 on the server makes the first chapter card read Resume Test. The second
        // card stays locked, with the unlock note appended to its description.
        post("mockTest", new JSONObject().put("id", "ct11"), token);
        MockTestMasterActivity a = open("jeemainchapter");
        assertEquals("Resume Test", text(card(a, 0), R.id.btn));
        View locked = card(a, 1);
        assertEquals("Chapter Test: Laws of Motion", text(locked, R.id.title));
        assertEquals("3 Questions · 20 Minutes\nThis test will unlock after you complete the previous test", text(locked, R.id.tv_description));
        click(locked.findViewById(R.id.main_content));
        assertEquals("This Test is Locked", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent(a));

        // After ct11 is submitted the list is reopened. The finished card hides its button and
        // shows the right icon, a tap on it opens ct11, and the next test can now be taken.
        post("submitMockTest", new JSONObject().put("id", "ct11"), token);
        a = open("jeemainchapter");
        View done = card(a, 0);
        assertEquals(View.GONE, done.findViewById(R.id.btn).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.icon_right).getVisibility());
        click(done.findViewById(R.id.main_content));
        assertEquals("ct11", nextIntent(a).getStringExtra("MOCK_TEST_ID"));
        assertEquals("Take Test", text(card(a, 1), R.id.btn));
    }

    @Test
    public void previousPapersListEveryYearsPapersAndAnUnknownTypeListsNothing() throws Exception {
        logIn();
        MockTestMasterActivity a = open("previousTests");
        // All three papers appear in one list, in this order.
        assertEquals(3, a.adapter.getItemCount());
        assertEquals("JEE Main 2020, Paper 1", text(card(a, 0), R.id.title));
        assertEquals("JEE Main 2019, Paper 1", text(card(a, 1), R.id.title));
        assertEquals("JEE Advanced 2019, Paper 1", text(card(a, 2), R.id.title));

        // An unknown type still opens, showing an empty list.
        assertEquals(0, open("neet").adapter.getItemCount());
    }
}
