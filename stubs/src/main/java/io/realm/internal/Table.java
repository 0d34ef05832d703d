// Stand-in for Realm's Table (Realm is not served here): rows kept in memory, each a map from column key to value (a
// link is the linked row's key). c is its pointer, d the native context, e_4 its store, g() its name, l sets a link.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.d.u0.g_2;

public class Table {
    public final List<Map<Long, Object>> rows = new ArrayList<>();
    public final OsSharedRealm e_4;
    public final g_2 d;
    public final long c = g_2.a(this);
    private final String name;

    public Table(OsSharedRealm realm, String name) {
        this.e_4 = realm;
        this.d = realm.context;
        this.name = name;
    }

    public String g() {
        return name;
    }

    // A query with no conditions covers every row of the table, so it goes by the table's own pointer.
    public long nativeWhere(long tablePointer) {
        return tablePointer;
    }

    public void l(long column, long rowKey, long targetKey, boolean isDefault) {
        rows.get((int) rowKey).put(column, targetKey);
    }

    public static void nativeSetLink(long tablePointer, long column, long rowKey, long targetKey, boolean isDefault) {
        ((Table) g_2.b(tablePointer)).l(column, rowKey, targetKey, isDefault);
    }
}
