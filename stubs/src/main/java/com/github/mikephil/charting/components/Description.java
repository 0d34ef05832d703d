// Stand-in for MPAndroidChart's Description (also e.o.b.a.c.c): g its text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String g = "Description Label";

    public void setEnabled(boolean enabled) {
        a_4 = enabled;
    }
}
