// Stand-in for PRDownloader's OnPauseListener: a() onPause.
package e.i;

public interface c {
    void a();
}
