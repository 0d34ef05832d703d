// Stand-in for MPAndroidChart's XAxis: O its position (h_2.a XAxisPosition).
package e.o.b.a.c;

public class h_2 extends e.o.b.a.c.a {
    public a O = a.TOP;

    public enum a {
        TOP, BOTTOM
    }
}
