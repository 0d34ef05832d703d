// Stand-in for Realm's RealmCache (Realm is not served here): b gives the one realm kept per path.
package app.syllabus;

import java.util.HashMap;
import java.util.Map;

public class x {
    private static final Map<String, m.d.a> realms = new HashMap<>();

    public static synchronized <E extends m.d.a> E b(z config, Class<E> type) {
        m.d.a realm = realms.get(config.c_3);
        if (realm == null) {
            realm = new v(config);
            realms.put(config.c_3, realm);
        }
        return type.cast(realm);
    }
}
