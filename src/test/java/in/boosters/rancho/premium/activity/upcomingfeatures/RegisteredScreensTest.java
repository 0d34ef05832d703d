/*
 * Opens each placeholder screen with a plain intent and checks that it set exactly one content
 * view. It then checks that signup builds a four-page pager together with its stepper indicator.
 */
package in.boosters.rancho.premium.activity.upcomingfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.onboarding.SignupActivity;
import in.boosters.rancho.premium.activity.support.NotificationSettings;
import testsupport.AppTest;

public class RegisteredScreensTest extends AppTest {

    @Test
    public void theRegisteredPlaceholderScreensOpen() {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> screen : List.of(NotificationSettings.class, CalendarActivity.class, SampleActivity.class)) {
            ViewGroup content = start(screen, new Intent(app, screen)).findViewById(android.R.id.content);
            // The simple class name serves as the assertion message, so a failure names the screen
            // that did not set a single content view.
            assertEquals(screen.getSimpleName(), 1, content.getChildCount());
        }
        SignupActivity signup = start(SignupActivity.class, new Intent(app, SignupActivity.class));
        // Four pages is the signup flow's step count that the stepper indicator tracks.
        assertEquals(4, signup.viewPager.getAdapter().getCount());
        assertNotNull(signup.findViewById(R.id.stepperIndicator));
    }
}
