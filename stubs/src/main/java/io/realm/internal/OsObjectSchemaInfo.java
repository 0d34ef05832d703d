// Stand-in for Realm's OsObjectSchemaInfo (Realm is not served here): a model class's name and its properties in
// column order. c is its pointer, a() the last column key.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

import m.d.u0.g_2;

public class OsObjectSchemaInfo {
    public final String name;
    public final List<String> properties = new ArrayList<>();
    public final long c = g_2.a(this);

    public OsObjectSchemaInfo(String className, String internalClassName) {
        this.name = className;
    }

    public long a() {
        return properties.size() - 1;
    }

    public static void nativeAddProperties(long pointer, long[] persistedProperties, long[] computedProperties) {
        for (long property : persistedProperties) {
            ((OsObjectSchemaInfo) g_2.b(pointer)).properties.add((String) g_2.b(property));
        }
    }
}
