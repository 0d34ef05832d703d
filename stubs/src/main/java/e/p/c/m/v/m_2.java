// Stand-in for Firebase Realtime Database's NamedNode (not served here): a child's key and its JSON value.
package e.p.c.m.v;

public class m_2 {
    public final String a;
    public final Object b;

    public m_2(String key, Object value) {
        this.a = key;
        this.b = value;
    }
}
