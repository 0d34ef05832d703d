// Stand-in for Realm's RealmFieldType (Realm is not served here).
package io.realm;

public enum RealmFieldType {
    OBJECT
}
