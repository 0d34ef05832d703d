/*
 * Sets up the server so chapter 4.2 has a challenge started and submitted. It then opens the
 * chapter picker with a Feature extra, as the home screen does, and switches to the second subject
 * tab. An untaken chapter starts its challenge, and the taken one opens its results. text reads a
 * label from a row, which must already be bound.
 */
package in.boosters.rancho.premium.module_DEADLYZONE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.content.model.Feature;
import in.boosters.rancho.premium.R;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class DeadlyZoneChooseChapterActivityTest extends AppTest {

    /**
     * findViewHolderForAdapterPosition returns null for a row not yet bound, so callers must wait
     * for the list to settle first.
     */
    static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aChapterNotYetTakenStartsItsChallengeAndATakenOneShowsItsResult() throws Exception {
        logIn();
        String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.getString("randomString", "");
        post("chapterChallenge", new JSONObject().put("chapter", "4.2").put("reattempt", false), token);
        // Submitting without any answers still gives 4.2 a finished result, which appears in row 1
        // as a zone instead of a start prompt.
        post("submitChapterChallenge", new JSONObject().put("chapter", "4.2"), token);
        // As HomeFragment.openDeadlyZone opens it.
        Feature feature = new Feature("id17", "Deadly Zone", false, false, "• Take a 10 Question Challenge and check if you are in RED Zone, Yellow Zone or Green Zone.");
        feature.setIcon(R.drawable.ic_feature_deadly_zone);
        DeadlyZoneChooseChapterActivity a = start(DeadlyZoneChooseChapterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeadlyZoneChooseChapterActivity.class).putExtra("FEATURE", feature));
        assertEquals("Deadly Zone", ((TextView) a.findViewById(R.id.tv_heading)).getText().toString());

        // Child 1 of the tab bar is the second subject; the pager follows it to page 1.
        click(((ViewGroup) a.subjectTabBar).getChildAt(1));
        assertEquals(1, a.viewPager.getCurrentItem());
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds page 1's fragment and its list.
        RecyclerView rv = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1")
                .getView().findViewById(R.id.rv);
        waitUntil(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == 3);
        settle();
        assertEquals("Quadratic Equations", text(rv, 0, R.id.title));
        assertEquals("Start the Challenge", text(rv, 0, R.id.tv_zone));
        assertEquals("RED ZONE", text(rv, 1, R.id.tv_zone));
        ImageView icon = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        // The row icon is set later than the row text, so the test waits for it separately.
        waitUntil(() -> icon.getDrawable() != null);

        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_view));
        Intent next = nextIntent(a);
        assertEquals(ValreRaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4.1", next.getStringExtra("CHAPTER"));
        // A chapter's first challenge is launched with REATTEMPT false.
        assertFalse(next.getBooleanExtra("REATTEMPT", true));

        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_view));
        next = nextIntent(a);
        assertEquals(ValreRaResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4.2", next.getStringExtra("CHAPTER"));
        assertFalse(next.getBooleanExtra("REATTEMPT", true));
    }
}
