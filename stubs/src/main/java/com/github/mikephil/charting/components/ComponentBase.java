// Stand-in for MPAndroidChart's ComponentBase: a_4 enabled, f text colour, a(size) text size.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    public boolean a_4 = true;
    public int f = Color.BLACK;
    public float textSize = 10f;

    public void a(float size) {
        textSize = size;
    }
}
