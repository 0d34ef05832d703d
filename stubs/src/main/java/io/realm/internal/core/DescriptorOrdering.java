// Stand-in for Realm's DescriptorOrdering (Realm is not served here): no sort or distinct can be added in this
// stand-in, so every ordering is empty.
package io.realm.internal.core;

public class DescriptorOrdering {
    public final long c = 0L;

    public static boolean nativeIsEmpty(long pointer) {
        return true;
    }
}
