/*
 * Sends analytics events to Firebase Analytics through one shared instance. Each event carries the
 * username that AppPreferences held when that instance was built.
 */
package l.a.a.a.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import l.a.a.a.preferences.AppPreferences;

public class AnalyticsTracker {

    public static AnalyticsTracker instance;
    public Context context;

    public String username;
    public FirebaseAnalytics firebaseAnalytics;
    public Bundle bundle;

    public AnalyticsTracker(Context context){
        this.context = context;
        // The username is read only once, here, so a later change in AppPreferences does not reach
        // events from an existing instance.
        this.username = AppPreferences.getInstance(context).getUsername();
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The first caller's context is kept, and later calls get that same instance whatever context
     * they pass.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    public void logEvent(String event){
        bundle = new Bundle();
        bundle.putString("username", username);
        // Only these two names are forwarded. Any other event string is dropped without logging.
        switch(event){
            case "login":
                firebaseAnalytics.logEvent("login", bundle);
                break;
            case "get_a_mentor_clicked":
                firebaseAnalytics.logEvent("get_a_mentor_clicked", bundle);
                break;
        }
    }

    public void logException(String message){
        bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("message", message);
        firebaseAnalytics.logEvent("exception", bundle);
    }
}
