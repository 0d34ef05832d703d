// Stand-in for Realm's ColumnInfo (Realm is not served here): a(...) gives a property's column key, its place in the
// class's schema; b copies one column info into another.
package m.d.u0;

import io.realm.internal.OsObjectSchemaInfo;

public abstract class c {
    public c(int columnCount) {
    }

    public long a(String javaName, String realmName, OsObjectSchemaInfo schemaInfo) {
        return schemaInfo.properties.indexOf(realmName);
    }

    public abstract void b(c source, c target);
}
