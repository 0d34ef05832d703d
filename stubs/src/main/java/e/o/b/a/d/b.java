// Stand-in for MPAndroidChart's BarDataSet: the bar entries.
package e.o.b.a.d;

import java.util.List;

public class b extends e_2 {
    public final List<c> entries;

    public b(List<c> entries, String label) {
        super(label);
        this.entries = entries;
    }
}
