/*
 * Walks the three onboarding pages, starting from a signed-in user whose stored name is empty.
 * Each page must block the next button until its input is valid, and the pages are filled in
 * order: name, problems, then target exam and year. After the last page the test checks that the
 * choices reached the server and the stored preferences, and that the main screen opens.
 */
package in.boosters.rancho.premium.activity.upcomingfeatures;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class OnboardingActivityTest extends AppTest {

    @Test
    public void onboardingSendsNameProblemsAndTargetThenOpensMain() throws Exception {
        String phone = logIn();
        AppPreferences prefs = AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // An empty stored name is what makes the main screen forward to onboarding.
        prefs.setName("");
        OnboardingActivity onboarding = follow(start(MainActivity.class, new Intent()), OnboardingActivity.class);

        // A digit in the name is refused with a toast, and the pager stays on page 0.
        onboarding.nameFragment.nameInput.setText("Asha1");
        click(onboarding.nextButton);
        assertEquals("We are fancy but not with names ;)", ShadowToast.getTextOfLatestToast());
        assertEquals(0, onboarding.viewPager.getCurrentItem());
        onboarding.nameFragment.nameInput.setText("Asha Rao");
        click(onboarding.nextButton);
        // The second click tries to leave the problems page with nothing chosen, which is refused.
        click(onboarding.nextButton);
        assertEquals("Please select atleast one problem", ShadowToast.getTextOfLatestToast());
        ((Chip) onboarding.problemsFragment.problemsGroup.getChildAt(1)).setChecked(true);
        click(onboarding.nextButton);
        assertEquals(2, onboarding.viewPager.getCurrentItem());
        ChipGroup exams = onboarding.findViewById(R.id.chipGroupTargetExam);
        exams.check(R.id.chip_target_exam_2);
        ((ChipGroup) onboarding.findViewById(R.id.chipGroupTargetYear)).check(R.id.chip_target_year_2024);
        click(onboarding.nextButton);

        // Submitting is asynchronous, so the test waits for the activity to finish before checking
        // results.
        waitUntil(onboarding::isFinishing);
        assertEquals(MainActivity.class.getName(), nextIntent(onboarding).getComponent().getClassName());
        assertEquals("JEE Mains + Advanced", prefs.getTargetExam());
        // Reads the profile back from the server to see what the onboarding request stored.
        JSONObject profile = post("profile", new JSONObject(), prefs.getRandomString());
        assertEquals("Asha Rao", profile.getString("name"));
        assertEquals("JEE Mains + Advanced", profile.getString("course"));
        assertEquals("2024", profile.getString("targetYear"));
        // The problems are checked from the fake server's own record for this phone, since the
        // profile reply is not used for them.
        assertEquals(new JSONArray().put("Lack of practice").toString(), server.recorded(phone, "problems").toString());
    }
}
