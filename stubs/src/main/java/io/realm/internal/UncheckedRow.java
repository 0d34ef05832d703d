// Stand-in for Realm's UncheckedRow (Realm is not served here): one row of a table, by its key.
package io.realm.internal;

import m.d.u0.g_2;
import m.d.u0.o_2;

/**
 * Reads and writes the map at position key in the table's rows, where Realm's UncheckedRow wraps a
 * native row.
 */
public class UncheckedRow implements o_2 {
    private final Table table;
    private final long key;

    public UncheckedRow(g_2 context, Table table, long key) {
        this.table = table;
        this.key = key;
    }

    public static UncheckedRow a(g_2 context, Table table, long key) {
        return new UncheckedRow(context, table, key);
    }

    @Override
    public long f() {
        return key;
    }

    @Override
    public Table k() {
        return table;
    }

    @Override
    public boolean l(long column) {
        return table.rows.get((int) key).get(column) == null;
    }

    @Override
    public long x(long column) {
        return (Long) table.rows.get((int) key).get(column);
    }

    @Override
    public void T(long column) {
        table.rows.get((int) key).remove(column);
    }

    @Override
    public void E(long column, long targetKey) {
        table.l(column, key, targetKey, false);
    }
}
