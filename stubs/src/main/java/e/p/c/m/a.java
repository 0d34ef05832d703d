// Stand-in for Firebase Realtime Database's ChildEventListener (not served here): the stand-in reads once, so it
// calls onChildAdded for each child, or onCancelled when the read fails.
package e.p.c.m;

public interface a {
    void onChildAdded(c snapshot, String previousChildName);

    void onCancelled(d error);
}
