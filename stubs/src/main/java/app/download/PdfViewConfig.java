// Stand-in for PRDownloader's config under the name FullPagePDFActivity calls: a failed download deletes its file (e.i.f_2).
package app.download;

public class PdfViewConfig extends e.i.f_2 {

    public PdfViewConfig(boolean autoDeleteCachedFileOnFirstPageFail) {
        super(false, autoDeleteCachedFileOnFirstPageFail);
    }

    public static class Builder {
        public boolean autoDeleteCachedFileOnFirstPageFail;

        public PdfViewConfig build() {
            return new PdfViewConfig(autoDeleteCachedFileOnFirstPageFail);
        }
    }
}
