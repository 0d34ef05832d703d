// Stand-in for ExoPlayer 2.9's PlaybackPreparer.
package e.p.a.c;

public interface u_2 {
}
