/*
 * Exercises the bookmark screen, which lists starred, doubted or remarked questions depending on
 * the intent's "type" extra. Each test signs in, marks questions at the server through mark, and
 * opens the screen through open. It then waits for the shown fragment's adapter or views to fill
 * before reading rows through row. Stars come ten to a page with a next button for the rest.
 * Doubts split into two child lists by the marked value. An empty list shows a message in place of
 * the list, and a missing type only raises a toast.
 */
package in.boosters.rancho.premium.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.content.model.Question;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;
import in.boosters.rancho.premium.fragment.DoubtsFragment;
import in.boosters.rancho.premium.fragment.GenericDSRFragment;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class QuickLinksDSRActivityTest extends AppTest {

    /** Marks a question at the server as the question screens do. */
    private static void mark(String id, String resource, Object value) throws Exception {
        // The token sent is the session string the preferences hold after logIn, so mark only
        // works once a test has signed in; value is 1 for stars and 1 or 2 for doubts in these
        // tests.
        post("updateBookmarks", new JSONObject().put("id", id).put("resource", resource).put("value", value),
                AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString());
    }

    /** Opens the screen as HomeFragment's bookmarks menu does. */
    private static QuickLinksDSRActivity open(int type) {
        // Type 0 shows doubts, 1 stars and 2 remarks, as the tests below show.
        return start(QuickLinksDSRActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuickLinksDSRActivity.class).putExtra("type", type));
    }

    /**
     * Joins the serial label of the laid-out child at index i with the id the adapter holds at the
     * same index, giving e.g. "Q1 p1"; it reads child views, so callers settle first.
     */
    private static String row(GenericDSRFragment f, int i) {
        return ((TextView) f.recyclerView.getChildAt(i).findViewById(R.id.tv_serial)).getText() + " "
                + f.adapter.questions.get(i).id;
    }

    @Test
    public void starsListTenAtATimeAndOpenThePreview() throws Exception {
        logIn();
        // Eleven stars, so the first page fills its ten rows and exactly one is left for the next
        // page.
        String[] ids = {"p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8", "m1", "m2", "m3"};
        for (String id : ids) {
            mark(id, "star", 1);
        }
        QuickLinksDSRActivity activity = open(1);
        GenericDSRFragment stars = (GenericDSRFragment) activity.currentFragment;
        // The count stops at 10 of the 11 marked questions, which shows the page size.
        waitUntil(() -> stars.adapter.getItemCount() == 10);
        settle();
        assertEquals("Stars", activity.tvTitle.getText().toString());
        assertEquals("Q1 p1", row(stars, 0));

        // The third child is p3, so the preview intent must carry that question and its analytics
        // extra.
        click(stars.recyclerView.getChildAt(2));
        Intent preview = nextIntent(activity);
        assertEquals(QuestionPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("p3", ((Question) preview.getSerializableExtra("question")).id);
        assertTrue(preview.hasExtra("questionanalytics"));

        // next asks for the rows after the first ten
        click(activity.tv_next);
        // The second page holds only m3, and its serial restarts at Q1 instead of continuing at
        // Q11.
        waitUntil(() -> stars.adapter.questions.size() == 1);
        settle();
        assertEquals("Q1 m3", row(stars, 0));
    }

    @Test
    public void doubtsSplitIntoSolvedAndUnsolvedTabs() throws Exception {
        logIn();
        // Value 1 ends in the unsolved tab and value 2 in the solved tab, per the assertions
        // below.
        mark("c1", "doubt", 1);
        mark("m2", "doubt", 2);
        QuickLinksDSRActivity activity = open(0);
        DoubtsFragment doubts = (DoubtsFragment) activity.currentFragment;
        assertEquals("Doubts", activity.tvTitle.getText().toString());
        assertEquals("Solved", doubts.tabLayout.getTabAt(0).getText().toString());
        // The two child lists load independently, so the wait requires both fragments attached and
        // each showing its single row.
        waitUntil(() -> doubts.childFragmentManager.getFragments().size() == 2
                && doubts.childFragmentManager.getFragments().stream().allMatch(f -> ((GenericDSRFragment) f).recyclerView.getChildCount() == 1));
        GenericDSRFragment solved = (GenericDSRFragment) doubts.childFragmentManager.getFragments().get(0);
        GenericDSRFragment unsolved = (GenericDSRFragment) doubts.childFragmentManager.getFragments().get(1);
        assertEquals("Q1 m2", row(solved, 0));
        assertEquals("Q1 c1", row(unsolved, 0));
    }

    @Test
    public void emptyListsSayWhatIsMissing() throws Exception {
        logIn();
        // A star gives the account a bookmark, yet the remarks list must still come back empty.
        mark("p1", "star", 1);
        GenericDSRFragment remarks = (GenericDSRFragment) open(2).currentFragment;
        waitUntil(() -> remarks.tvEmptyList.getVisibility() == View.VISIBLE);
        assertEquals("No Remarked Questions", remarks.tvEmptyList.getText().toString());
        assertEquals(View.GONE, remarks.recyclerView.getVisibility());
    }

    @Test
    public void withoutTypeTheScreenSaysSo() {
        // No "type" extra at all, and no sign-in either.
        start(QuickLinksDSRActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuickLinksDSRActivity.class));
        assertEquals("Some error occured, please try again later!", ShadowToast.getTextOfLatestToast());
    }
}
