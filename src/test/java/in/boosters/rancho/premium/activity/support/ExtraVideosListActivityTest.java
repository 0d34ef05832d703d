/*
 * Checks the extra videos screen: three subject tabs, each backed by an ExtraVideoListFragment
 * found by its position. The physics tab lists one video whose tap opens its link, and a tab
 * without videos shows its empty view in place of the list.
 */
package in.boosters.rancho.premium.activity.support;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.fragment.ExtraVideoListFragment;
import testsupport.AppTest;

public class ExtraVideosListActivityTest extends AppTest {

    /**
     * Scans the fragment manager for the ExtraVideoListFragment at that position. It returns null
     * until the pager has created that fragment, which is why each wait checks for null first.
     */
    private static ExtraVideoListFragment tab(ExtraVideosListActivity activity, int position) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExtraVideoListFragment && ((ExtraVideoListFragment) f).position == position) return (ExtraVideoListFragment) f;
        }
        return null;
    }

    @Test
    public void eachTabListsItsSubjectsVideosAndAnEmptyTabSaysSo() {
        ExtraVideosListActivity activity = start(ExtraVideosListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExtraVideosListActivity.class));
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("Chemistry", activity.tabLayout.getTabAt(1).getText().toString());
        waitUntil(() -> tab(activity, 0) != null && tab(activity, 0).adapter != null);

        ExtraVideoListFragment physics = tab(activity, 0);
        assertEquals(1, physics.adapter.getItemCount());
        // Measures and lays out at a fixed size so the RecyclerView binds the row that is then
        // read and tapped.
        physics.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        physics.recyclerView.layout(0, 0, 1080, 1920);
        View row = physics.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Vectors in 20 minutes", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent video = nextIntent(activity);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://media.learning-app.example/extras/vectors.mp4", video.getDataString());

                // The third tab has no videos, so its empty view shows and its list is gone; the
                // second tab has videos and keeps its empty view hidden.
                waitUntil(() -> tab(activity, 2) != null && tab(activity, 2).emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab(activity, 2).recyclerView.getVisibility());
        assertEquals(View.GONE, tab(activity, 1).emptyView.getVisibility());
    }
}
