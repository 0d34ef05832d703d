// Stand-in for Realm's BaseRealm (Realm is not served here): a realm over one in-memory store. i is the app context,
// j the per-thread object context (c) a new managed object reads in its constructor; c the owning thread, d the
// configuration, f the store, k the schema. a() is checkIfValid, l() isInTransaction, f/h get a managed object.
package m.d;

import android.content.Context;

import app.syllabus.c0;
import app.syllabus.z;

import io.realm.RealmSchema;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Collections;
import java.util.List;

import m.d.u0.o_2;

public abstract class a {
    public static Context i;
    public static final ThreadLocal<c> j = ThreadLocal.withInitial(c::new);
    public final long c = Thread.currentThread().getId();
    public final z d;
    public final OsSharedRealm f = new OsSharedRealm();
    public final RealmSchema k = new RealmSchema(this);

    protected a(z configuration) {
        this.d = configuration;
    }

    // Realm object context: a realm, b row, c column info, d accept default values, e excluded fields.
    public static final class c {
        public a a;
        public o_2 b;
        public m.d.u0.c c;
        public boolean d;
        public List<String> e;

        public void a() {
            a = null;
            b = null;
            c = null;
            d = false;
            e = null;
        }
    }

    // A realm here is never closed, so there is nothing to check.
    public void a() {
    }

    public RealmSchema k() {
        return k;
    }

    public boolean l() {
        return f.isInTransaction();
    }

    public <E extends c0> E f(Class<E> clazz, long rowKey, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = k.c(clazz);
        return d.j.j(clazz, this, UncheckedRow.a(table.d, table, rowKey), k.a(clazz), acceptDefaultValue, excludeFields);
    }

    public <E extends c0> E h(Class<E> clazz, String className, UncheckedRow row) {
        return d.j.j(clazz, this, row, k.a(clazz), false, Collections.emptyList());
    }
}
