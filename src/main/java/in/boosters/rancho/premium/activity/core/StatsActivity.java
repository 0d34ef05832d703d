/*
 * Shows a results screen. It binds its views, then pushes the curved background down by a third of
 * the display height and gives the card fixed pixel margins and padding. It also sets the
 * background gradient and fills the circular chart to a fixed 35 percent. Click handling for this
 * screen is attached in StatsActivity_ViewBinding, not here.
 */
package in.boosters.rancho.premium.activity.core;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.CircleChartView;
import in.boosters.rancho.premium.widgets.CurvedView;

public class StatsActivity extends BaseActivity {

    @BindView(R.id.curved_view)
    public CurvedView curvedView;
    @BindView(R.id.card_view)
    public CardView cardView;
    @BindView(R.id.result_chart)
    public CircleChartView resultChart;
    @BindView(R.id.tv_tagline)
    public TextView tvTagline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        ButterKnife.bind(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        // Uses the same one-third top margin as the statistics screen: a 2400 px display gives 800
        // px. The params are RelativeLayout ones, so the curved view is expected to sit in a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        params.setMargins(0, height / 3, 0, 0);
        curvedView.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params1.setMargins(20, 0, 20, 0);
        cardView.setLayoutParams(params1);
        cardView.setPadding(0, 20, 0, 20);

        // Two opaque ARGB colors for the curved view's gradient.
        curvedView.setBgGradientColor(0xffe3ecf2, 0xffffffff);

        // A fixed value, so the chart always shows 35 percent whatever the user did.
        resultChart.setPercent(35f);
    }

}
