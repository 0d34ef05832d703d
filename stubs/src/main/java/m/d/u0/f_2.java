// Stand-in for Realm's InvalidRow (Realm is not served here): the row of an object that is gone.
package m.d.u0;

import io.realm.internal.Table;

public enum f_2 implements o_2 {
    INSTANCE;

    private static IllegalStateException invalid() {
        return new IllegalStateException("Object is no longer valid to operate on.");
    }

    public long f() {
        throw invalid();
    }

    public Table k() {
        throw invalid();
    }

    public boolean l(long column) {
        throw invalid();
    }

    public long x(long column) {
        throw invalid();
    }

    public void T(long column) {
        throw invalid();
    }

    public void E(long column, long targetKey) {
        throw invalid();
    }
}
