// Stand-in for PRDownloader's DownloadRequest under the names FullPagePDFActivity calls; e.i.o.a downloads.
package app.download.request;

import e.i.b;
import e.i.c;
import e.i.d;
import e.i.e_2;

public class PdfDownloader {
    public e_2 notifyListener;
    public c notifyCallback;
    public d progressCallback;
    private final e.i.o.a downloader;

    public PdfDownloader(PdfDownloadRequest request) {
        this.downloader = new e.i.o.a(request);
    }

    public void start(b listener) {
        downloader.m = notifyListener;
        downloader.n = notifyCallback;
        downloader.k = progressCallback;
        downloader.d(listener);
    }
}
