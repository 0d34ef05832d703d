// Stand-in for MPAndroidChart's DataSet base: a_4 colours, k draw values, the label.
package e.o.b.a.d;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class e_2 {
    public List<Integer> a_4 = Collections.singletonList(Color.rgb(140, 234, 255));
    public boolean k = true;
    public final String label;

    public e_2(String label) {
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        a_4 = colors;
    }
}
