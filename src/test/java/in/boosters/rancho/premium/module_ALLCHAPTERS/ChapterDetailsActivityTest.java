/*
 * Drives the chapter details screen in a signed-in session, with the syllabus fetched first, and
 * checks that its video, DPP and topic lists fill and that each entry opens the right screen or
 * dialog. The open helper builds the launch intent from the chapter, subject, name and
 * 200-question count. last picks the newest fragment of a type, which lets a second dialog be told
 * apart from the first. text reads one label out of a list card. The second test opens a chapter
 * with a count of zero and checks which screen the help button launches.
 */
package in.boosters.rancho.premium.module_ALLCHAPTERS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.dialogs.ui.SwitchToPremiumFragment;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.FullPagePDFActivity;
import in.boosters.rancho.premium.activity.upcomingfeatures.VideoPlayerActivity;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;
import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;
import testsupport.AppTest;

public class ChapterDetailsActivityTest extends AppTest {

    /** The intent ChapterAdapter (all chapters) and HomeFragment build for a chapter. */
    static ChapterDetailsActivity open(int subject, int chapter, String name, int questions200) {
        return start(ChapterDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChapterDetailsActivity.class)
                .putExtra("CHAPTER_ID", chapter).putExtra("SUBJECT", subject).putExtra("CHAPTER_NAME", name)
                .putExtra("200_QUESTIONS", questions200));
    }

    /**
     * Walks every fragment the manager holds and overwrites found on each match, so the result is
     * the last match in list order, or null when none match.
     */
    static <T extends Fragment> T last(ChapterDetailsActivity a, Class<T> type) {
        T found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
        }
        return found;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void videosDppsAndTopicsOpenTheirScreens() throws Exception {
        logIn();
        // A one-element array lets the callback lambda set a flag, because a plain local used in a
        // lambda must be effectively final.
        boolean[] syllabus = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> syllabus[0] = true);
        waitUntil(() -> syllabus[0]);
        ChapterDetailsActivity a = open(1, 1, "Kinematics", 4);
        // The three lists fill only after loading, so all three must have children before any
        // count is read; waiting on one list could still read another while it is empty.
        waitUntil(() -> a.ll_videos.getChildCount() > 0 && a.ll_dpps.getChildCount() > 0 && a.ll_tags.getChildCount() > 0);
        // The count of 4 passed to open shows up both as the "4/200" label and as the progress
        // value of 4.
        assertEquals("4/200", a.btn_whats_this.getText().toString());
        assertEquals(4, a.progress_indicator.getProgress());
        assertEquals("2", a.tv_num_videos.getText().toString());
        assertEquals("1", a.tv_num_dpps.getText().toString());
        assertEquals("2", a.tv_num_tags.getText().toString());

        // A free video plays.
        View free = a.ll_videos.getChildAt(0);
        assertEquals("14 mins", text(free, R.id.duration));
        click(free.findViewById(R.id.mainView));
        Intent video = nextIntent(a);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://media.learning-app.example/v/11a.mp4", video.getStringExtra("VIDEOURL"));

        // A video without a url offers premium, which leads to the packages.
        click(a.ll_videos.getChildAt(1).findViewById(R.id.mainView));
        settle();
        SwitchToPremiumFragment premium = last(a, SwitchToPremiumFragment.class);
        assertEquals("Kinematics: advanced", premium.titleView.getText().toString());
        assertEquals("Premium: advanced problems.", premium.descriptionView.getText().toString());
        // Opening the premium dialog must not start an activity by itself; only its pricing button
        // does.
        assertNull(nextIntent(a));
        click(premium.pricingButton);
        assertEquals(PaymentPackageActivity.class.getName(), nextIntent(a).getComponent().getClassName());

        // A DPP opens its preview.
        View dpp = a.ll_dpps.getChildAt(0);
        assertEquals("DPP: Kinematics", text(dpp, R.id.tv_title));
        click(dpp.findViewById(R.id.mainview));
        Intent preview = nextIntent(a);
        assertEquals(DppPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("dpp11", preview.getStringExtra("DPP_ID"));

        // A topic, like the practice button, starts practice of the whole chapter.
        View topic = a.ll_tags.getChildAt(1);
        assertEquals("Relative Motion", text(topic, R.id.tv_title));
        click(topic.findViewById(R.id.mainview));
        settle();
        LoadingDialog practice = last(a, LoadingDialog.class);
        // "1.1" matches the subject 1 and chapter 1 given to open, so the topic practises the
        // whole chapter rather than the single topic.
        assertEquals("1.1", practice.user.getQualifiedId());
        assertEquals(2, practice.items.size());
        click(a.practiceButton);
        settle();
        // The practice button adds a new dialog instead of reusing the one the topic opened, so
        // last now returns the newer one.
        assertNotSame(practice, last(a, LoadingDialog.class));
        assertEquals("1.1", last(a, LoadingDialog.class).user.getQualifiedId());
    }

    @Test
    public void withoutA200QuestionCountTheGuideIsOffered() throws Exception {
        logIn();
        ChapterDetailsActivity a = open(1, 2, "Laws of Motion", 0);
        // A count of zero hides the progress indicator, and INVISIBLE keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, a.progress_indicator.getVisibility());
        click(a.btn_whats_this);
        // No PDF extras: the screen shows its own guide to the 200-question formula.
        Intent guide = nextIntent(a);
        assertEquals(FullPagePDFActivity.class.getName(), guide.getComponent().getClassName());
        // Null extras mean the launched screen gets no document to show, so it falls back to its
        // own guide.
        assertNull(guide.getExtras());
    }
}
