/*
 * Follows the lectures path from a stored syllabus to a chapter's lecture list, and on to either
 * playback or the premium prompt. The syllabus is fetched through MyApplication first, and the
 * test waits for its callback, because the chapter pages read the stored copy. The test then
 * starts the chapter list with a Feature extra, opens a chapter and checks one free lecture and
 * one locked lecture.
 */
package in.boosters.rancho.premium.module_LECTURES;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.content.model.Feature;
import app.dialogs.ui.SwitchToPremiumFragment;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.upcomingfeatures.VideoPlayerActivity;
import in.boosters.rancho.premium.app.MyApplication;
import testsupport.AppTest;

public class LectureChapterListActivityTest extends AppTest {

    /**
     * findViewHolderForAdapterPosition gives no holder for positions that have not been laid out,
     * so callers run settle first.
     */
    static View card(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void aChapterListsItsLecturesWhichPlayOrOfferPremium() throws Exception {
        logIn();
        // A one-element array lets the callback lambda set a flag that the test can poll.
        boolean[] syllabus = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> syllabus[0] = true);
        waitUntil(() -> syllabus[0]);
        // As HomeFragment.openLectures opens it.
        Feature feature = new Feature("id4", "Video Lectures", false, false, "High Quality Video Lectures by Kota Faculty in Pen Drives.");
        LectureChapterListActivity a = start(LectureChapterListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LectureChapterListActivity.class).putExtra("FEATURE", feature));
        settle();
        // The second page holds maths, from the stored syllabus, in chapter order.
        RecyclerView maths = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1")
                .getView().findViewById(R.id.rv);
        assertEquals("Quadratic Equations", text(card(maths, 0), R.id.title));
        assertEquals("Limits", text(card(maths, 1), R.id.title));
        click(card(maths, 0).findViewById(R.id.main_view));

        // Clicking a chapter card starts LectureListActivity, which follow returns. Its heading
        // shows the title of the clicked chapter.
        LectureListActivity lectures = follow(a, LectureListActivity.class);
        assertEquals("Quadratic Equations", lectures.chapterNameView.getText().toString());
        // The loading view hides once the lectures arrive. settle is then called so that the card
        // and title widths are measured before they are compared.
        waitUntil(() -> lectures.loadingView.getVisibility() == View.GONE);
        settle();
        assertEquals(2, lectures.adapter.getItemCount());
        View free = card(lectures.recyclerView, 0);
        assertEquals("Quadratic Equations: basics", text(free, R.id.title));
        // In the 2-column grid the title reads across the card, not in what a thumbnail beside it leaves.
        assertTrue(free.findViewById(R.id.title).getWidth() > free.getWidth() / 2);
        assertEquals("~ 14 mins", text(free, R.id.duration));
        // A free lecture starts VideoPlayerActivity directly and passes its video address in the
        // VIDEOURL extra.
        click(free.findViewById(R.id.mainView));
        Intent video = nextIntent(lectures);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://media.learning-app.example/v/41a.mp4", video.getStringExtra("VIDEOURL"));

        // The second lecture is locked. Clicking it adds a SwitchToPremiumFragment titled with
        // that lecture and starts no activity.
        click(card(lectures.recyclerView, 1).findViewById(R.id.mainView));
        settle();
        SwitchToPremiumFragment premium = null;
        // Keeps the last matching fragment. If none was added, premium stays null and the
        // assertion below throws.
        for (Fragment f : lectures.getSupportFragmentManager().getFragments()) {
            if (f instanceof SwitchToPremiumFragment) {
                premium = (SwitchToPremiumFragment) f;
            }
        }
        assertEquals("Quadratic Equations: advanced", premium.titleView.getText().toString());
        assertNull(nextIntent(lectures));
    }
}
