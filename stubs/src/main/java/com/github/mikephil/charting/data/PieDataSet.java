// Stand-in for MPAndroidChart's PieDataSet: the slices' entries (colours in the base).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends e.o.b.a.d.e_2 {
    public final List<PieEntry> entries;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(label);
        this.entries = entries;
    }
}
