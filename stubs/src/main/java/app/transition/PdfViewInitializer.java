// Stand-in for PRDownloader.initialize under the name DailyDoseActivity calls (e.i.PRDownloader keeps the config).
package app.transition;

import android.content.Context;

import app.pdf.PdfViewConfig;

public class PdfViewInitializer {

    public static void initPdfView(Context context, PdfViewConfig config) {
        e.i.PRDownloader.initialize(context, config);
    }
}
