// Stand-in for ExoPlayer 2.9's AnalyticsCollector: f its media period tracker (a the periods), O onMediaPeriodReleased; a_2 its Factory, b a MediaPeriodInfo.
package e.p.a.c.e0;

import e.p.a.c.n0.q_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class a {
    public final Tracker f = new Tracker();

    public void O(int windowIndex, q_2.a mediaPeriodId) {
        for (Iterator<b> iterator = f.a.iterator(); iterator.hasNext(); ) {
            b info = iterator.next();
            if (info.c == windowIndex && info.a == mediaPeriodId) {
                iterator.remove();
            }
        }
    }

    public static class Tracker {
        public final List<b> a = new ArrayList<>();
    }

    public static class b {
        public final q_2.a a;
        public final int c;

        public b(q_2.a mediaPeriodId, int windowIndex) {
            this.a = mediaPeriodId;
            this.c = windowIndex;
        }
    }

    public static class a_2 {
        public a a() {
            return new a();
        }
    }
}
