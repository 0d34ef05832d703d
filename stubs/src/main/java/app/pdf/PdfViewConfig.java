// Stand-in for PRDownloader's config under the name DailyDoseActivity calls: a file already downloaded is kept and reused (e.i.f_2).
package app.pdf;

public class PdfViewConfig extends e.i.f_2 {

    public PdfViewConfig(boolean enableCache) {
        super(enableCache, false);
    }

    public static class Builder {
        public boolean enableCache;

        public PdfViewConfig build() {
            return new PdfViewConfig(enableCache);
        }
    }
}
