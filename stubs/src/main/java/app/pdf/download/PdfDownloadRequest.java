// Stand-in for PRDownloader's DownloadRequestBuilder under the name DailyDoseActivity calls (e.i.o.d): the URL, the folder and the file name.
package app.pdf.download;

public class PdfDownloadRequest extends e.i.o.d {

    public PdfDownloadRequest(String url, String dirPath, String fileName) {
        super(url, dirPath, fileName);
    }
}
