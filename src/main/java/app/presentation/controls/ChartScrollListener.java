/*
 * Defers setting the bar chart's data and its entry animation until the time-taken view is
 * scrolled into view, then unregisters itself so this happens only once.
 */
package app.presentation.controls;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import e.o.b.a.a.a;

import in.boosters.rancho.premium.activity.core.StatisticActivity;

public class ChartScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final StatisticActivity activity;

    public ChartScrollListener(StatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        // Fill and animate the chart once the time-taken view comes into sight
        if (activity.tvTimeTaken.getLocalVisibleRect(new Rect())) {
            activity.barChart.setData(activity.chartData);
            a chartAnimator = activity.barChart.w;
            // "phaseY" is animated from 0 to 1 over 2000 ms, with chartAnimator.a registered as
            // the per-frame update listener.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0.0F, 1.0F);
            animatorY.setDuration(2000);
            animatorY.addUpdateListener(chartAnimator.a);
            animatorY.start();
            // Without this removal, every later scroll would reset the data and replay the
            // animation.
            activity.tvTimeTaken.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }
}
