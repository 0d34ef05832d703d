// Stand-in for PRDownloader's DownloadRequest: downloads the URL into the folder and file on a background thread, listeners called on the main thread;
// PRDownloader.config: e hands back a file already there, deleteOnFail deletes the file of a failed download.
package e.i.o;

import android.os.Handler;
import android.os.Looper;

import e.i.PRDownloader;
import e.i.b;
import e.i.c;
import e.i.e_2;
import e.i.h_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {
    public final d request;
    public e.i.d k;
    public e_2 m;
    public c n;

    public a(d request) {
        this.request = request;
    }

    public void d(final b listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (m != null) {
            main.post(m::a);
        }
        new Thread(() -> {
            File file = new File(request.b, request.c);
            if (PRDownloader.config.e && file.exists()) {
                main.post(listener::a);
                return;
            }
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(request.a).openConnection();
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new java.io.IOException("HTTP " + code + " for " + request.a);
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                // The target file itself is written as bytes arrive, unlike PRDownloader, which
                // writes to a temporary file and renames it when done, so a partial file can sit
                // under the final name here.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (k != null) {
                            final h_2 progress = new h_2(done, total);
                            main.post(() -> k.a(progress));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                main.post(listener::a);
            } catch (Exception error) {
                if (PRDownloader.config.deleteOnFail) {
                    file.delete();
                }
                main.post(() -> listener.b(new e.i.a(error)));
            }
        }).start();
    }
}
