/*
 * Checks the all-chapters screen, a pager of subject pages switched by a tab bar, each page
 * holding a grid of chapter cards. A card shows its chapter's title and a video and DPP summary.
 * On a first login only the first card is highlighted, and opening any card clears that flag and
 * starts the chapter details for that chapter. Without a session the page's loader goes away while
 * the grid stays visible.
 */
package in.boosters.rancho.premium.module_ALLCHAPTERS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fxn.BubbleTabBar;
import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.content.model.Feature;
import in.boosters.rancho.premium.R;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class AllChaptersListActivityTest extends AppTest {

    /** The feature and intent HomeFragment.openAllChapters builds. */
    static AllChaptersListActivity open() {
        // The same helper is used with and without a session; only the second test skips logIn.
        Feature feature = new Feature("id1", "Chapters", false, false, "Lectures, DPPs and Concepts all are packaged inside each chapter.");
        return start(AllChaptersListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllChaptersListActivity.class).putExtra("FEATURE", feature));
    }

    /** The chapter grid of the pager's page at the given position. */
    static RecyclerView page(FragmentActivity a, int position) {
        // Pages are found by the tag FragmentPagerAdapter assigns, "android:switcher:<pager
        // id>:<position>", so a page must already have been created.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position)
                .getView().findViewById(R.id.rv);
    }

    static View card(RecyclerView rv, int i) {
        // Null until the list has laid out that position, so callers settle first.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(View card) {
        return ((TextView) card.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void subjectTabsListChaptersAndACardOpensItsOwnChapter() throws Exception {
        logIn();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Forcing the flag on makes the first card highlighted and lets the click below prove it
        // is cleared.
        prefs.editor.putBoolean("isFirstLogin", true).commit();
        AllChaptersListActivity a = open();
        RecyclerView physics = page(a, 0);
        // Waits for the grid to show with at least two cards, since both positions 0 and 1 are
        // read.
        waitUntil(() -> physics.getVisibility() == View.VISIBLE && physics.getAdapter().getItemCount() > 1);
        settle();
        assertEquals("Kinematics", title(card(physics, 0)));
        assertEquals("Laws of Motion", title(card(physics, 1)));
        // Kinematics has 2 videos and 1 DPP: the card splits their sum between its two labels
        assertEquals("1 videos \u00B7 1 DPPs", ((TextView) card(physics, 0).findViewById(R.id.tv_details)).getText().toString());
        // The first login highlights the first card only.
        assertEquals(6, ((MaterialCardView) card(physics, 0).findViewById(R.id.main_view)).getStrokeWidth());
        // A stroke width of 0 on the second card is what limits the highlight to the first.
        assertEquals(0, ((MaterialCardView) card(physics, 1).findViewById(R.id.main_view)).getStrokeWidth());

        // The maths tab turns to the maths page.
        BubbleTabBar tabs = a.findViewById(R.id.subject_tab_bar);
        // Child 1 of the tab bar is the maths tab.
        click(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView maths = page(a, 1);
        waitUntil(() -> maths.getAdapter().getItemCount() > 0);
        settle();
        assertEquals("Quadratic Equations", title(card(maths, 0)));

        // The physics page is still held after switching tabs, so its card can be clicked
        // directly.
        click(card(physics, 1).findViewById(R.id.main_view));
        // The default true means the assertion fails if the key was left unset instead of written
        // false.
        assertFalse(prefs.preferences.getBoolean("isFirstLogin", true));
        // follow takes the activity the click started, here the details for the clicked chapter.
        ChapterDetailsActivity details = follow(a, ChapterDetailsActivity.class);
        assertEquals("Laws of Motion", details.headingText.getText().toString());
        // Laws of Motion (1.2) has one video at the server: the screen asked for chapter 2 of physics.
        waitUntil(() -> details.ll_videos.getChildCount() > 0);
        assertEquals("1", details.tv_num_videos.getText().toString());
        assertEquals("Laws of Motion: basics", ((TextView) details.ll_videos.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void withoutASessionTheLoaderGoes() {
        // No logIn, so every page's request is refused.
        AllChaptersListActivity a = open();
        RecyclerView physics = page(a, 0);
        View loader = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")
                .getView().findViewById(R.id.loading_layout);
        // The refused request logs out, which ends at the intro screen; the page's own failure
        // may arrive after another page's.
        waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && loader.getVisibility() == View.GONE);
        // The loader hides while the grid itself stays visible, though it has no cards.
        assertEquals(View.VISIBLE, physics.getVisibility());
    }
}
