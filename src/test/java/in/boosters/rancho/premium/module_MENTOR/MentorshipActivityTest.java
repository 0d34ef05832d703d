/*
 * Checks the mentorship screen: the plan cards from the server, the spinner and toasts of the
 * payment flow, and the list of past orders. open starts the activity as the home screen does and
 * waits until the plans adapter exists. card finds a plan page among the pager's current children
 * by its title. Payment answers are fixed through o_2.answerForTests, and the @After method clears
 * them, so each test starts with no answer set. The last test makes the server refuse the session
 * by overwriting the stored token.
 */
package in.boosters.rancho.premium.module_MENTOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.content.model.Feature;
import app.mentorship.payment.PaytmCallbackHandler;
import e.y.a.o_2;
import in.boosters.rancho.premium.R;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class MentorshipActivityTest extends AppTest {

    @After
    public void sdkAnswersUnpaidAgain() {
        // JUnit runs this after every test, failing ones included, so a paid answer set by one
        // test cannot reach the next.
        o_2.answerForTests(null);
    }

    /** MentorshipActivity as HomeFragment.openMentorship starts it, once its plans have arrived. */
    private static MentorshipActivity open() {
        MentorshipActivity m = start(MentorshipActivity.class, intent());
        // Waits for the plans adapter. A test that expects the plans to be refused cannot use
        // open, which is why the last test starts the activity directly.
        waitUntil(() -> m.adapter != null);
        return m;
    }

    private static Intent intent() {
        Feature feature = new Feature("id12", "Mentorship", false, false, "An IITian Mentor will call you.");
        feature.setIcon(R.drawable.ic_feature_mentor);
        return new Intent(RuntimeEnvironment.getApplication(), MentorshipActivity.class).putExtra("FEATURE", feature);
    }

    /** The pager's page (card) whose title is the given one. */
    private static View card(MentorshipActivity m, String title) {
        // The search covers only pages the pager has already created as children, so a caller may
        // need to move the pager first. When no page matches, an AssertionError names the missing
        // title.
        for (int i = 0; i < m.planPager.getChildCount(); i++) {
            View page = m.planPager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no card " + title);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPlansAndABoughtPlanIsCheckedAtTheServer() throws Exception {
        logIn();
        MentorshipActivity m = open();
        assertEquals("Mentorship", m.headingView.getText().toString());
        assertEquals(3, m.adapter.getCount());
        assertEquals(View.GONE, m.transactionsView.getVisibility());
        View one = card(m, "One Session");
        assertEquals("A single call with a mentor", text(one, R.id.tv_subtitle));
        assertEquals("1 Mentorship Session", text(one, R.id.chip_duration));
        assertEquals("Rs.299", text(one, R.id.tv_price));
        assertEquals("Rs.499", text(one, R.id.tv_oldprice));
        assertEquals("30 minute call", text(one, R.id.tv_description));
        // Moving to the last page without animation makes the yearly plan's page a child before
        // card looks it up.
        m.planPager.setCurrentItem(2, false);
        View year = card(m, "Yearly Mentorship");
        assertEquals("52 Mentorship Sessions", text(year, R.id.chip_duration));
        assertEquals("Weekly 30 minute call · Personal study plan · Mock test reviews", text(year, R.id.tv_description));

        // even an SDK that says paid is checked at the server, which has received nothing
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        o_2.answerForTests(paid);
        card(m, "Monthly Mentorship").findViewById(R.id.card_view).performClick();
        // The spinner shows from the click until the server answers. The failure toast carries the
        // server's message, and the status line stays empty.
        assertEquals(View.VISIBLE, m.progressBar.getVisibility());
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Transaction Could not be completed No payment was received for this order", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, m.progressBar.getVisibility());
        assertEquals("", m.statusView.getText().toString());

        // A fresh activity lists the failed order. The regex accepts any order number but requires
        // exactly one line, holding the plan, its price and not paid, and ending in a newline.
        MentorshipActivity again = open();
        assertEquals(View.VISIBLE, again.transactionsView.getVisibility());
        assertTrue(again.transactionsView.getText().toString().matches("ORDER\\d+ · Monthly Mentorship · ₹999 · not paid\n"));
    }

    @Test
    public void aCancelledPaymentClearsTheSpinner() throws Exception {
        logIn();
        MentorshipActivity m = open();
        card(m, "One Session").findViewById(R.id.card_view).performClick();
        assertEquals(View.VISIBLE, m.progressBar.getVisibility());
        // the user backs out of the payment page
        new PaytmCallbackHandler(m, "ORDER0").c("Transaction cancelled", new Bundle());
        // The spinner is already hidden when the cancel call returns, with no wait needed.
        assertEquals(View.GONE, m.progressBar.getVisibility());
    }

    @Test
    public void aRefusedOrderOrRefusedPlansClearTheSpinnerAndSaySo() throws Exception {
        // the session ends between the plans and the order
        logIn();
        MentorshipActivity paying = open();
        // Replacing the stored randomString after the plans have loaded ends the session, so only
        // the order request is refused.
        AppPreferences.getInstance(paying).editor.putString("randomString", "ended").commit();
        card(paying, "One Session").findViewById(R.id.card_view).performClick();
        assertEquals(View.VISIBLE, paying.progressBar.getVisibility());
        // After the refusal the spinner hides and a Payment Failed toast appears.
        waitUntil(() -> paying.progressBar.getVisibility() == View.GONE);
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());

        // without a session the plans are refused too
        MentorshipActivity m = start(MentorshipActivity.class, intent());
        // The activity is started without open, because open waits for the adapter, which this
        // case does not expect. The hidden spinner marks the refusal instead.
        waitUntil(() -> m.progressBar.getVisibility() == View.GONE);
        assertEquals("Some Error Occured", ShadowToast.getTextOfLatestToast());
    }
}
