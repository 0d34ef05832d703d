// Stand-in for PRDownloader's OnProgressListener: a(h_2) onProgress.
package e.i;

public interface d {
    void a(h_2 progress);
}
