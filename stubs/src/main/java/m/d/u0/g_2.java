// Stand-in for Realm's NativeContext (Realm is not served here): hands out the "native pointers" of this in-memory
// store, a number per object (a) that finds the object again (b); 0 stays the null pointer.
package m.d.u0;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    private static final List<Object> objects = new ArrayList<>();

    static {
        objects.add(null);
    }

    public static synchronized long a(Object object) {
        objects.add(object);
        return objects.size() - 1;
    }

    public static synchronized Object b(long pointer) {
        return objects.get((int) pointer);
    }
}
