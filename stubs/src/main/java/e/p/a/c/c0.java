// Stand-in for ExoPlayer 2.9's SimpleExoPlayer: a plain player around k_2 (no video or audio is rendered).
package e.p.a.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import e.p.a.c.f0.j_2;
import e.p.a.c.n0.q_2;

import java.util.Collections;
import java.util.List;

public class c0 {
    public final k_2 c;
    public final Handler d_3;
    public final e.p.a.c.e0.a m;
    public final e.p.a.c.r0.d l;
    public final j_2 n = new j_2();
    public q_2 A;
    public Surface q;
    public boolean r;
    public List<Object> B = Collections.emptyList();

    public c0(Context context, i_2 renderersFactory, e.p.a.c.p0.c trackSelector, g_2 loadControl, Object drmSessionManager,
              e.p.a.c.r0.d bandwidthMeter, e.p.a.c.e0.a.a_2 analyticsCollectorFactory, Looper looper) {
        d_3 = new Handler(looper);
        c = new k_2(looper);
        m = analyticsCollectorFactory.a();
        l = bandwidthMeter;
        bandwidthMeter.a(m);
    }

    public void J() {
        if (Looper.myLooper() != d_3.getLooper()) {
            Log.w("SimpleExoPlayer", "Player is accessed on the wrong thread.");
        }
    }

    public void e(boolean playWhenReady) {
        // A fixed command of 1 is passed, so audio focus never holds back play in this stub,
        // unlike ExoPlayer, which asks its audio focus manager for the command.
        I(playWhenReady, 1);
    }

    public void I(boolean playWhenReady, int playerCommand) {
        c.setPlayWhenReady(playWhenReady && playerCommand != -1);
    }

    public boolean k() {
        return c.playWhenReady;
    }

    public void j(int windowIndex, long positionMs) {
        c.seekTo(windowIndex, positionMs);
    }

    public int z() {
        return c.z();
    }

    public long h() {
        return c.getCurrentPosition();
    }

    /**
     * Removes the surface callbacks; this player registers none.
     */
    public void D() {
    }
}
