// Stand-in for PRDownloader's DownloadRequest under the names DailyDoseActivity calls; e.i.o.a downloads.
package app.pdf.download;

import e.i.b;
import e.i.c;
import e.i.d;
import e.i.e_2;

public class PdfDownloader {
    public e_2 onErrorListener;
    public c onCompleteListener;
    public d onProgressListener;
    private final e.i.o.a downloader;

    public PdfDownloader(PdfDownloadRequest request) {
        this.downloader = new e.i.o.a(request);
    }

    public void download(b listener) {
        downloader.m = onErrorListener;
        downloader.n = onCompleteListener;
        downloader.k = onProgressListener;
        downloader.d(listener);
    }
}
