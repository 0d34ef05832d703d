// Stand-in for MPAndroidChart's BarEntry: an x position and a y value.
package e.o.b.a.d;

public class c {
    public final float x;
    public final float y;

    public c(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
