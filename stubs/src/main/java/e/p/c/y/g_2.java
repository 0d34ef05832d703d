// Stand-in for Firebase Remote Config (FirebaseRemoteConfig, not served here): getString (e) answers from the
// defaults the app sets; with no config server here, activate (a) and fetchAndActivate (b) complete and activate
// nothing. d() is getInstance.
package e.p.c.y;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class g_2 {
    private static g_2 instance;
    public final Context a;
    public final Executor c_3 = Runnable::run;
    public final Defaults f = new Defaults();
    public h_2 g;

    public g_2(Context context) {
        this.a = context;
    }

    // One instance per running application.
    public static synchronized g_2 d() {
        if (instance == null || instance.a != ActivityThread.currentApplication()) {
            instance = new g_2(ActivityThread.currentApplication());
        }
        return instance;
    }

    public String e(String key) {
        e.p.c.y.n.f_2 defaults = f.a;
        return defaults == null ? "" : defaults.a.optString(key, "");
    }

    // activate: there are no fetched configs to activate.
    public Task<Boolean> a() {
        return Tasks.forResult(false);
    }

    // fetchAndActivate: nothing to fetch, then activate.
    public Task<Boolean> b() {
        return a();
    }

    // The defaults store: e() keeps a container; k() is the step after it, which has nothing left to do here.
    public static final class Defaults {
        public e.p.c.y.n.f_2 a;

        public Defaults e(e.p.c.y.n.f_2 container) {
            a = container;
            return this;
        }

        public void k(f_2 next) {
        }
    }
}
