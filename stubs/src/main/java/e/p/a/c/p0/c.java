// Stand-in for ExoPlayer 2.9's DefaultTrackSelector.
package e.p.a.c.p0;

public class c {
}
