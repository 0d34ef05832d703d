// Stand-in for ExoPlayer 2.9's PlaybackInfo: a timeline, b manifest, c period id, e_4 content position, f state, h/i tracks, m position (µs); d() the first period's id.
package e.p.a.c;

import com.google.android.exoplayer2.Timeline;

import e.p.a.c.n0.q_2;

public class s_2 {
    public final Timeline a;
    public final Object b;
    public final q_2.a c;
    public final long e_4;
    public final int f;
    public final Object h;
    public final Object i;
    public final long m;

    public s_2(Timeline timeline, Object manifest, q_2.a periodId, long startPositionUs, long contentPositionUs, int playbackState, boolean isLoading,
               Object trackGroups, Object trackSelectorResult, q_2.a loadingMediaPeriodId, long bufferedPositionUs, long totalBufferedDurationUs, long positionUs) {
        this.a = timeline;
        this.b = manifest;
        this.c = periodId;
        this.e_4 = contentPositionUs;
        this.f = playbackState;
        this.h = trackGroups;
        this.i = trackSelectorResult;
        this.m = positionUs;
    }

    public q_2.a d(boolean shuffleModeEnabled, Timeline.Window window) {
        return new q_2.a(a.uid);
    }
}
