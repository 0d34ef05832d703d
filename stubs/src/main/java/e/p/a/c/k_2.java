// Stand-in for ExoPlayer 2.9's ExoPlayerImpl: states 1 idle, 2 buffering, 3 ready, 4 ended; the position runs on the clock while ready and playing, and ENDED comes when the media's duration has elapsed or a seek reaches it.
package e.p.a.c;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;

import e.p.a.c.n0.q_2;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class k_2 {
    public final CopyOnWriteArraySet<w.a> h_4 = new CopyOnWriteArraySet<>();
    public final Handler e_4;
    public final l_2 f;
    public final Timeline.Window a_4 = new Timeline.Window();
    public boolean n;
    public ExoPlaybackException s;
    public s_2 t = info(Timeline.EMPTY, 1, 0);
    public int u;
    public int v;
    public long w;
    public boolean p;
    public int o;
    public boolean playWhenReady;
    public long basePositionMs;
    public long baseRealtimeMs;
    public final Runnable endRunnable = () -> {
        basePositionMs = t.a.durationMs;
        G(info(t.a, 4, basePositionMs), false, 0, 0, false, false);
    };

    public k_2(Looper looper) {
        e_4 = new Handler(looper);
        f = new l_2(this);
    }

    public static s_2 info(Timeline timeline, int state, long positionMs) {
        q_2.a periodId = new q_2.a(timeline.uid);
        long positionUs = positionMs * 1000;
        return new s_2(timeline, null, periodId, positionUs, Timeline.TIME_UNSET, state, false, null, null, periodId, positionUs, 0L, positionUs);
    }

    public boolean F() {
        return t.a.isEmpty() || o > 0;
    }

    public int z() {
        return F() ? u : 0;
    }

    public boolean isPlaying() {
        return playWhenReady && t.f == 3;
    }

    public long getCurrentPosition() {
        if (F()) {
            return w;
        }
        // With no renderer, the position is estimated from the realtime elapsed since the last
        // base point and capped at the duration, whereas ExoPlayer takes it from the playing
        // thread's playback info.
        long position = basePositionMs + (isPlaying() ? SystemClock.elapsedRealtime() - baseRealtimeMs : 0);
        return t.a.durationMs == Timeline.TIME_UNSET ? position : Math.min(position, t.a.durationMs);
    }

    public boolean reachesEnd(long positionMs) {
        return t.a.durationMs != Timeline.TIME_UNSET && positionMs >= t.a.durationMs;
    }

    public void setPlayWhenReady(boolean value) {
        basePositionMs = getCurrentPosition();
        baseRealtimeMs = SystemClock.elapsedRealtime();
        boolean changed = playWhenReady != value;
        playWhenReady = value;
        G(t, false, 0, 0, false, changed);
    }

    public void seekTo(int windowIndex, long positionMs) {
        // A window index outside the timeline is accepted here, whereas ExoPlayer throws
        // IllegalSeekPositionException.
        u = windowIndex;
        v = 0;
        w = positionMs;
        basePositionMs = positionMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        int state = t.a.isEmpty() ? t.f : reachesEnd(positionMs) ? 4 : t.f == 4 ? 3 : t.f;
        G(info(t.a, state, positionMs), true, 1, 0, true, false);
    }

    public void prepared(Timeline timeline) {
        o = Math.max(0, o - 1);
        p = false;
        basePositionMs = w;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        // Goes straight to ready, or to ended when the saved position is already at the duration,
        // whereas ExoPlayer reports buffering until enough media is loaded.
        G(info(timeline, reachesEnd(basePositionMs) ? 4 : 3, basePositionMs), false, 0, 0, false, false);
    }

    public void failed(IOException cause) {
        o = Math.max(0, o - 1);
        p = false;
        s = new ExoPlaybackException(0, cause);
        G(info(t.a, 1, getCurrentPosition()), false, 0, 0, false, false);
        for (w.a listener : h_4) {
            listener.m(s);
        }
    }

    public void G(s_2 playbackInfo, boolean positionDiscontinuity, int positionDiscontinuityReason, int timelineChangeReason, boolean seekProcessed, boolean playWhenReadyChanged) {
        boolean stateChanged = playbackInfo.f != t.f;
        t = playbackInfo;
        e_4.removeCallbacks(endRunnable);
        if (isPlaying() && t.a.durationMs != Timeline.TIME_UNSET) {
            e_4.postDelayed(endRunnable, Math.max(0, t.a.durationMs - getCurrentPosition()));
        }
        if (positionDiscontinuity) {
            for (w.a listener : h_4) {
                listener.g(positionDiscontinuityReason);
            }
        }
        if (stateChanged || playWhenReadyChanged) {
            for (w.a listener : h_4) {
                listener.e(playWhenReady, t.f);
            }
        }
    }
}
