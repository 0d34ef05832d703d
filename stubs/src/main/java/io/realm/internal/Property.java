// Stand-in for Realm's Property (Realm is not served here): a property stands for its name; a(...) is its type code.
package io.realm.internal;

import io.realm.RealmFieldType;

import m.d.u0.g_2;

public class Property {
    public static long nativeCreatePersistedLinkProperty(String name, int type, String linkedClassName) {
        return g_2.a(name);
    }

    public static int a(RealmFieldType type, boolean required) {
        return type.ordinal();
    }
}
