// Stand-in for BetterVideoPlayer (com.halilibo.bvpkotlin): a MediaPlayer on a SurfaceView with a play/pause button; m() start, h() pause, d() release, j() hide controls.
package com.halilibo.bvpkotlin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

public class BetterVideoPlayer extends FrameLayout {
    public enum c {
        NoGesture
    }

    public MediaPlayer d_3;
    public final Handler E = new Handler(Looper.getMainLooper());
    public final SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public final ImageButton y;
    public final TextView positionText;
    public final Drawable K;
    public final Drawable pauseDrawable;
    public c S;
    public boolean prepared;
    public boolean startWhenPrepared;

    /**
     * Hides the controls.
     */
    public final Runnable a0 = this::j;

    /**
     * Shows the position every second while playing.
     */
    public final Runnable c0 = new Runnable() {
        @Override
        public void run() {
            if (d_3 != null && prepared) {
                positionText.setText(time(d_3.getCurrentPosition()) + " / " + time(d_3.getDuration()));
                E.postDelayed(this, 1000);
            }
        }
    };

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        K = context.getDrawable(android.R.drawable.ic_media_play);
        pauseDrawable = context.getDrawable(android.R.drawable.ic_media_pause);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (d_3 != null) {
                    d_3.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
            }
        });
        y = new ImageButton(context);
        y.setImageDrawable(K);
        y.setOnClickListener(view -> {
            if (d_3 != null && d_3.isPlaying()) {
                h();
            } else {
                m();
            }
        });
        addView(y, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        positionText = new TextView(context);
        addView(positionText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(view -> {
            y.setVisibility(View.VISIBLE);
            E.removeCallbacks(a0);
            E.postDelayed(a0, 2000);
        });
    }

    public static String time(int ms) {
        return String.format(java.util.Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60);
    }

    public void setSource(Uri source) {
        d();
        d_3 = new MediaPlayer();
        d_3.setOnPreparedListener(player -> {
            prepared = true;
            if (startWhenPrepared) {
                m();
            }
        });
        d_3.setOnCompletionListener(player -> {
            y.setImageDrawable(K);
            y.setVisibility(View.VISIBLE);
        });
        if (surfaceHolder != null) {
            d_3.setDisplay(surfaceHolder);
        }
        try {
            d_3.setDataSource(getContext(), source);
            d_3.prepareAsync();
        } catch (Exception error) {
            Log.w("BetterVideoPlayer", "Cannot play " + source, error);
        }
    }

    public void m() {
        startWhenPrepared = true;
        if (d_3 == null || !prepared) {
            return;
        }
        d_3.start();
        y.setImageDrawable(pauseDrawable);
        E.post(c0);
        E.postDelayed(a0, 2000);
    }

    public void h() {
        startWhenPrepared = false;
        if (d_3 != null && prepared && d_3.isPlaying()) {
            d_3.pause();
        }
        E.removeCallbacks(c0);
        E.removeCallbacks(a0);
        y.setImageDrawable(K);
        y.setVisibility(View.VISIBLE);
    }

    public void d() {
        prepared = false;
        E.removeCallbacks(c0);
        E.removeCallbacks(a0);
        if (d_3 != null) {
            d_3.release();
            d_3 = null;
        }
    }

    public void j() {
        y.setVisibility(View.INVISIBLE);
    }
}
