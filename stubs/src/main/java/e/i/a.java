// Stand-in for PRDownloader's Error: why a download failed.
package e.i;

public class a {
    public final Exception a;

    public a(Exception cause) {
        this.a = cause;
    }
}
