// Stand-in for Realm's TableQuery (Realm is not served here): a query with no conditions; d its pointer. a() is
// validateQuery (nothing to validate), nativeFind the first matching row key from a start row, or -1.
package io.realm.internal;

import m.d.u0.g_2;

public class TableQuery {
    public final Table table;
    public final long d;

    public TableQuery(g_2 context, Table table, long pointer) {
        this.table = table;
        this.d = pointer;
    }

    public void a() {
    }

    public long nativeFind(long queryPointer, long fromRowKey) {
        return fromRowKey < ((Table) g_2.b(queryPointer)).rows.size() ? fromRowKey : -1L;
    }
}
