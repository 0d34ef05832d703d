/*
 * Opens PDFActivity and walks two of its three subject tabs. The tab helper finds a tab's
 * SubPdfFragment by its position field once the ViewPager has created it. The test waits for each
 * fragment's adapter, then clicks a chemistry row and checks that the PDF link is handed to a
 * viewer through ACTION_VIEW.
 */
package in.boosters.rancho.premium.activity.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.fragment.SubPdfFragment;
import testsupport.AppTest;

public class PDFActivityTest extends AppTest {

    /**
     * Returns null until the ViewPager has created the fragment for that position, which is why
     * callers poll with waitUntil.
     */
    private static SubPdfFragment tab(PDFActivity activity, int position) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubPdfFragment && ((SubPdfFragment) f).position == position) return (SubPdfFragment) f;
        }
        return null;
    }

    @Test
    public void theSubjectTabsListTheirPdfsAndOpenTheLink() {
        PDFActivity activity = start(PDFActivity.class, new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class));
        assertEquals(3, activity.tabLayout.getTabCount());
        waitUntil(() -> tab(activity, 0) != null && tab(activity, 0).adapter != null);
        SubPdfFragment physics = tab(activity, 0);
        // Physics lists one PDF, and its shimmer placeholder is gone once the list has loaded.
        assertEquals(1, physics.adapter.getItemCount());
        assertEquals(View.GONE, physics.shimmerView.getVisibility());

        // Selecting tab 1 makes the pager create the chemistry fragment.
        activity.viewPager.setCurrentItem(1);
        waitUntil(() -> tab(activity, 1) != null && tab(activity, 1).adapter != null);
        SubPdfFragment chemistry = tab(activity, 1);
        assertEquals(View.VISIBLE, chemistry.recyclerView.getVisibility());
        // Nothing lays out the list in the test, so it is measured and laid out by hand at 1080 by
        // 1920. Without that, no view holder exists for position 0.
        chemistry.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chemistry.recyclerView.layout(0, 0, 1080, 1920);
        View row = chemistry.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Periodic table", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Clicking a row starts an ACTION_VIEW intent whose data is the PDF's address.
        row.performClick();
        Intent pdf = nextIntent(activity);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("https://files.example/extras/periodic-table.pdf", pdf.getDataString());
    }
}
