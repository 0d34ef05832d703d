/*
 * Walks the three-step custom test wizard (chapters, then difficulty, then duration) and follows
 * the launched mock test through submission to its solutions. Other tests check the chapter list
 * when a whole subject is picked and one chapter is dropped, and the list of earlier custom tests.
 * open stores the syllabus first and can drop the shared network client; loaded waits until a mock
 * test screen stops loading. Server state carries between calls, so a test created through post
 * appears in the list.
 */
package in.boosters.rancho.premium.module_CUSTOM_TESTS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.NetworkManager;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class CustomTestMasterActivityTest extends AppTest {

    /** Stores the syllabus as the home screen does and opens the screen as its card does. */
    private static CustomTestMasterActivity open(boolean freshNetworkClient) {
        // A one-element array lets the callback lambda set the flag.
        boolean[] stored = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> stored[0] = true);
        waitUntil(() -> stored[0]);
        // Clearing the static instance means the screen starts without the client that
        // fetchSyllabus used.
        if (freshNetworkClient) NetworkManager.instance = null;
        CustomTestMasterActivity a = start(CustomTestMasterActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomTestMasterActivity.class));
        waitUntil(() -> a.loadingAnimation.getVisibility() == View.GONE);
        return a;
    }

    private static MockTestActivity loaded(MockTestActivity a) {
        waitUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void theWizardStartsACustomTestThatSubmitsToItsSolutions() throws Exception {
        logIn();
        CustomTestMasterActivity a = open(false);
        // a whole subject picked and dropped again leaves nothing picked
        click(a.chapterFragment.physicsChip);
        click(a.chapterFragment.physicsChip);
        click(a.nextButton);
        // Fewer than three chapters keeps the wizard on page 0 and shows this toast.
        assertEquals("Select atleast 3 Chapters", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.viewPager.getCurrentItem());

        click(a.chapterFragment.physicsChapters.getChildAt(0));
        click(a.chapterFragment.physicsChapters.getChildAt(1));
        click(a.chapterFragment.mathsChapters.getChildAt(0));
        click(a.nextButton);
        // The button label counts the steps, and the last step reads "Finish" instead of "NEXT".
        assertEquals("NEXT (2/3)", a.nextButton.getText().toString());
        click(a.nextButton);
        assertEquals("Finish (3/3)", a.nextButton.getText().toString());
        click(a.durationFragment.chip30);
        click(a.nextButton);
        Intent start = shadowOf(a).peekNextStartedActivity();
        assertTrue(start.getBooleanExtra("IS_CUSTOM_TEST", false));
        assertEquals(List.of("1.1", "1.2", "4.1"), start.getStringArrayListExtra("CUSTOM_CHAPTERS"));
        // Step two was passed without a choice, so its default of 2 is sent.
        assertEquals(List.of(2), start.getIntegerArrayListExtra("CUSTOM_DIFFICULTY"));
        assertEquals(30, start.getIntExtra("CUSTOM_DURATION", 0));

        MockTestActivity test = loaded(follow(a, MockTestActivity.class));
        // the medium questions of those chapters, subjective ones left out
        assertEquals(List.of("p2", "p3", "p5", "m2", "m3"), test.questions.stream().map(q -> q.question.id).toList());
        // The pattern accepts both 30 and 29 minutes, in case the countdown has already ticked
        // once after a 30-minute pick.
        assertTrue(test.countdownTimer.getText().toString().matches("(29|30):\\d\\d"));
        click(test.submitButton);
        // Submitting starts the solutions screen only after the reply, so the test waits for a
        // started intent before following it.
        waitUntil(() -> shadowOf(test).peekNextStartedActivity() != null);
        MockTestActivity solutions = loaded(follow(test, MockTestActivity.class));
        assertTrue(solutions.mockTestId.startsWith("custom-"));
        assertEquals("CHECK RESULTS", solutions.submitButton.getText().toString());
    }

    @Test
    public void aChapterDroppedFromAPickedSubjectIsLeftOutOnce() throws Exception {
        logIn();
        CustomTestMasterActivity a = open(false);
        click(a.chapterFragment.physicsChip);
        click(a.chapterFragment.physicsChapters.getChildAt(0));
        click(a.chapterFragment.mathsChapters.getChildAt(0));
        click(a.nextButton);
        click(a.nextButton);
        click(a.durationFragment.chip30);
        click(a.nextButton);
        Intent start = shadowOf(a).peekNextStartedActivity();
        // Picking the subject chip selects all its chapters, here 1.1, 1.2 and 1.8; tapping child
        // 0 then removes 1.1 once, and adding 4.1 reaches the minimum of three.
        assertEquals(List.of("1.2", "1.8", "4.1"), start.getStringArrayListExtra("CUSTOM_CHAPTERS"));
    }

    @Test
    public void previousCustomTestsAreListedOrAHintShown() throws Exception {
        logIn();
        // as when the app comes back straight to this screen: the syllabus is stored, no request made yet
        CustomTestMasterActivity a = open(true);
        assertEquals(View.VISIBLE, a.emptyText.getVisibility());
        assertTrue(a.emptyText.getText().toString().startsWith("No Tests. Create your own Test"));

        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
        // Creates a custom test on the server with three chapters, difficulty 1 and 15 minutes
        // before the list is opened, so the list has exactly one entry.
        post("customMockTest", new JSONObject().put("chapters", new JSONArray(List.of("1.1", "4.1", "5.1")))
                .put("difficulty", new JSONArray(List.of(1))).put("duration", 15), token);
        click(a.previousTestsCard);
        // The list loads after the card is tapped and replaces the wizard pager, which becomes
        // GONE.
        waitUntil(() -> a.testsAdapter.getItemCount() == 1);
        assertEquals(View.GONE, a.viewPager.getVisibility());
        // Measuring and laying out the list makes it bind rows so that position 0 can be read.
        a.testsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        a.testsList.layout(0, 0, 1080, 1920);
        View card = a.testsList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Custom Test 1", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // The test was created but never submitted, so its card offers a resume.
        assertEquals("Resume Test", ((TextView) card.findViewById(R.id.btn)).getText().toString());
    }
}
