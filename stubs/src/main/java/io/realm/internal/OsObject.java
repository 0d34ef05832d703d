// Stand-in for Realm's OsObject (Realm is not served here): createRow adds an empty row and gives its key.
package io.realm.internal;

import java.util.HashMap;

public class OsObject {
    public static long createRow(Table table) {
        table.rows.add(new HashMap<>());
        return table.rows.size() - 1;
    }
}
