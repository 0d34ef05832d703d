package in.boosters.rancho.premium.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppTest;

public class StatisticActivityTest extends AppTest {

    @Test
    public void theRingShowsItsShareAndTheBarsFillWhenScrolledIntoView() {
        Context app = RuntimeEnvironment.getApplication();
        StatsActivity stats = start(StatsActivity.class, new Intent(app, StatsActivity.class));
        assertEquals(35f, stats.resultChart.percent, 0f);

        StatisticActivity activity = start(StatisticActivity.class, new Intent(app, StatisticActivity.class));
        assertNull(activity.barChart.data);
        View scroll = (View) activity.tvTimeTaken.getParent().getParent();
        scroll.scrollTo(0, 50);
        // the window dispatches a scroll to the tree observer when it draws next (no drawing here)
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertSame(activity.chartData, activity.barChart.data);
        assertEquals(10, activity.chartData.dataSets.get(0).entries.size());
        assertEquals(0f, activity.barChart.getAnimator().b, 0f);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(1f, activity.barChart.getAnimator().b, 0f);
        // later scrolls neither reload nor replay the bars
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals(1f, activity.barChart.getAnimator().b, 0f);
    }
}
