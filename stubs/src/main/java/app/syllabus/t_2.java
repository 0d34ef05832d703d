// Stand-in for Realm's ordered collection base (Realm is not served here): c the realm, d the model class, e its class
// name (null when the class is given), f the results.
package app.syllabus;

import io.realm.internal.OsResults;

public abstract class t_2<E extends c0> {
    public final m.d.a c;
    public final Class<E> d;
    public final String e = null;
    public final OsResults f;

    t_2(m.d.a realm, OsResults results, Class<E> clazz) {
        this.c = realm;
        this.f = results;
        this.d = clazz;
    }
}
