/*
 * Binds StatsActivity's four view fields and gives four more views debounced click handlers. Two
 * handlers open StatisticActivity, one shows a short toast, and one runs normal back handling.
 * Each clickable view is stored in a field so unbind can remove its listener. unbind clears the
 * target reference first, so a second call throws.
 */
package in.boosters.rancho.premium.activity.core;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.CircleChartView;
import in.boosters.rancho.premium.widgets.CurvedView;

public class StatsActivity_ViewBinding implements Unbinder {
    public StatsActivity target;

    public View ibActivityStatisticView;
    public View btnViewSolutionView;
    public View flStatisticsView;
    public View ibBackView;

    public StatsActivity_ViewBinding(final StatsActivity target, View source) {
        this.target = target;

        // This variable is reused for each clickable view in turn, and each view is copied into
        // its own field before the variable is reassigned.
        View view;
        target.tvTagline = Utils.findRequiredViewAsType(source, R.id.tv_tagline, "field 'tvTagline'", TextView.class);
        target.curvedView = Utils.findRequiredViewAsType(source, R.id.curved_view, "field 'curvedView'", CurvedView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.resultChart = Utils.findRequiredViewAsType(source, R.id.result_chart, "field 'resultChart'", CircleChartView.class);

        // OnClick view listener
        view = Utils.findRequiredView(source, R.id.ib_activity_statistic, "method 'onClickImageButtonActivityStatistics'");
        this.ibActivityStatisticView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Each tap starts a new StatisticActivity; the debouncing base class drops clicks
                // that arrive in quick succession.
                target.startActivity(new Intent(target, StatisticActivity.class));
            }
        });

        // btn_view_solution view
        view = Utils.findRequiredView(source, R.id.btn_view_solution, "method 'onClickViewSolution'");
        this.btnViewSolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                Toast.makeText(target, "Check code for this!", Toast.LENGTH_SHORT).show();
            }
        });

        // fl_statistics view
        view = Utils.findRequiredView(source, R.id.fl_statistics, "method 'onClickFlStatistics'");
        this.flStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Goes to the same screen as the image button, so either view opens the statistics
                // screen.
                target.startActivity(new Intent(target, StatisticActivity.class));
            }
        });

        // OnClick view listener
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClickIbBack'");
        this.ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.onBackPressed(); }
        });
    }

    @Override
    public void unbind() {
        StatsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields means the activity no longer holds the bound views after unbinding.
        target.curvedView = null;
        target.cardView = null;
        target.resultChart = null;

        // OnClick listener
        this.ibActivityStatisticView.setOnClickListener(null);
        this.ibActivityStatisticView = null;

        // btn_view_solution
        this.btnViewSolutionView.setOnClickListener(null);
        this.btnViewSolutionView = null;

        // fl_statistics
        this.flStatisticsView.setOnClickListener(null);
        this.flStatisticsView = null;

        // OnClick listener
        this.ibBackView.setOnClickListener(null);
        this.ibBackView = null;
    }
}
