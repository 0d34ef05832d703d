// Stand-in for MPAndroidChart's HorizontalBarChartRenderer: draws each entry as a bar from the left, its length scaled by the Y phase.
package e.o.b.a.i;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.HorizontalBarChart;

import e.o.b.a.d.b;
import e.o.b.a.d.c;

public class h_2 {
    public final HorizontalBarChart chart;
    public final e.o.b.a.a.a animator;
    public final RectF viewPort;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public h_2(HorizontalBarChart chart, e.o.b.a.a.a animator, RectF viewPort) {
        this.chart = chart;
        this.animator = animator;
        this.viewPort = viewPort;
    }

    public void a(Canvas canvas) {
        e.o.b.a.d.a data = chart.data;
        if (data == null) {
            return;
        }
        float max = 0;
        float rows = 0;
        for (b set : data.dataSets) {
            for (c entry : set.entries) {
                max = Math.max(max, entry.y);
                rows = Math.max(rows, entry.x + 1);
            }
        }
        if (max <= 0) {
            return;
        }
        float row = viewPort.height() / rows;
        for (b set : data.dataSets) {
            for (int i = 0; i < set.entries.size(); i++) {
                c entry = set.entries.get(i);
                float middle = viewPort.top + row * (entry.x + 0.5f);
                paint.setColor(set.a_4.get(i % set.a_4.size()));
                // Lengths are scaled against the largest y value from the left edge, unlike
                // MPAndroidChart, which maps values through the axis range and its transformer.
                canvas.drawRect(viewPort.left, middle - row * data.j / 2, viewPort.left + viewPort.width() * entry.y / max * animator.b, middle + row * data.j / 2, paint);
            }
        }
    }
}
