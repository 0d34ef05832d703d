// Stand-in for Realm's Row (Realm is not served here): f() its key, k() its table, l(col) "link unset", x(col) the
// linked row's key, T(col) clears a link, E(col, key) sets it.
package m.d.u0;

import io.realm.internal.Table;

public interface o_2 {
    long f();

    Table k();

    boolean l(long column);

    long x(long column);

    void T(long column);

    void E(long column, long targetKey);
}
