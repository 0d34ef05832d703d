/*
 * Exercises the checkout screen. It shows the student, the chosen plan, the referral discount and
 * the total payable. It also checks that no payment result, whether from the in-app callback, the
 * payment app's activity result or a cancel, is treated as paid unless the server confirms it. The
 * checkout helper builds the Intent that the package screen would send and waits for an order id
 * before returning. The tests then feed answers to the pay button, to onActivityResult and to the
 * callback, and check the toast and the spinner after each one.
 */
package in.boosters.rancho.premium.module_PAYMENTS;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.payment.checkout.PaytmCallback;
import e.y.a.o_2;
import in.boosters.rancho.premium.R;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class ReadyToPayActivityTest extends AppTest {

    /**
     * The exact toast text the server's unpaid verdict produces; both tests wait for it.
     */
    private static final String UNPAID = "Transaction Could not be completed No payment was received for this order";

    /**
     * Runs after every test, so the Bundle one test passes to answerForTests does not carry over;
     * null is what the other payment attempts run with.
     */
    @After
    public void sdkAnswersUnpaidAgain() {
        o_2.answerForTests(null);
    }

    /** ReadyToPayActivity as RanchoCheckoutListener starts it, once its plan has arrived. */
    private ReadyToPayActivity checkout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadyToPayActivity.class);
        intent.putExtra("PACKAGE_NAME", "Rancho");
        intent.putExtra("SUBJECTS", new ArrayList<>(Arrays.asList(1, 2, 4)));
        intent.putExtra("MENTORSHIP", false);
        intent.putExtra("DURATION", 1);
        ReadyToPayActivity r = start(ReadyToPayActivity.class, intent);
        // The order id is set only once the server has answered, and every payment result below is
        // matched against it.
        waitUntil(() -> r.orderId != null);
        return r;
    }

    @Test
    public void showsThePlanAndOnlyTheServerDecidesThePayment() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The first logIn creates the friend whose identifier is used as the referral code. The
        // second becomes the active session, so the referral and the checkout below belong to the
        // paying user.
        String friend = logIn();
        String phone = logIn();
        post("addReferral", new JSONObject().put("referral", friend), AppPreferences.getInstance(app).getRandomString());
        ReadyToPayActivity r = checkout();
        assertEquals("Test Student", r.studentNameView.getText().toString());
        assertEquals(phone, r.studentUsernameView.getText().toString());
        assertEquals("Rancho", r.planNameView.getText().toString());
        assertEquals("₹ 3999", r.planPriceView.getText().toString());
        assertEquals("Referral credits", ((TextView) r.offersLayout.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("-₹ 50", ((TextView) r.offersLayout.getChildAt(0).findViewById(R.id.price)).getText().toString());
        // ₹ 3999 for Rancho minus the ₹ 50 referral credit gives ₹ 3949. The amount field keeps
        // the same figure without the currency sign.
        assertEquals("₹ 3949", r.totalPayableView.getText().toString());
        assertEquals("3949", r.amount);
        assertEquals(3, r.featuresLayout.getChildCount());

        // the payment SDK stand-in answers unpaid: the server is asked and its answer is shown
        click(r.payButton);
        waitUntil(() -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
        // Once the server's verdict is shown, the spinner must be hidden again so the user can
        // retry.
        assertEquals(View.GONE, r.progressBar.getVisibility());

        // even an SDK that says paid is checked at the server
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        paid.putString("ORDERID", r.orderId);
        o_2.answerForTests(paid);
        // The unpaid toast from the first attempt is cleared. That way the wait below ends only on
        // a toast caused by this second attempt.
        ShadowToast.reset();
        click(r.payButton);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // A TXN_SUCCESS with a matching order id still ends with the server's unpaid verdict, so
        // the client never unlocks a plan on the SDK's word alone.
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentAppResultsAndCancelNeverUnlockAndClearTheSpinner() throws Exception {
        logIn();
        ReadyToPayActivity r = checkout();

        // the payment app answers a failure
        r.payButton.performClick();
        // Request code 2 with RESULT_OK delivers the payment app's JSON in the response extra. A
        // failure status is reported without asking the server.
        r.onActivityResult(2, Activity.RESULT_OK, result("TXN_FAILURE", r.orderId));
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, r.progressBar.getVisibility());

        // a success without an order id is refused before any request
        r.onActivityResult(2, Activity.RESULT_OK, result("TXN_SUCCESS", ""));
        assertEquals("OrderID is blank", ShadowToast.getTextOfLatestToast());

        r.onActivityResult(2, Activity.RESULT_OK, result("TXN_SUCCESS", r.orderId));
        waitUntil(() -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));

        // A cancelled result comes with null data and must still be reported rather than
        // dereferenced.
        r.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());

        // the user backs out of the payment page
        r.payButton.performClick();
        // The spinner is checked visible first, so the GONE check after the call can only pass if
        // that call changed it.
        assertEquals(View.VISIBLE, r.progressBar.getVisibility());
        new PaytmCallback(r).c("Transaction cancelled", new Bundle());
        assertEquals(View.GONE, r.progressBar.getVisibility());
    }

    /** The result the payment app hands back to onActivityResult. */
    private static Intent result(String status, String orderId) throws Exception {
        return new Intent().putExtra("response", new JSONObject().put("STATUS", status).put("ORDERID", orderId).toString());
    }
}
