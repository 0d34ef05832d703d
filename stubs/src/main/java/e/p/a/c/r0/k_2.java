// Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter (and its shared instance, b its Builder): holds the bitrate estimate and its listeners.
package e.p.a.c.r0;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class k_2 implements d {
    public static k_2 singletonInstance;

    public final long bitrateEstimate;
    public final int slidingWindowMaxWeight;
    public final Set<e.p.a.c.e0.a> listeners = new CopyOnWriteArraySet<>();

    /**
     * The estimate stays at its initial value and the clock and event listener are dropped,
     * whereas ExoPlayer updates the estimate from measured transfers.
     */
    public k_2(Long initialBitrateEstimate, int slidingWindowMaxWeight, Object clock, Object eventListener) {
        this.bitrateEstimate = initialBitrateEstimate;
        this.slidingWindowMaxWeight = slidingWindowMaxWeight;
    }

    @Override
    public void a(e.p.a.c.e0.a listener) {
        listeners.add(listener);
    }

    @Override
    public void b(e.p.a.c.e0.a listener) {
        listeners.remove(listener);
    }

    public static class b {
        public android.content.Context a;
        public final Map<Integer, Long> b = new HashMap<>();
        public int c = 2000;
        public Object d;

        public b() {
            b.put(0, 1_000_000L);
        }
    }
}
