// Stand-in for Firebase Realtime Database's DatabaseError (not served here): why a read failed.
package e.p.c.m;

public class d {
    public final String message;

    public d(String message) {
        this.message = message;
    }
}
