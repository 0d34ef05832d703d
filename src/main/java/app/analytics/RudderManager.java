package app.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import l.a.a.a.preferences.AppPreferences;

/**
 * The app's event tracker. No analytics service is connected, so each event is written to the log
 * together with the user last identified.
 */
public class RudderManager {

    public static RudderManager instance;
    public static String userId = "";
    public Context context;

    public RudderManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RudderManager getInstance(Context context) {
        if (instance == null) instance = new RudderManager(context);
        return instance;
    }

    /**
     * Takes the username from the preferences of the context getInstance was first given; before
     * any getInstance the events go without a user.
     */
    public static void identify() {
        if (instance == null) return;
        userId = AppPreferences.getInstance(instance.context).getUsername();
        Log.i("RudderManager", "identify " + userId);
    }

    public static void track(String event, Map<String, ?> properties) {
        Log.i("RudderManager", "track " + event + " user " + userId + " " + properties);
    }
}
