/*
 * Opens the DPP list with the intent the home screen's DPP card builds. It checks that each
 * subject tab fills its own page with sheets, reading the tiles straight from each page's
 * RecyclerView. Tab indices 0 to 4 are paired with physicsFragment, mathsFragment, iocFragment,
 * ocFragment and pcFragment. The last step checks that tapping a tile on tab 2 starts the preview
 * with that sheet's id.
 */
package in.boosters.rancho.premium.module_DPP.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.content.model.Feature;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_DPP.fragment.DppListSubjectFragment;
import testsupport.AppTest;

public class DppListActivityTest extends AppTest {

    private static View tile(DppListSubjectFragment page, int i) {
        // findViewHolderForAdapterPosition returns null for a position that has not been bound
        // yet, so callers wait for it before calling this.
        return page.rvMain.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    /** Taps the subject tab and waits for its page to show its first tile. */
    private static String firstTitle(DppListActivity a, int tab, DppListSubjectFragment page) {
        click(a.subjectTabBar.getChildAt(tab));
        // The wait covers three things that arrive separately: the page's data, its RecyclerView,
        // and a bound first row. The tab tap alone guarantees none of them.
        waitUntil(() -> !page.dppList.isEmpty() && page.rvMain != null && page.rvMain.findViewHolderForAdapterPosition(0) != null);
        return text(tile(page, 0), R.id.tv_title);
    }

    @Test
    public void eachSubjectPageListsItsOwnSheetsAndATileOpensIt() throws Exception {
        logIn();
        // The intent the home screen's DPP card builds.
        Feature feature = new Feature("id5", "DPPs", false, false, "DPP stands for Daily Practice Problems.");
        feature.setIcon(R.drawable.feature_icon_dpps);
        DppListActivity a = start(DppListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DppListActivity.class).putExtra("FEATURE", feature));
        DppListSubjectFragment physics = a.physicsFragment;
        // A bound position 1 shows that at least two physics tiles exist before their texts are
        // read.
        waitUntil(() -> physics.rvMain != null && physics.rvMain.findViewHolderForAdapterPosition(1) != null);
        assertEquals("DPPs", a.headingView.getText().toString());
        assertEquals("DPP: Kinematics", text(tile(physics, 0), R.id.tv_title));
        assertEquals("~ 15 Mins", text(tile(physics, 0), R.id.duration));
        // Serials are one-based, so the second tile shows "2".
        assertEquals("2", text(tile(physics, 1), R.id.tv_serial));

        assertEquals("DPP: Quadratic Equations", firstTitle(a, 1, a.mathsFragment));
        assertEquals("DPP: Periodic Table", firstTitle(a, 2, a.iocFragment));
        assertEquals("DPP: General Organic Chemistry", firstTitle(a, 3, a.ocFragment));
        assertEquals("DPP: Mole Concept", firstTitle(a, 4, a.pcFragment));

        // Tab 2 is selected again after the later tabs were visited, so its second tile is on
        // screen before it is tapped.
        click(a.subjectTabBar.getChildAt(2));
        click(tile(a.iocFragment, 1).findViewById(R.id.item_container));
        Intent preview = nextIntent(a);
        assertEquals(DppPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("dpp62", preview.getStringExtra("DPP_ID"));
    }
}
