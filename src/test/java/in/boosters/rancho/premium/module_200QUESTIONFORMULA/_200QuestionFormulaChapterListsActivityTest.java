/*
 * Checks the 200-question formula chapter list. The helper open signs in, optionally answers one
 * question, loads the syllabus, and then opens the activity with the feature. The physics page is
 * found through the tag FragmentPagerAdapter gives page 0, and its cards are read once they have
 * loaded. A chapter with no answers opens the confidence screen with its id and name. A chapter
 * with an answer loads its questions in place through a loading dialog and starts no activity.
 */
package in.boosters.rancho.premium.module_200QUESTIONFORMULA;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.content.model.Feature;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class _200QuestionFormulaChapterListsActivityTest extends AppTest {

    /** Signs in, stores the syllabus as the home screen does, and opens the list as HomeFragment.open200Questions does. */
    _200QuestionFormulaChapterListsActivity open(String answeredQuestion) throws Exception {
        logIn();
        // A null id answers nothing, leaving every chapter at 0 of 200.
        if (answeredQuestion != null) {
            String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.getString("randomString", "");
            // The answer is sent before the syllabus is fetched, so the counts the list shows
            // already include it; in the test below p5 raises Laws of Motion to 1 / 200.
            post("updateQuestion", new JSONObject().put("id", answeredQuestion).put("selectedAnswer", new JSONArray().put("1")), token);
        }
        boolean[] syllabus = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> syllabus[0] = true);
        // The one-element array lets the callback report completion for the wait to poll.
        waitUntil(() -> syllabus[0]);
        Feature feature = new Feature("id2", "200-Question Formula", false, false, "Get 85% Confidence in a Chapter by Solving 200 Questions Correctly of that Chapter. Click to watch video");
        return start(_200QuestionFormulaChapterListsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), _200QuestionFormulaChapterListsActivity.class).putExtra("FEATURE", feature));
    }

    /** The physics page's chapter cards, once they arrived. */
    static RecyclerView physics(_200QuestionFormulaChapterListsActivity a) {
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives its first page's
        // fragment, which reaches the physics page without an adapter reference.
        RecyclerView rv = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")
                .getView().findViewById(R.id.rv);
        // Waits until the list is shown and holds at least two cards, since the tests read
        // positions 0 and 1.
        waitUntil(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() > 1);
        settle();
        return rv;
    }

    static String text(RecyclerView rv, int position, int id) {
        // Only works on a laid-out list, which physics ensures by settling before returning.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aChapterNotYetAttemptedAsksForConfidenceFirst() throws Exception {
        _200QuestionFormulaChapterListsActivity a = open(null);
        RecyclerView rv = physics(a);
        assertEquals("Kinematics", text(rv, 0, R.id.title));
        assertEquals("0 / 200", text(rv, 0, R.id.progress_text));
        // The card's main_view is the click target, not the card's root view.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_view));
        Intent next = nextIntent(a);
        assertEquals(SetConfidence200QuestionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1.1", next.getStringExtra("CHAPTERID"));
        assertEquals("Kinematics", next.getStringExtra("CHAPTERNAME"));

        click(a.findViewById(R.id.btn_watch_video));
        // The watch video button launches a view intent carrying the feature's video uri.
        assertEquals("vnd.youtube://sZka6Xu2RyM", nextIntent(a).getDataString());
    }

    @Test
    public void anAttemptedChapterLoadsItsQuestionsOneAtATime() throws Exception {
        _200QuestionFormulaChapterListsActivity a = open("p5");
        RecyclerView rv = physics(a);
        assertEquals("Laws of Motion", text(rv, 1, R.id.title));
        assertEquals("1 / 200", text(rv, 1, R.id.progress_text));
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_view));
        settle();
        // The last LoadingDialog among the fragments is kept.
        LoadingDialog dialog = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoadingDialog) {
                dialog = (LoadingDialog) f;
            }
        }
        assertEquals("1.2", dialog.user.getQualifiedId());
        assertEquals(1, dialog.pageSize);
        // Nothing was started: the loading dialog takes the place of navigation for an attempted
        // chapter.
        assertEquals(null, nextIntent(a));
    }
}
