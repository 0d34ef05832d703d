/*
 * Checks that the statistics screen fills its bar chart lazily: the chart has no data after start,
 * receives its bars on the first scroll of the view that holds tvTimeTaken, and is not loaded
 * again on later scrolls.
 */
package in.boosters.rancho.premium.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppTest;

public class StatisticActivityTest extends AppTest {

    @Test
    public void theBarsFillOnceWhenScrolledIntoView() {
        StatisticActivity activity = start(StatisticActivity.class, new Intent(RuntimeEnvironment.getApplication(), StatisticActivity.class));
        assertNull(activity.barChart.data);
        // The scroll container is taken as tvTimeTaken's grandparent, so moving that text view to
        // another level of the layout breaks this lookup.
        View scroll = (View) activity.tvTimeTaken.getParent().getParent();
        scroll.scrollTo(0, 50);
        // the window dispatches a scroll to the tree observer when it draws next (no drawing here)
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        List<String> bars = new ArrayList<>();
        // Each entry's x is the bar index and y its count, both cut to int so that the whole chart
        // compares as a list of "x=y" strings.
        for (e.o.b.a.d.c bar : activity.barChart.data.dataSets.get(0).entries) {
            bars.add((int) bar.x + "=" + (int) bar.y);
        }
        assertEquals(List.of("0=1", "1=1", "2=1", "3=2", "4=3", "5=4", "6=5", "7=6", "8=7", "9=16"), bars);
        // later scrolls don't load the bars again
        activity.barChart.data = null;
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertNull(activity.barChart.data);
    }
}
