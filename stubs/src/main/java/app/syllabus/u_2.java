// Stand-in for Realm's ProxyState (Realm is not served here): what one managed object stands on. a is "under
// construction", b its row, c its realm, d "accept default values", e the excluded field names.
package app.syllabus;

import java.util.List;

import m.d.u0.o_2;

public class u_2<E extends c0> {
    public final E model;
    public boolean a = true;
    public o_2 b;
    public m.d.a c;
    public boolean d;
    public List<String> e;

    public u_2(E model) {
        this.model = model;
    }

    // Only a managed object of the same realm can be linked.
    public void a(c0 value) {
        if (!(value instanceof m.d.u0.m_2) || ((m.d.u0.m_2) value).G().c != c) {
            throw new IllegalArgumentException("'value' is not a managed object of this Realm.");
        }
    }

    public void b() {
        a = false;
    }
}
