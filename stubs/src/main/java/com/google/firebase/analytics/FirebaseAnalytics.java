// Stand-in for Firebase Analytics (not served here): each event goes to android.util.Log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Only logged; Firebase Analytics would record and upload the event.
        Log.i("FirebaseAnalytics", name + " " + params + " user " + userId);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
