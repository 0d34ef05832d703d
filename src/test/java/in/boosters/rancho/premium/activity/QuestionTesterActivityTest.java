/*
 * Covers the two tester screens. The first test opens QuestionTesterActivity, follows it to
 * QuestionPreviewActivity and checks that no option shows an ImageView. The second reports
 * question "c8", waits for it in QuestionListTesterActivity, then checks that a long click copies
 * the id and a plain click opens its preview.
 */
package in.boosters.rancho.premium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.question.ChoiceQuestionFragment;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class QuestionTesterActivityTest extends AppTest {

    @Test
    public void testerPreviewsItsQuestionWithoutEmptyImages() {
        // Runs each AsyncTask inline on the calling thread, so the preview's background work
        // finishes before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        QuestionPreviewActivity preview = follow(start(QuestionTesterActivity.class, null), QuestionPreviewActivity.class);
        settle();
        ViewGroup options = ((ChoiceQuestionFragment) preview.contentFragment).optionsContainer;
        // The previewed question has four options.
        assertEquals(4, options.getChildCount());
        // Every ImageView inside each option row must be hidden or gone, so options without a
        // picture leave no empty image space.
        for (int i = 0; i < options.getChildCount(); i++) {
            ViewGroup option = options.getChildAt(i).findViewById(R.id.ll);
            for (int j = 0; j < option.getChildCount(); j++)
                if (option.getChildAt(j) instanceof ImageView) assertNotEquals(View.VISIBLE, option.getChildAt(j).getVisibility());
        }
    }

    @Test
    public void reportedQuestionsListOpensPreviewAndCopiesId() throws Exception {
        logIn();
        // Reports "c8" as the signed-in user, so the reported list has a known entry to find.
        post("report", new JSONObject().put("id", "c8"), AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString());
        QuestionListTesterActivity list = start(QuestionListTesterActivity.class, null);
        // The list loads asynchronously, so the test polls until "c8" is among the loaded
        // questions.
        waitUntil(() -> list.questions.stream().anyMatch(q -> q.id.equals("c8")));
        settle();
        // The row's adapter position is the index of "c8" in questionTexts.
        int at = list.questionTexts.indexOf("c8");
        // RecyclerView binds only rows on screen, so the test scrolls there and settles before
        // asking for the view holder.
        list.recyclerView.scrollToPosition(at);
        settle();
        TextView row = ((QuestionListTesterActivity.QuestionAdapter.QuestionViewHolder) list.recyclerView.findViewHolderForAdapterPosition(at)).textView;
        // The row shows several lines, and the first line is the question id.
        assertEquals("c8", row.getText().toString().split("\n")[0]);
        // A long click puts the id on the clipboard and confirms with a "Copied" toast.
        row.performLongClick();
        assertEquals("c8", ((ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // A plain click opens the preview of the same question.
        click(row);
        assertEquals("c8", follow(list, QuestionPreviewActivity.class).question.id);
    }
}
