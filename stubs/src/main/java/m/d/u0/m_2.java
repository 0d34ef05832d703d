// Stand-in for Realm's RealmObjectProxy (Realm is not served here): G() is the proxy state, S() injects the object
// context.
package m.d.u0;

import app.syllabus.u_2;

public interface m_2 {
    u_2<?> G();

    void S();
}
