// Stand-in for VolleyPlus's MultiPartRequest: a Google Volley request whose body is multipart/form-data of textParams (a: MultiPartParam) and fileParams (field name to file path).
package e.c.c.q;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class c<T> extends Request<T> {
    public final Map<String, a> textParams = new HashMap<>();
    public final Map<String, String> fileParams = new HashMap<>();
    public final String boundary = "volley-" + System.currentTimeMillis();

    public c(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, a> param : textParams.entrySet()) {
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\nContent-Type: "
                        + param.getValue().contentType + "\r\n\r\n" + param.getValue().value + "\r\n");
            }
            for (Map.Entry<String, String> param : fileParams.entrySet()) {
                File file = new File(param.getValue());
                String type = URLConnection.guessContentTypeFromName(file.getName());
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, read);
                    }
                }
                write(body, "\r\n");
            }
            write(body, "--" + boundary + "--\r\n");
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read an upload file", error);
        }
        return body.toByteArray();
    }

    public static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    public static class a {
        public final String contentType;
        public final String value;

        public a(String contentType, String value) {
            this.contentType = contentType;
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
