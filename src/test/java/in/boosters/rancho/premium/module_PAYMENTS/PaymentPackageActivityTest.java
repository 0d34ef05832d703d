/*
 * Drives the plan purchase screen against the test server. The first test loads both plans, opens
 * the purchases and mentorship views, and reprices the IITian plan after each change to
 * mentorship, subjects and duration. It then checks that Buy passes those choices to
 * ReadyToPayActivity. The second test checks that a refused pricing request hides the spinner,
 * leaves the window touchable, fills no plan, and sends the user to IntroActivity.
 */
package in.boosters.rancho.premium.module_PAYMENTS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.onboarding.IntroActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class PaymentPackageActivityTest extends AppTest {

    @Test
    public void showsPlansRepricesEachChangeAndBuyOpensCheckout() throws Exception {
        logIn();
        Context app = RuntimeEnvironment.getApplication();
        PaymentPackageActivity a = start(PaymentPackageActivity.class, new Intent(app, PaymentPackageActivity.class));
        // The plans arrive asynchronously, and the spinner going away is the signal that the first
        // pricing answer has been applied.
        waitUntil(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals("IITian Booster", a.iitianTitle.getText().toString());
        assertEquals("Rancho", a.ranchoTitle.getText().toString());
        assertEquals("₹ 1497", a.iitianPrice.getText().toString());
        assertEquals("90 days", a.iitianValidity.getText().toString());
        assertEquals("₹ 3999", a.ranchoPrice.getText().toString());
        assertEquals(3, a.iitianRadioGroup.getChildCount());
        assertEquals(3, a.iitianFeaturesLayout.getChildCount());
        // Subjects one, two and four start ticked, and the base price of ₹ 1497 for 90 days is for
        // that selection.
        assertTrue(a.subjectOneCheckBox.isChecked() && a.subjectTwoCheckBox.isChecked() && a.subjectFourCheckBox.isChecked());
        assertEquals("Credits : 0", a.creditsText.getText().toString());

        click(a.myPlanCard);
        assertEquals(View.VISIBLE, a.purchasesLayout.getVisibility());
        assertEquals("Free Plan", ((TextView) a.purchasesLayout.getChildAt(1).findViewById(R.id.tv_plan_name)).getText().toString());
        click(a.iitianPlanCard);
        click(a.ranchoInfoButton);
        // Only the mentorship dialog should be attached at this point, so it is expected as the
        // first fragment.
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof PaymentPackageActivity.MentorshipDialogFragment);

        // Ticking mentorship on the IITian card also ticks the Rancho card's box, so the two stay
        // in step. The price rises from ₹ 1497 to ₹ 4494.
        click(a.iitianMentorshipCheckBox);
        assertTrue(a.ranchoMentorshipCheckBox.isChecked());
        waitUntil(() -> a.iitianPrice.getText().toString().equals("₹ 4494"));
        settle();
        // Unticking subject two lowers ₹ 4494 by 499 to ₹ 3995, and leaves subjects 1 and 4 for
        // the checkout extras.
        click(a.subjectTwoCheckBox);
        waitUntil(() -> a.iitianPrice.getText().toString().equals("₹ 3995"));
        settle();
        // The third duration option doubles ₹ 3995 to ₹ 7990 and shows 180 days. At checkout this
        // option is sent as DURATION 6.
        click(a.iitianRadioGroup.getChildAt(2));
        waitUntil(() -> a.iitianPrice.getText().toString().equals("₹ 7990"));
        assertEquals("180 days", a.iitianValidity.getText().toString());

        click(a.iitianBuyButton);
        Intent checkout = nextIntent(a);
        assertEquals(ReadyToPayActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("Booster", checkout.getStringExtra("PACKAGE_NAME"));
        // The subject list carries only the boxes still ticked, in ascending order.
        assertEquals(Arrays.asList(1, 4), checkout.getIntegerArrayListExtra("SUBJECTS"));
        assertTrue(checkout.getBooleanExtra("MENTORSHIP", false));
        assertEquals(6, checkout.getIntExtra("DURATION", 0));
    }

    @Test
    public void aFailedPricingRequestUnblocksTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a session the server no longer knows: the pricing request is refused
        AppPreferences.getInstance(app).editor.putString("randomString", "expired").commit();
        PaymentPackageActivity a = start(PaymentPackageActivity.class, new Intent(app, PaymentPackageActivity.class));
        waitUntil(() -> a.progressBar.getVisibility() == View.GONE);
        // A failed request must clear FLAG_NOT_TOUCHABLE as well as the spinner, or the screen
        // would stay frozen.
        assertFalse((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // An empty title shows that no plan data was applied from the refused response.
        assertEquals("", a.iitianTitle.getText().toString());
        // and the app signs the user out to the intro screen
        waitUntil(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(IntroActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
