/*
 * Draws a ring chart in two passes: a light track circle, then a green arc from twelve o'clock
 * whose sweep comes from percent. setPercent stores the value and calls invalidate, so the view
 * redraws on the next frame.
 */
package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring chart: a grey track with an arc over percent of it, starting at the top and running
 * clockwise.
 */
public class CircleChartView extends View {

    public float percent = 0f;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();

    public CircleChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * percent runs from 0 to 100.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, and the ring's square is inset by one stroke
        // so that half a stroke fits on each edge. For example, in a 200x100 view the stroke is 10
        // and size is 90, so bounds is (55, 5, 145, 95), centred on the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE3ECF2);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFF27AE60);
        // Angle -90 is the top of the ring. The sweep scales 0..100 to 0..360 degrees, so 25
        // percent gives a 90 degree arc running clockwise to three o'clock.
        canvas.drawArc(bounds, -90, 360 * percent / 100f, false, paint);
    }
}
