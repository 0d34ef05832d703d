// Stand-in for ExoPlayer 2.9's ExoPlaybackException: c its type (0 source), d its cause.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public final int c;
    public final Throwable d;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.c = type;
        this.d = cause;
    }
}
