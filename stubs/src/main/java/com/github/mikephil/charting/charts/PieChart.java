// Stand-in for MPAndroidChart's PieChart: holds its data and description and draws one plain slice per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    public final Description description = new Description();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public Description getDescription() {
        return description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty chart stays blank; MPAndroidChart shows a no-data text instead.
        if (data == null) {
            return;
        }
        PieDataSet set = data.dataSet;
        float total = 0;
        for (PieEntry entry : set.entries) {
            total += entry.value;
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = 270f;
        for (int i = 0; i < set.entries.size(); i++) {
            // Plain wedges only: no centre hole, labels or values, which MPAndroidChart draws by
            // default.
            float sweep = 360f * set.entries.get(i).value / total;
            paint.setColor(set.a_4.get(i % set.a_4.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
