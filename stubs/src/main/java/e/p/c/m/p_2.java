// Stand-in for Firebase Realtime Database's ValueEventListener (not served here): b is onDataChange, a onCancelled.
package e.p.c.m;

public interface p_2 {
    void b(c snapshot);

    void a(d error);
}
