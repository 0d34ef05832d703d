/*
 * Checks that the inorganic chemistry tab of Unlimited Practice lists its chapters with ioc_
 * icons, and that tapping a chapter opens PracticeActivity with that chapter's questions. The
 * syllabus is stored first, because the chapter list is built from it.
 */
package in.boosters.rancho.premium.module_UNLIMITEDPRACTICE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.content.model.Feature;
import in.boosters.rancho.premium.activity.core.PracticeActivity;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.fragment.ChapterListFragment;
import testsupport.AppTest;

public class QuickPracticeOptionsActivityTest extends AppTest {

    @Test
    public void subjectTabListsItsChaptersAndOpensPractice() throws Exception {
        logIn();
        // The one-element array lets the callback lambda flag completion.
        boolean[] done = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> done[0] = true);
        waitUntil(() -> done[0]);
        QuickPracticeOptionsActivity a = start(QuickPracticeOptionsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                QuickPracticeOptionsActivity.class).putExtra("FEATURE", new Feature("id3", "Unlimited Practice", false, false, "")));
        click(a.top_bar_subject_selector.iocLabel);
        settle();
        // The tab swaps in a ChapterListFragment as currentFragment, and its first card is
        // Periodic Table.
        ChapterListFragment list = (ChapterListFragment) a.currentFragment;
        ChapterListFragment.ChapterAdapter.ChapterViewHolder card = (ChapterListFragment.ChapterAdapter.ChapterViewHolder)
                list.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Periodic Table", card.titleView.getText().toString());
        // The inorganic chemistry tab shows inorganic chemistry icons.
        String icon = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(card.imageView.getDrawable()).getCreatedFromResId());
        assertTrue(icon, icon.startsWith("ioc_"));
        click(card.cardView);
        // One second of looper time covers the delay before the chapter card starts the practice
        // screen.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        PracticeActivity p = follow(a, PracticeActivity.class);
        // The questions arrive in the order i1 to i4.
        assertEquals("[i1, i2, i3, i4]", p.questions.stream().map(q -> q.id).toList().toString());
    }
}
