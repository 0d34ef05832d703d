// Stand-in for ExoPlayer 2.9's Timeline: one window of one period with its duration (TIME_UNSET when unknown); b(uid) getIndexOfPeriod.
package com.google.android.exoplayer2;

public class Timeline {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final Timeline EMPTY = new Timeline(null, TIME_UNSET);

    public final Object uid;
    public final long durationMs;

    public Timeline(Object uid, long durationMs) {
        this.uid = uid;
        this.durationMs = durationMs;
    }

    public boolean isEmpty() {
        return uid == null;
    }

    public int b(Object periodUid) {
        return !isEmpty() && uid.equals(periodUid) ? 0 : -1;
    }

    public static class Window {
    }
}
