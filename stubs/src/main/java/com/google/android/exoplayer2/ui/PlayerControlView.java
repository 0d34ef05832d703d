// Stand-in for ExoPlayer 2.9's PlayerControlView: only its VisibilityListener (c) is used.
package com.google.android.exoplayer2.ui;

public class PlayerControlView {
    public interface c {
    }
}
