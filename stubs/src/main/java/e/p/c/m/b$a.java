// Stand-in for Firebase Realtime Database's children iterator (not served here): each child as a DataSnapshot.
package e.p.c.m;

import e.p.c.m.v.m_2;

import java.util.Iterator;

public class b$a implements Iterator<c> {
    private final b children;

    public b$a(b children) {
        this.children = children;
    }

    @Override
    public boolean hasNext() {
        return children.b.hasNext();
    }

    @Override
    public c next() {
        m_2 child = children.b.next();
        return new c(child.a, child.b);
    }
}
