/*
 * Opens the extra-PDF list screen with the intent the home cards build, varying only the feature
 * id, the title and the "TYPE" extra. The tests check loading, case-insensitive search, and the
 * intent a tapped row starts. The same activity serves the notes, hcv and handbook types, each
 * with its own list from the server.
 */
package in.boosters.rancho.premium.module_EXTRA_PDFS;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.content.model.Feature;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.FullPagePDFActivity;
import testsupport.AppTest;

public class ExtraPdfListActivityTest extends AppTest {

    /** The intent HomeFragment's Notes, HCV and Handbooks cards build. */
    private static Intent open(String id, String title, String type) {
        Feature feature = new Feature(id, title, false, false, "");
        feature.setHint("#079992");
        return new Intent(RuntimeEnvironment.getApplication(), ExtraPdfListActivity.class)
                .putExtra("FEATURE", feature).putExtra("TYPE", type);
    }

    private static String title(RecyclerView rv, int position) {
        // The list is measured and laid out at 1080 by 1920 on every call so that rows are bound
        // for the current adapter contents, which change with the search text.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void notesAreListedSearchedAndOpened() throws Exception {
        logIn();
        ExtraPdfListActivity activity = start(ExtraPdfListActivity.class, open("id8", "Notes", "notes"));
        // The list loads asynchronously, so the test waits for a first item before reading the
        // heading and counts.
        waitUntil(() -> activity.adapter.getItemCount() > 0);
        assertEquals("Notes", activity.headingView.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Kinematics", title(activity.recyclerView, 0));

        // The count is checked right after setText, with no wait, so the filter runs as the text
        // changes. Matching ignores case, since "MOLE" finds Mole Concept.
        activity.searchEditText.setText("MOLE");
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Mole Concept", title(activity.recyclerView, 0));
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pdf = nextIntent(activity);
        assertEquals(FullPagePDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The started intent carries the PDF's link and a file name for it.
        assertEquals("https://files.example/pdfs/mole-concept-notes.pdf", pdf.getStringExtra("PDF_LINK"));
        assertEquals("Mole_Concept_-_Chapter_notes.pdf", pdf.getStringExtra("PDF_ID"));

        // Clearing the search brings back both notes.
        activity.searchEditText.setText("");
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void hcvListsSolutionsAndHandbooksOpenedRightAfterListOnlyHandbooks() throws Exception {
        logIn();
        ExtraPdfListActivity hcv = start(ExtraPdfListActivity.class, open("id13", "HCV Solutions", "hcv"));
        waitUntil(() -> hcv.adapter.getItemCount() > 0);
        assertEquals("HC Verma Chapter 3 Solutions", title(hcv.recyclerView, 0));
        assertEquals(1, hcv.adapter.getItemCount());

        // the same address asked again with the handbook flag: a new reply, not the one before
        ExtraPdfListActivity handbooks = start(ExtraPdfListActivity.class, open("id19", "Handbooks", "handbook"));
        waitUntil(() -> handbooks.adapter.getItemCount() > 0);
        // The two handbooks, against one HCV solution, show that the handbook flag got its own
        // list.
        assertEquals(2, handbooks.adapter.getItemCount());
        assertEquals("Mathematics handbook", title(handbooks.recyclerView, 0));
    }
}
