// Stand-in for Realm's Realm class (Realm is not served here): p is init, t setDefaultConfiguration (m_3 under the
// lock l), n copyToRealm.
package app.syllabus;

import android.content.Context;

import java.util.EnumSet;
import java.util.HashMap;

public class v extends m.d.a {
    public static final Object l = new Object();
    public static z m_3;

    v(z config) {
        super(config);
    }

    public static void p(Context context) {
        m.d.a.i = context.getApplicationContext();
    }

    public static void t(z config) {
        synchronized (l) {
            m_3 = config;
        }
    }

    public <E extends c0> E n(E object) {
        return d.j.c(this, object, new HashMap<>(), EnumSet.noneOf(m_2.class));
    }
}
