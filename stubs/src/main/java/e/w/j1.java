// Stand-in for the OneSignal push SDK (not served here): I is startInit, m the current init builder, E the builder in
// use, x init; with no push service here, init only goes to the log.
package e.w;

import android.content.Context;
import android.util.Log;

public class j1 {
    public static e_2 E;

    public static e_2 I(Context context) {
        return new e_2(context);
    }

    public static e_2 m() {
        if (E == null) {
            E = new e_2(null);
        }
        return E;
    }

    public static void x(Context context, String googleProjectNumber, String appId, Object openedHandler, Object receivedHandler) {
        Log.i("OneSignal", "init " + appId + ": no push service here");
    }

    // In-focus display option.
    public enum q_2 {
        Notification
    }

    // Init builder: a context, b/c the opened and received handlers, g unsubscribe when notifications are disabled,
    // i carry the display option over, j the display option.
    public static class e_2 {
        public Context a;
        public Object b;
        public Object c;
        public boolean g;
        public boolean i;
        public q_2 j;

        public e_2(Context context) {
            this.a = context;
        }
    }
}
