// Stand-in for Firebase Instance ID (not served here): one token per install, made on first use and kept in
// SharedPreferences, handed out through a completed play-services Task. e() is getInstance, f() getInstanceId.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import e.p.c.r.o_2;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public static FirebaseInstanceId e() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new o_2(token()));
    }

    public Task<o_2> f() {
        return Tasks.forResult(new o_2(token()));
    }

    private synchronized String token() {
        SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("firebase_instance_id", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
