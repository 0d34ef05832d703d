// Stand-in for Realm's OsResults (Realm is not served here): the rows a query finds. c_3 is its pointer, g "loaded",
// b() the first row (null when none).
package io.realm.internal;

import io.realm.internal.core.DescriptorOrdering;

import m.d.u0.g_2;

public class OsResults {
    private final TableQuery query;
    public final long c_3 = g_2.a(this);
    public boolean g;

    OsResults(TableQuery query) {
        this.query = query;
    }

    public static OsResults a(OsSharedRealm realm, TableQuery query, DescriptorOrdering ordering) {
        return new OsResults(query);
    }

    public static void nativeEvaluateQueryIfNeeded(long pointer, boolean wantsNotifications) {
        ((OsResults) g_2.b(pointer)).g = true;
    }

    // No change listener can be added in this stand-in, so there is no one to tell.
    public void notifyChangeListeners(long changeSetPointer) {
    }

    public UncheckedRow b() {
        long key = query.nativeFind(query.d, 0L);
        return key < 0 ? null : UncheckedRow.a(query.table.d, query.table, key);
    }
}
