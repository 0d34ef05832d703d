// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): a key and the JSON read at it; a_4 its
// children in the database's key order (integer keys first, by value, then the rest by text). a(path) is child,
// b() getKey, c() getValue.
package e.p.c.m;

import e.p.c.m.v.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class c {
    private final String key;
    private final Object value;
    public final List<m_2> a_4 = new ArrayList<>();

    public c(String key, Object value) {
        this.key = key;
        this.value = value;
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String name = keys.next();
                a_4.add(new m_2(name, ((JSONObject) value).opt(name)));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                a_4.add(new m_2(String.valueOf(i), ((JSONArray) value).opt(i)));
            }
        }
        a_4.sort((x, y) -> {
            boolean xInt = x.a.matches("-?\\d{1,9}");
            boolean yInt = y.a.matches("-?\\d{1,9}");
            if (xInt && yInt) {
                return Integer.compare(Integer.parseInt(x.a), Integer.parseInt(y.a));
            }
            return xInt != yInt ? (xInt ? -1 : 1) : x.a.compareTo(y.a);
        });
    }

    public c a(String path) {
        return new c(path, value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    public String b() {
        return key;
    }

    // Numbers come back as Long or Double, objects and arrays as maps of their children, JSON null as null.
    public Object c() {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            Map<String, Object> children = new LinkedHashMap<>();
            for (m_2 child : a_4) {
                children.put(child.a, new c(child.a, child.b).c());
            }
            return children;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
