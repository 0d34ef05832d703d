// Stand-in for ExoPlayer 2.9's DefaultLoadControl.
package e.p.a.c;

public class g_2 {
}
