// Stand-in for PRDownloaderConfig and its Builder (b: e database enabled, a() build).
package e.i;

public class f_2 {
    public final boolean e;

    public f_2(boolean databaseEnabled) {
        this.e = databaseEnabled;
    }

    public static class b {
        public boolean e;

        public f_2 a() {
            return new f_2(e);
        }
    }
}
