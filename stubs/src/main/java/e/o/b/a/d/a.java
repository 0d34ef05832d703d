// Stand-in for MPAndroidChart's BarData: the bar data sets, j the bar width (a share of one row).
package e.o.b.a.d;

import java.util.List;

public class a {
    public final List<b> dataSets;
    public float j = 0.85f;

    public a(List<b> dataSets) {
        this.dataSets = dataSets;
    }
}
