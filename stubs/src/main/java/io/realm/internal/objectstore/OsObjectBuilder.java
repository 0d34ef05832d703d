// Stand-in for Realm's OsObjectBuilder (Realm is not served here): the proxy sets no values through the builder (its
// links are set after the row exists), so the builder carries none and nativeCreateOrUpdate makes an empty row.
package io.realm.internal.objectstore;

import io.realm.internal.OsObject;
import io.realm.internal.Table;

import m.d.u0.g_2;

public class OsObjectBuilder {
    public static long nativeCreateBuilder(long size) {
        return 0L;
    }

    public static long nativeCreateOrUpdate(long realmPointer, long tablePointer, long builderPointer, boolean update,
                                            boolean ignoreSameValues) {
        return OsObject.createRow((Table) g_2.b(tablePointer));
    }

    public static void nativeDestroyBuilder(long builderPointer) {
    }
}
