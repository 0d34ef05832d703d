/*
 * Edits the profile in SetupProfileActivity and checks three places the change must reach: the
 * stored preferences, the server's copy and the screen's finishing state. It first checks that the
 * form is prefilled from the signed-in profile, and that an empty name is refused before any
 * request is sent.
 */
package in.boosters.rancho.premium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.chip.Chip;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.boosters.rancho.premium.R;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class SetupProfileActivityTest extends AppTest {

    @Test
    public void editedProfileIsSentStoredAndTheScreenCloses() throws Exception {
        logIn();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        SetupProfileActivity setup = start(SetupProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetupProfileActivity.class));
        // The name field and the exam and year chips start from the stored profile.
        assertEquals("Test Student", setup.nameInput.getText().toString());
        assertTrue(((Chip) setup.findViewById(R.id.chipTargetExamMains)).isChecked());
        assertTrue(((Chip) setup.findViewById(R.id.chipTargetYear2025)).isChecked());

        // With an empty name, the update stops at a toast and the screen stays open.
        setup.nameInput.setText("");
        click(setup.updateButton);
        assertEquals("Please add your Name", ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());

        setup.nameInput.setText("Meera Iyer");
        // Checking a chip in each group replaces the previous choice, because each group allows
        // one selection.
        setup.targetExamGroup.check(R.id.chipTargetExamAdvanced);
        setup.targetYearGroup.check(R.id.chipTargetYear2023);
        click(setup.updateButton);
        // The screen finishes only after the update completes, so the test polls isFinishing.
        waitUntil(setup::isFinishing);
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Meera Iyer", prefs.getName());
        // The exam chip is stored as its label "JEE Advanced", and the year chip as "2023".
        assertEquals("JEE Advanced", prefs.getTargetExam());
        assertEquals("2023", prefs.getTargetYear());
        // Posting an empty body to "profile" reads back what the server stored. There the target
        // exam appears under "course".
        JSONObject profile = post("profile", new JSONObject(), prefs.getRandomString());
        assertEquals("Meera Iyer", profile.getString("name"));
        assertEquals("JEE Advanced", profile.getString("course"));
        assertEquals("2023", profile.getString("targetYear"));
    }
}
