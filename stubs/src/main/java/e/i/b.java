// Stand-in for PRDownloader's OnDownloadListener: a() onDownloadComplete, b(a) onError.
package e.i;

public interface b {
    void a();

    void b(a error);
}
