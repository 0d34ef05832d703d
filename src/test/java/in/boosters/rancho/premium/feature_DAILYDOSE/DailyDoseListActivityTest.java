/*
 * Follows a daily dose from the list to its detail screen. The list loads the doses for the
 * feature with the newest first, and clicking a row hands a bundle on to the detail screen. The
 * detail screen downloads the question pdf and, on request, the solution pdf into the app's
 * external data folder. The helper row lays the list out at a fixed 1080 by 1920 size before
 * asking for a view holder.
 */
package in.boosters.rancho.premium.feature_DAILYDOSE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.content.model.Feature;
import app.pdf.solution.SolutionBottomSheet;
import in.boosters.rancho.premium.R;
import testsupport.AppTest;

public class DailyDoseListActivityTest extends AppTest {

    private static View row(RecyclerView rv, int position) {
        // Without a measure and layout pass no view holder is bound, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theNewestDoseOpensWithItsQuestionAndSolution() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyDoseListActivity.class)
                .putExtra("FEATURE", new Feature("id16", "Daily Surprises", false, false, "Surprises delivered daily"));
        DailyDoseListActivity list = start(DailyDoseListActivity.class, intent);
        waitUntil(() -> list.adapter.getItemCount() > 0);
        assertEquals(View.GONE, list.progressBar.getVisibility());
        // The server holds three doses; position 0 is the one dated latest.
        assertEquals(3, list.adapter.getItemCount());
        View first = row(list.recyclerView, 0);
        assertEquals("Limits by series", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-01-10", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());

        first.performClick();
        // The list passes its data in a "BUNDLE" extra, so the test starts the detail screen
        // directly with that same bundle.
        Bundle bundle = nextIntent(list).getBundleExtra("BUNDLE");
        assertEquals("dd3", bundle.getString("id"));
        assertEquals("https://files.example/dailydose/dd3-answer.pdf", bundle.getString("answer"));
        DailyDoseActivity dose = start(DailyDoseActivity.class, new Intent(list, DailyDoseActivity.class).putExtra("BUNDLE", bundle));
        assertEquals("Limits by series", dose.titleView.getText().toString());
        waitUntil(() -> dose.progressBar.getVisibility() == View.GONE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/in.boosters.rancho.premium");
        // Files are named by dose id, with suffix 1 for the question and 2 for the solution, both
        // under the package's data folder.
        assertEquals(new File(dir, "dd3_1.pdf"), dose.pdfView.file);
        assertTrue(dose.pdfView.file.length() > 0);

        click(dose.showSolutionView);
        // The solution sheet is the first fragment the activity's manager holds after the click.
        SolutionBottomSheet sheet = (SolutionBottomSheet) dose.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> sheet.pdfView.file != null && sheet.pdfView.getVisibility() == View.VISIBLE);
        assertEquals(new File(dir, "dd3_2.pdf"), sheet.pdfView.file);
        assertTrue(sheet.pdfView.file.length() > 0);
        // The viewer fills the sheet, so the solution it was handed is drawn.
        assertTrue(sheet.pdfView.getHeight() > 0);
        // the question and the solution are two files: each page shows the dose's title and its own file
        String question = Files.readString(new File(dir, "dd3_1.pdf").toPath()), answer = Files.readString(new File(dir, "dd3_2.pdf").toPath());
        // The source file name inside each download tells the two apart, so swapped or duplicated
        // downloads fail here.
        assertTrue(question.contains("Limits by series") && question.contains("dd3-question.pdf"));
        assertTrue(answer.contains("Limits by series") && answer.contains("dd3-answer.pdf"));
    }
}
