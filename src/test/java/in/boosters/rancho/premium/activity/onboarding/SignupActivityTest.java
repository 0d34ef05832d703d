package in.boosters.rancho.premium.activity.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTest;

public class SignupActivityTest extends AppTest {

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void stepperPagesOpen() {
        // nothing in the app starts it; the manifest registers it
        SignupActivity signup = start(SignupActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class));
        assertEquals(4, signup.viewPager.getAdapter().getCount());
        assertTrue(shows(signup.viewPager, "Create your account"));
        signup.viewPager.setCurrentItem(3, false);
        settle();
        assertEquals(3, signup.stepIndicator.currentStep);
        assertTrue(shows(signup.viewPager, "Almost done"));
    }
}
