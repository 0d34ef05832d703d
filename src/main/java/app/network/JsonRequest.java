package app.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends com.android.volley.toolbox.JsonRequest<JSONObject> {

    public JsonRequest(int method, String url, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null JSONObject sends a null body instead of the text "null".
        super(method, url, (data == null) ? null : data.toString(), listener, errorListener);
        // As in VolleyPlus, which this was written for, only GET replies are cached: a POST's
        // reply depends on its body, which the URL cache key leaves out.
        setShouldCache(method == Method.GET);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String data = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            JSONObject json = new JSONObject(data);
            // Encoding and JSON errors are returned as ParseError results rather than thrown.
            return Response.success(json, buildCacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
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
    public static Cache.Entry buildCacheEntry(NetworkResponse response) {

        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        // This stays 0 when the response has no Date header.
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");

        if (headerValue != null) {
            serverDate = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        // This is null when the response has no ETag header.
        serverEtag = headers.get("ETag");


        // The entry is soft-stale after 180,000 ms and expires after 86,400,000 ms. Both values
        // fit in an int, so the products do not overflow.
        final long cacheExpirationMs = 1000 * 60 * 3; // 3 mins
        final long softExpire = now + cacheExpirationMs;
        final long ttl = now + 1000 * 60 * 60 * 24; // 24 hrs
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.ttl = ttl;
        entry.softTtl = softExpire;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;

    }

}
