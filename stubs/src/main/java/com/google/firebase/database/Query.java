// Stand-in for Firebase Realtime Database's Query (not served here): reads its path once with GET <url>.json on a
// background thread and hands the snapshot, or the error, to the listener on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import e.p.c.m.a;
import e.p.c.m.c;
import e.p.c.m.d;
import e.p.c.m.p_2;
import e.p.c.m.v.m_2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONTokener;

public class Query {
    final String url;
    private final int limit;
    private final List<a> listeners = new ArrayList<>();

    Query(String url, int limit) {
        this.url = url;
        this.limit = limit;
    }

    public Query limitToLast(int limit) {
        return new Query(url, limit);
    }

    // onChildAdded for each child in key order (only the last `limit` ones when limited).
    public a addChildEventListener(a listener) {
        listeners.add(listener);
        read(new p_2() {
            @Override
            public void b(c snapshot) {
                if (!listeners.contains(listener))
                    return;
                List<m_2> children = snapshot.a_4;
                String previous = null;
                for (m_2 child : children.subList(limit > 0 ? Math.max(0, children.size() - limit) : 0, children.size())) {
                    listener.onChildAdded(new c(child.a, child.b), previous);
                    previous = child.a;
                }
            }

            @Override
            public void a(d error) {
                if (listeners.contains(listener))
                    listener.onCancelled(error);
            }
        });
        return listener;
    }

    // The listener hears nothing more from this query.
    public void removeEventListener(a listener) {
        listeners.remove(listener);
    }

    public void addListenerForSingleValueEvent(p_2 listener) {
        read(listener);
    }

    private void read(p_2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url + ".json").openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Object value = new JSONTokener(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).nextValue();
                    c snapshot = new c(url.substring(url.lastIndexOf('/') + 1), value);
                    main.post(() -> listener.b(snapshot));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                main.post(() -> listener.a(new d(String.valueOf(e))));
            }
        }).start();
    }
}
