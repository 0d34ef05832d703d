package app.network;

import com.android.volley.error.ParseError;

import e.c.c.g_2;
import e.c.c.l_2;
import e.c.c.q.b;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends b<JSONObject> {

    public JsonRequest(int method, String url, JSONObject data, l_2.b<JSONObject> listener, l_2.a errorListener) {
        // A null JSONObject sends a null body instead of the text "null".
        super(method, url, (data == null) ? null : data.toString(), listener, errorListener);
    }

    @Override
    public l_2<JSONObject> D(g_2 response) {
        try {
            // response.b holds the body bytes and response.c the header map, as buildCacheEntry
            // reads them.
            String data = new String(response.b, h.z.a.A0(response.c, "ISO-8859-1"));
            JSONObject json = new JSONObject(data);
            // Encoding and JSON errors are returned as ParseError results rather than thrown.
            return new l_2<JSONObject>(json, buildCacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            return new l_2<JSONObject>(new ParseError(e));
        } catch (JSONException je) {
            return new l_2<JSONObject>(new ParseError(je));
        }
    }

    /**
     * Builds a cache entry from a network response.
     *
     * Cache-control headers are ignored; the entry goes soft-stale after three
     * minutes and expires after a day.
     *
     * @param response The network response to parse headers from
     * @return a cache entry for the given response
     */
    public static e.c.c.a.a_2 buildCacheEntry(g_2 response) {

        long now = System.currentTimeMillis();
        Map<String, String> headers = response.c;
        // This stays 0 when the response has no Date header.
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");

        if (headerValue != null) {
            serverDate = h.z.a.C0(headerValue);
        }

        // This is null when the response has no ETag header.
        serverEtag = headers.get("ETag");


        // The entry is soft-stale after 180,000 ms and expires after 86,400,000 ms. Both values
        // fit in an int, so the products do not overflow.
        final long cacheExpirationMs = 1000 * 60 * 3; // 3 mins
        final long softExpire = now + cacheExpirationMs;
        final long ttl = now + 1000 * 60 * 60 * 24; // 24 hrs
        e.c.c.a.a_2 entry = new e.c.c.a.a_2();
        entry.a = response.b;
        entry.b = serverEtag;
        entry.e = ttl;
        entry.f = softExpire;
        entry.c = serverDate;
        entry.g = headers;

        return entry;

    }

}
