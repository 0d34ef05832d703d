/*
 * Wires StatisticActivity's views to its fields for ButterKnife and gives the back button a
 * debounced handler. The constructor looks up each required view in the given source and fails if
 * a view is missing or has the wrong type. unbind releases the references and the click listener,
 * and it may run only once.
 */
package in.boosters.rancho.premium.activity.core;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.CircleChartView;
import in.boosters.rancho.premium.widgets.CurvedView;

public class StatisticActivity_ViewBinding implements Unbinder {
    public StatisticActivity target;

    public View ibBackView;

    public StatisticActivity_ViewBinding(final StatisticActivity target, View source) {
        this.target = target;

        target.tvTagline = Utils.findRequiredViewAsType(source, R.id.tv_tagline, "field 'tvTagline'", TextView.class);
        target.curvedView = Utils.findRequiredViewAsType(source, R.id.curved_view, "field 'curvedView'", CurvedView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        // Only checked for presence; the activity keeps no field for it.
        CircleChartView resultChart = Utils.findRequiredViewAsType(source, R.id.result_chart, "field 'resultChart'", CircleChartView.class);
        target.tvTimeTaken = Utils.findRequiredViewAsType(source, R.id.tv_time_taken_text, "field 'tvTimeTaken'", TextView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", HorizontalBarChart.class);
        // The back view is kept in a field so unbind can detach its listener later.
        View view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClickBack'");
        this.ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // A tap on back reuses the activity's normal back handling.
                target.onBackPressed();

            }
        });
    }

    @Override
    public void unbind() {
        StatisticActivity target = this.target;
        // On a second unbind the target is already null, so the call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.curvedView = null;
        target.cardView = null;
        target.tvTimeTaken = null;
        target.barChart = null;

        this.ibBackView.setOnClickListener(null);
        this.ibBackView = null;
    }
}
