/*
 * Sets up a statistics screen: after binding its views it sizes them from the display height and
 * screen density, then configures a horizontal bar chart with ten sample values and three colors.
 * The curved background is pushed down by a third of the screen height, the card gets fixed pixel
 * margins, and the chart gets a 200 dp height with 16 dp side margins. The entries go into a
 * LabeledDataSet, and that set goes in a list passed to the object stored in chartData. A scroll
 * listener is attached last, through the time-taken text's view tree.
 */
package in.boosters.rancho.premium.activity.core;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Description;

import e.o.b.a.i.h_2;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.CurvedView;

import java.util.ArrayList;

import app.alert.LabeledDataSet;
import app.presentation.controls.ChartScrollListener;

public class StatisticActivity extends AppCompatActivity {

    @BindView(R.id.curved_view)
    public CurvedView curvedView;
    @BindView(R.id.card_view)
    public CardView cardView;
    @BindView(R.id.tv_tagline)
    public TextView tvTagline;
    @BindView(R.id.tv_time_taken_text)
    public TextView tvTimeTaken;
    @BindView(R.id.bar_chart)
    public HorizontalBarChart barChart;

    public e.o.b.a.d.a chartData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);
        getBaseContext();
        // Binding must follow setContentView so the @BindView fields can find their views, and
        // every later line uses those fields.
        ButterKnife.bind(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Full display height in pixels, read once; the curved view's top margin and its minimum
        // height both come from it.
        int height = size.y;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // A top margin of a third of the height: a 1920 px display gives 640 px, so the curved
        // view starts below the top third.
        params.setMargins(0, height / 3, 0, 0);
        curvedView.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // These margins and the card padding are raw pixels, not dp, so they take up less physical
        // space on denser screens.
        params1.setMargins(20, 0, 20, 0);
        cardView.setLayoutParams(params1);
        cardView.setPadding(0, 20, 0, 20);

        curvedView.setMinimumHeight(height);

        // 200 dp converted to pixels: at density 2.0 this is 400 px, and the 16 dp side margins
        // below become 32 px each.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)
        );
        params2.setMargins(
                (int)(16 * getResources().getDisplayMetrics().density),
                0,
                (int)(16 * getResources().getDisplayMetrics().density),
                0
        );
        barChart.setLayoutParams(params2);
        barChart.getAxisRight().t = false;
        barChart.getAxisLeft().t = false;
        barChart.getXAxis().t = false;
        Description description = new Description();
        description.g = "";
        barChart.setDescription(description);
        barChart.setTouchEnabled(false);

        // Ten sample values. The loop below reads exactly ten, so this array must keep at least
        // ten items.
        Integer[] arVal = new Integer[]{1, 1, 1, 2, 3, 4, 5, 6, 7, 16};

        ArrayList<e.o.b.a.d.c> entries = new ArrayList<>();

        // Three colors resolved from resources, handed together to the data set below.
        int[] colors = new int[]{
                ContextCompat.getColor(this, R.color.chart_green_start),
                ContextCompat.getColor(this, R.color.chart_red_start),
                ContextCompat.getColor(this, R.color.chart_orange_start)
        };

        for (int i = 0; i < 10; i++) {
            // Each entry is built from the loop index and the sample value at that index.
            entries.add(new e.o.b.a.d.c(i, arVal[i]));
        }
        barChart.setRenderer(new h_2(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
        barChart.getAxisLeft().f = 0xaa696969;
        barChart.getAxisLeft().a(10f);
        barChart.getXAxis().f = 0xaa696969;
        barChart.getXAxis().a(10f);
        e.o.b.a.c.a aBarChart = barChart.getAxisLeft();
        aBarChart.D = true;
        aBarChart.G = 0f;
        // Computed from F and the G value assigned just above, so it must stay after that
        // assignment.
        aBarChart.H = Math.abs(aBarChart.F - aBarChart.G);

        barChart.getXAxis().O = e.o.b.a.c.h_2.a.BOTTOM;
        barChart.getXAxis().p = 10;
        barChart.getXAxis().s = false;
        barChart.getAxisRight().a_4 = false;

        e.o.b.a.d.e_2 set1;

        set1 = new LabeledDataSet(entries, "DataSet");
        set1.k = false;
        set1.a_4 = e.o.b.a.j.a.b(colors);

        ArrayList dataSets = new ArrayList<>();

        dataSets.add(set1);

        chartData = new e.o.b.a.d.a(dataSets);
        chartData.j = 0.2f;
        barChart.getLegend().a_4 = false;

        // The listener receives this activity. A ViewTreeObserver reports scroll changes anywhere
        // in the window's view tree, not only on this text view.
        tvTimeTaken.getViewTreeObserver().addOnScrollChangedListener(new ChartScrollListener(this));
    }

}
