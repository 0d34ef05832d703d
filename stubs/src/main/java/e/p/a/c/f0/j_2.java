// Stand-in for ExoPlayer 2.9's AudioFocusManager: a_4 the audio attributes (null: focus is not handled), d the focus state, a(force) abandons focus.
package e.p.a.c.f0;

public class j_2 {
    public Object a_4;
    public int d;

    public void a(boolean forceAbandon) {
        d = 0;
    }
}
