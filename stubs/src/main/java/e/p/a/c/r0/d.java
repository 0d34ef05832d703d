// Stand-in for ExoPlayer 2.9's BandwidthMeter: a(listener) add, b(listener) remove an event listener.
package e.p.a.c.r0;

public interface d {
    void a(e.p.a.c.e0.a listener);

    void b(e.p.a.c.e0.a listener);
}
