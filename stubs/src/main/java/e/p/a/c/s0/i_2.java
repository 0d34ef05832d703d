// Stand-in for ExoPlayer 2.9's ErrorMessageProvider.
package e.p.a.c.s0;

public interface i_2<T extends Throwable> {
}
