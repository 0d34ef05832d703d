// Stand-in for Realm's OsSharedRealm (Realm is not served here): the in-memory store, its tables by class name, and
// whether a write transaction is open.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

import m.d.u0.g_2;

public final class OsSharedRealm {
    public final g_2 context = new g_2();
    public final Map<String, Table> tables = new HashMap<>();
    private final long pointer = g_2.a(this);
    private boolean inTransaction;

    public long getNativePtr() {
        return pointer;
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }
}
