// Stand-in for ExoPlayer 2.9's MediaSource: e/f add/remove an event listener, prepareSource gives its timeline; a its MediaPeriodId.
package e.p.a.c.n0;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface q_2 {
    void e(Handler handler, e.p.a.c.e0.a listener);

    void f(e.p.a.c.e0.a listener);

    Timeline prepareSource() throws IOException;

    class a {
        public final Object a;

        public a(Object periodUid) {
            this.a = periodUid;
        }
    }
}
