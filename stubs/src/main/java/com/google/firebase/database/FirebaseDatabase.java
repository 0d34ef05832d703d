// Stand-in for Firebase Realtime Database (not served here): paths are read from https://database.example/<path>.json
// (the backend stand-in on this machine serves them).
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

public class FirebaseDatabase extends e.p.c.m.g_2 {
    private static FirebaseDatabase instance;
    private Application app;

    // One instance per running application.
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) {
            instance = new FirebaseDatabase();
            instance.app = ActivityThread.currentApplication();
        }
        return instance;
    }

    public synchronized DatabaseReference getReference(String path) {
        if (c_3 == null) {
            c_3 = "https://database.example/";
            b.k = true;
        }
        return new DatabaseReference(c_3 + path);
    }
}
