// Stand-in for PRDownloader.initialize under the name FullPagePDFActivity calls (e.i.PRDownloader keeps the config).
package app.transition;

import android.content.Context;

import app.download.PdfViewConfig;

public class PdfDownloads {

    public static void initialize(Context context, PdfViewConfig config) {
        e.i.PRDownloader.initialize(context, config);
    }
}
