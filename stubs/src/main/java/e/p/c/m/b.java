// Stand-in for Firebase Realtime Database's DataSnapshot.getChildren() iterable (not served here): walked by b$a.
package e.p.c.m;

import e.p.c.m.v.m_2;

import java.util.Iterator;

public class b {
    public final c a;
    public final Iterator<m_2> b;

    public b(c snapshot, Iterator<m_2> children) {
        this.a = snapshot;
        this.b = children;
    }
}
