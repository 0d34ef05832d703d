// Stand-in for MPAndroidChart's ChartAnimator: a the chart's redraw listener, b the Y phase (setPhaseY, animated by name).
package e.o.b.a.a;

import android.animation.ValueAnimator;

public class a {
    public final ValueAnimator.AnimatorUpdateListener a;
    public float b = 1f;

    public a(ValueAnimator.AnimatorUpdateListener listener) {
        this.a = listener;
    }

    public void setPhaseY(float phase) {
        b = phase;
    }
}
