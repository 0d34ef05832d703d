// Stand-in for ExoPlayer 2.9's DataSource and its Factory (a).
package e.p.a.c.r0;

public interface h_2 {
    interface a {
    }
}
