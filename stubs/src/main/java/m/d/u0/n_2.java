// Stand-in for Realm's RealmProxyMediator together with the mediator Realm generates for this app's models (Realm is
// not served here): a SyllabusModel goes through its proxy m.d.q0, a SubjectModel through m.d.o0. a makes a class's
// column info, i inserts, c copies in, j makes the managed object for a row.
package m.d.u0;

import app.content.model.SubjectModel;
import app.content.model.SyllabusModel;
import app.syllabus.c0;
import app.syllabus.v;

import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m.d.o0;
import m.d.q0;

public class n_2 {
    public c a(Class<?> clazz) {
        return clazz == SyllabusModel.class ? q0.c0(new OsSchemaInfo(Collections.singletonList(q0.j))) : new o0.a();
    }

    public void i(v realm, c0 object, Map<c0, Long> cache) {
        if (object instanceof SyllabusModel) {
            q0.d0(realm, (SyllabusModel) object, cache);
        } else {
            o0.b0(realm, (SubjectModel) object, cache);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends c0> E c(v realm, E object, Map<c0, m_2> cache, Set<app.syllabus.m_2> flags) {
        if (object instanceof SyllabusModel) {
            return (E) q0.b0(realm, (q0.a) realm.k.a(SyllabusModel.class), (SyllabusModel) object, false, cache, flags);
        }
        return (E) o0.Z(realm, (o0.a) realm.k.a(SubjectModel.class), (SubjectModel) object, false, cache, flags);
    }

    public <E extends c0> E j(Class<E> clazz, Object realm, o_2 row, c columnInfo, boolean acceptDefaultValue,
                              List<String> excludeFields) {
        m.d.a.c context = m.d.a.j.get();
        context.a = (m.d.a) realm;
        context.b = row;
        context.c = columnInfo;
        context.d = acceptDefaultValue;
        context.e = excludeFields;
        try {
            return clazz.cast(clazz == SyllabusModel.class ? new q0() : new o0());
        } finally {
            context.a();
        }
    }
}
