// Stand-in for PRDownloaderConfig and its Builder (b: e keep downloads, a() build); e.i.o.a reads both flags.
package e.i;

public class f_2 {
    /** A file already downloaded to the destination is kept and handed back, not fetched again. */
    public final boolean e;
    /** A download that fails deletes what it wrote, so no broken file stays behind to be opened. */
    public final boolean deleteOnFail;

    public f_2(boolean keepDownloads, boolean deleteOnFail) {
        this.e = keepDownloads;
        this.deleteOnFail = deleteOnFail;
    }

    public static class b {
        public boolean e;

        public f_2 a() {
            return new f_2(e, false);
        }
    }
}
