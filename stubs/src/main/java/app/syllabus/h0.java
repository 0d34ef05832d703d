// Stand-in for Realm's RealmResults (Realm is not served here).
package app.syllabus;

import io.realm.internal.OsResults;

public class h0<E extends c0> extends t_2<E> {
    public h0(m.d.a realm, OsResults results, Class<E> clazz) {
        super(realm, results, clazz);
    }
}
