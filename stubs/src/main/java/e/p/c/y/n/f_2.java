// Stand-in for Firebase Remote Config's ConfigContainer and its Builder b (not served here): a holds the configs.
package e.p.c.y.n;

import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {
    public final JSONObject a;

    public f_2(JSONObject configs, Object fetchTime, Object experiments, Object personalization) throws JSONException {
        this.a = new JSONObject(configs.toString());
    }

    public static b b() {
        return new b();
    }

    public static class b {
        public JSONObject a = new JSONObject();
        public Object b;
        public Object c;
        public Object d;
    }
}
