// Stand-in for PRDownloader's DownloadRequestBuilder: the URL, the folder and the file name.
package e.i.o;

public class d {
    public final String a;
    public final String b;
    public final String c;

    public d(String url, String dirPath, String fileName) {
        this.a = url;
        this.b = dirPath;
        this.c = fileName;
    }
}
