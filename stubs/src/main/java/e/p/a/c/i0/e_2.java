// Stand-in for ExoPlayer 2.9's DefaultExtractorsFactory.
package e.p.a.c.i0;

public class e_2 {
}
