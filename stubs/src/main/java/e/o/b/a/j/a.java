// Stand-in for MPAndroidChart's ColorTemplate: b(int[]) createColors.
package e.o.b.a.j;

import java.util.ArrayList;
import java.util.List;

public class a {
    public static List<Integer> b(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) {
            list.add(color);
        }
        return list;
    }
}
