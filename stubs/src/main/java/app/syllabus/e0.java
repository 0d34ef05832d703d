// Stand-in for Realm's RealmObject (Realm is not served here): base of the model classes.
package app.syllabus;

public abstract class e0 implements c0 {
    public e0() {
        // A managed copy takes its realm, row and columns from the object context here.
        if (this instanceof m.d.u0.m_2) {
            ((m.d.u0.m_2) this).S();
        }
    }
}
