// Stand-in for the SubjectModel proxy Realm generates (Realm is not served here): the in-memory store keeps a
// SubjectModel whole in its row (column 0), and this managed copy reads its chapters and kind from there. Z copies a
// subject in (copyOrUpdate), b0 inserts it; a is its column info.
package m.d;

import app.content.model.SubjectModel;
import app.syllabus.a0;
import app.syllabus.c0;
import app.syllabus.m_2;
import app.syllabus.u_2;
import app.syllabus.v;

import io.realm.internal.OsObject;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class o0 extends SubjectModel implements m.d.u0.m_2 {

    public static final class a extends m.d.u0.c {
        public a() {
            super(1);
        }

        @Override
        public void b(m.d.u0.c source, m.d.u0.c target) {
        }
    }

    public u_2<SubjectModel> i;

    public o0() {
        this.i.b();
    }

    @Override
    public u_2<?> G() {
        return this.i;
    }

    @Override
    public void S() {
        if (this.i != null)
            return;
        m.d.a.c context = m.d.a.j.get();
        this.i = new u_2<>(this);
        this.i.c = context.a;
        this.i.b = context.b;
        this.i.d = context.d;
        this.i.e = context.e;
    }

    private SubjectModel kept() {
        this.i.c.a();
        return (SubjectModel) this.i.b.k().rows.get((int) this.i.b.f()).get(0L);
    }

    @Override
    public a0 y() {
        return kept().y();
    }

    @Override
    public int f() {
        return kept().f();
    }

    public static SubjectModel Z(v realm, a columnInfo, SubjectModel subject, boolean update,
                                 Map<c0, m.d.u0.m_2> map, Set<m_2> set) {
        SubjectModel managed = realm.f(SubjectModel.class, b0(realm, subject, new HashMap<>()), false, Collections.emptyList());
        map.put(subject, (m.d.u0.m_2) managed);
        return managed;
    }

    public static long b0(v realm, SubjectModel subject, Map<c0, Long> map) {
        if (subject instanceof m.d.u0.m_2 && ((m.d.u0.m_2) subject).G().c == realm) {
            return ((m.d.u0.m_2) subject).G().b.f();
        }
        Table table = realm.k.c(SubjectModel.class);
        long row = OsObject.createRow(table);
        table.rows.get((int) row).put(0L, subject);
        map.put(subject, row);
        return row;
    }
}
