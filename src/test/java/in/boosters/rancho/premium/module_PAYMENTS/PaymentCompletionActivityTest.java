/*
 * Checks that the payment completion screen goes back to MainActivity after its countdown runs out
 * and also at once when its countdown text is tapped, finishing itself both times.
 */
package in.boosters.rancho.premium.module_PAYMENTS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import in.boosters.rancho.premium.activity.core.MainActivity;
import testsupport.AppTest;

public class PaymentCompletionActivityTest extends AppTest {

    @Test
    public void returnsHomeAfterFiveSecondsOrOnATap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCompletionActivity.class);
        PaymentCompletionActivity done = start(PaymentCompletionActivity.class, intent);
        // At 1.5 s into the countdown the regex accepts either 3 or 4 seconds left, so the check
        // does not depend on how the activity rounds the remaining time.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(done.countdownText.getText().toString().matches("Returning to Home in [34] seconds"));
        // Four more seconds make 5.5 s in all, which is past the five-second mark, so the redirect
        // to MainActivity must already have been requested.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextIntent(done).getComponent().getClassName());
        assertTrue(done.isFinishing());

        // A second instance from the same Intent is tapped without idling the main looper, so only
        // the tap can have caused this redirect and not the timer.
        PaymentCompletionActivity tapped = start(PaymentCompletionActivity.class, intent);
        click(tapped.countdownText);
        assertEquals(MainActivity.class.getName(), nextIntent(tapped).getComponent().getClassName());
        assertTrue(tapped.isFinishing());
    }
}
