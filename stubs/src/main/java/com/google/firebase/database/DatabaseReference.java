// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path under the database.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String url) {
        super(url, 0);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(url + "/" + path);
    }
}
