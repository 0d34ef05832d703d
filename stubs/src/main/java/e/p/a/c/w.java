// Stand-in for ExoPlayer 2.9's Player: its EventListener (a: e onPlayerStateChanged, m onPlayerError, g onPositionDiscontinuity).
package e.p.a.c;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface w {
    interface a {
        default void e(boolean playWhenReady, int playbackState) {
        }

        default void m(ExoPlaybackException error) {
        }

        default void g(int reason) {
        }
    }
}
