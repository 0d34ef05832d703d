// Stand-in for ExoPlayer 2.9's DefaultLoadErrorHandlingPolicy.
package e.p.a.c.r0;

public class p_2 {
}
