// Stand-in for the app's backend: an HTTPS server on 127.0.0.1 that answers every host the app names.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POST https://any-host/app/users/NAME is answered by {@link Backend} by its last path segment.
 * GET serves the database stand-in (/PATH.json), the files that the seed names (every URL in it; 404 for others):
 * a *.pdf as a page that shows its title and file name, a *.png / *.jpg as one placeholder PNG, a *.svg as one
 * placeholder SVG; and /app/subscription (needs the cookie that fetchCookie issued).
 * System properties: standin.host (127.0.0.1), standin.port (443), standin.keystore (target/standin.jks),
 * standin.storepass (changeit), standin.seed (stubs/server/seed.json).
 */
public class StandInServer {

    static StandInServer instance;
    static final byte[] PNG = png(), SVG = ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"48\">"
            + "<rect width=\"64\" height=\"48\" fill=\"#0a3d62\"/><circle cx=\"32\" cy=\"24\" r=\"16\" fill=\"#33d9b2\"/></svg>").getBytes(StandardCharsets.UTF_8);

    final Backend backend;
    /** Every URL the seed names, as host and path, with the title of the entry that names it ("" for none). */
    final Map<String, String> files = new HashMap<>();
    final HttpsServer server;

    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("The stand-in server did not start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        System.out.println("Stand-in server listening on " + s.server.getAddress());
        Thread.currentThread().join();
    }

    /** The OTP most recently issued for a phone (the SMS gateway stand-in also prints it). */
    public String lastOtp(String phone) {
        synchronized (backend) {
            return backend.otps.get(phone);
        }
    }

    /** The feedback texts a user sent, oldest first. */
    public java.util.List<String> feedbackOf(String phone) {
        synchronized (backend) {
            return backend.byPhone(phone).feedback.stream().map(f -> f.optString("feedback")).toList();
        }
    }

    /** The doubts a user uploaded, oldest first: {subject, contentType, bytes, time}. */
    public java.util.List<org.json.JSONObject> doubtsOf(String phone) {
        synchronized (backend) {
            return new java.util.ArrayList<>(backend.byPhone(phone).doubts);
        }
    }

    /** What the server recorded for a user under a profile key the app sent (fcm, features, ...), or null. */
    public Object recorded(String phone, String key) {
        synchronized (backend) {
            Backend.User u = backend.byPhone(phone);
            return u == null ? null : u.profile.opt(key);
        }
    }

    StandInServer() throws Exception {
        String seed = Files.readString(Path.of(System.getProperty("standin.seed", "stubs/server/seed.json")));
        backend = new Backend(new JSONObject(seed));
        collect(backend.seed, "");
        char[] pass = System.getProperty("standin.storepass", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance(new File(System.getProperty("standin.keystore", "target/standin.jks")), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.host", "127.0.0.1")), Integer.getInteger("standin.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (backend) {
                backend.setCookie = null;
                String file = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "") + path;
                if (ex.getRequestMethod().equals("GET")) {
                    if (path.matches(".*\\.(pdf|png|jpe?g|svg)") && !files.containsKey(file)) {
                        throw new Backend.HttpError(404, "Not found: " + path);
                    } else if (path.endsWith(".pdf")) {
                        type = "application/pdf";
                        out = pdf(files.get(file), path.substring(path.lastIndexOf('/') + 1));
                    } else if (path.matches(".*\\.(png|jpe?g)")) {
                        type = "image/png";
                        out = PNG;
                    } else if (path.endsWith(".svg")) {
                        type = "image/svg+xml";
                        out = SVG;
                    } else if (path.equals("/app/subscription")) {
                        type = "text/html; charset=utf-8";
                        out = backend.subscriptionPage(ex.getRequestHeaders().getFirst("Cookie")).getBytes(StandardCharsets.UTF_8);
                    } else if (path.endsWith(".json")) {
                        out = backend.database(path.substring(1, path.length() - 5)).getBytes(StandardCharsets.UTF_8);
                    } else {
                        throw new Backend.HttpError(404, "Not found: " + path);
                    }
                } else {
                    out = backend.call(path.substring(path.lastIndexOf('/') + 1), ex.getRequestHeaders(), body).getBytes(StandardCharsets.UTF_8);
                    if (backend.setCookie != null) ex.getResponseHeaders().set("Set-Cookie", backend.setCookie);
                }
            }
        } catch (Backend.HttpError e) {
            code = e.code;
            type = "application/json; charset=utf-8";
            out = ("{\"error\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = "{\"error\":\"server error\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Notes each URL in the seed, with the title of the nearest entry around it. */
    void collect(Object node, String title) {
        if (node instanceof JSONObject j) {
            for (Iterator<String> keys = j.keys(); keys.hasNext(); ) collect(j.opt(keys.next()), j.optString("title", title));
        } else if (node instanceof JSONArray a) {
            for (int i = 0; i < a.length(); i++) collect(a.opt(i), title);
        } else if (node instanceof String url && url.startsWith("http")) {
            URI uri = URI.create(url);
            files.put(uri.getHost() + uri.getPath(), title);
        }
    }

    /** A one-page PDF that shows a title and a file name, with its cross-reference table counted here. */
    static byte[] pdf(String title, String name) {
        String text = "BT /F1 14 Tf 20 160 Td (" + title.replaceAll("[()\\\\]", "\\\\$0") + ") Tj 0 -24 Td (" + name.replaceAll("[()\\\\]", "\\\\$0") + ") Tj ET";
        String[] objects = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 300]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static byte[] png() {
        try {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++)
                for (int x = 0; x < 64; x++)
                    image.setRGB(x, y, ((x / 8 + y / 8) % 2 == 0 ? new Color(0x0a3d62) : new Color(0x33d9b2)).getRGB());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
