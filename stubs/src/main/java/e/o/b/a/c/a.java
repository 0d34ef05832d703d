// Stand-in for MPAndroidChart's AxisBase: t grid lines, s axis line, p label count, D custom minimum, F/G maximum/minimum, H range.
package e.o.b.a.c;

import com.github.mikephil.charting.components.ComponentBase;

public class a extends ComponentBase {
    public boolean t = true;
    public boolean s = true;
    public int p = 6;
    public boolean D;
    public float F;
    public float G;
    public float H;
}
