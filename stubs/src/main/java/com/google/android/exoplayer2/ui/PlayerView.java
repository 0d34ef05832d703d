// Stand-in for ExoPlayer 2.9's PlayerView: holds the player and a surface view (e_4); a tap toggles play and pause.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;

import e.p.a.c.c0;
import e.p.a.c.u_2;

public class PlayerView extends FrameLayout {
    public final View e_4;
    public c0 player;
    public u_2 playbackPreparer;
    public PlayerControlView.c controllerVisibilityListener;
    public e.p.a.c.s0.i_2<? super ExoPlaybackException> errorMessageProvider;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        e_4 = new SurfaceView(context);
        addView(e_4, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap here hands the player the negation of k(); ExoPlayer's PlayerView uses a tap to
        // show or hide its controller.
        setOnClickListener(view -> {
            if (player != null) {
                player.e(!player.k());
            }
        });
    }

    public void setPlayer(c0 player) {
        this.player = player;
    }

    public void setPlaybackPreparer(u_2 playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void setControllerVisibilityListener(PlayerControlView.c listener) {
        this.controllerVisibilityListener = listener;
    }

    public void setErrorMessageProvider(e.p.a.c.s0.i_2<? super ExoPlaybackException> provider) {
        this.errorMessageProvider = provider;
    }
}
