/*
 * Plays the video named by the "VIDEOURL" extra in a PlayerView. initializePlayer builds the
 * player by hand and prepares it with the media source made in onCreate, and releasePlayer tears
 * it down. Which of onPause or onStop does the release depends on a0.a_4, and onResume rebuilds
 * the player when it is null. The resume point is kept in startAutoPlay, startWindow and
 * startPosition. updateResumePosition fills these fields, the instance bundle saves them, and
 * initializePlayer applies them again. When playback reports state 4, endedListener swaps the
 * player view for the ended layout, whose button opens PaymentPackageActivity.
 */
package in.boosters.rancho.premium.activity.upcomingfeatures;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView;
import com.google.android.material.button.MaterialButton;

import e.p.a.c.c0;
import e.p.a.c.f0.j_2;
import e.p.a.c.i_2;
import e.p.a.c.l_2;
import e.p.a.c.m_2;
import e.p.a.c.n0.o_2;
import e.p.a.c.n0.q_2;
import e.p.a.c.r0.h_2;
import e.p.a.c.r0.k_2;
import e.p.a.c.r0.p_2;
import e.p.a.c.s0.a0;
import e.p.a.c.s_2;
import e.p.a.c.u_2;
import e.p.a.c.w;
import e.p.c.y.g_2;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.onboarding.VideoPlayerListener;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener, u_2, PlayerControlView.c {

    public c0 player;

    public LinearLayout controlsRoot;
    public PlayerView playerView;
    /**
     * startWindow set to -1 means there is no saved start point, and initializePlayer then
     * prepares from position 0.
     */
    public boolean startAutoPlay;
    public int startWindow;
    public h_2.a dataSourceFactory;

    public long startPosition;

    public class PlayerEventListener implements w.a {

        /**
         * Shows controlsRoot when the reported state is 4, then empties it on every state change.
         */
        @Override
        public void e(boolean playWhenReady, int state) {
            if(state == 4) {
                controlsRoot.setVisibility(View.VISIBLE);
            }

            controlsRoot.removeAllViews();
        }

        @Override
        public void m(ExoPlaybackException error) {
            if (isBehindLiveWindow(error)) {
                resetPosition();
                initializePlayer();
            } else {
                updateResumePosition();
                controlsRoot.removeAllViews();
                controlsRoot.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void g(int reason) {
            c0 player = VideoPlayerActivity.this.player;
            player.J();
            if (player.c.s != null) {
                updateResumePosition();
            }
        }
    }

    /**
     * Returns false unless e.c is 0. Otherwise it walks the cause chain from e.d, returning true
     * on the first BehindLiveWindowException and false when the chain ends.
     */
    public static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.c != 0) {
            return false;
        }
        androidx.core.util.Preconditions.checkArgument(e.c == 0);
        Throwable cause = (IOException) e.d;
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Passed to the player view in onCreate as its error message provider.
     */
    public class ErrorMessageProvider implements e.p.a.c.s0.i_2<ExoPlaybackException> {
    }

    public q_2 mediaSource;
    /**
     * Clears the resume point: autoplay on, no window (-1), and position -9223372036854775807L,
     * which is Long.MIN_VALUE + 1.
     */
    public final void resetPosition() {
        startAutoPlay = true;
        startWindow = -1;
        startPosition = -9223372036854775807L;
    }
    /**
     * Builds the player only when none exists, then applies any saved window and position. It
     * detaches the previous media source, attaches mediaSource and prepares playback. Because it
     * reads this.mediaSource, it must not run before onCreate has built that source.
     */
    public final void initializePlayer(){
        if (player == null) {
            // 1. Create a default TrackSelector
            e.p.a.c.p0.c trackSelector = new e.p.a.c.p0.c();

            // 2. Create the player
            i_2 renderersFactory = new i_2(this);
            e.p.a.c.g_2 loadControl = new e.p.a.c.g_2();
            Looper applicationLooper = a0.v();
            e.p.a.c.e0.a.a_2 analyticsCollectorFactory = new e.p.a.c.e0.a.a_2();
            e.p.a.c.r0.d bandwidthMeter;
            // The bandwidth meter is created once and shared
            synchronized (k_2.class){
                if (k_2.singletonInstance == null) {
                    k_2.b builder = new k_2.b();
                    Long estimate = builder.b.get(a0.x(builder.a));
                    // The initial bitrate is looked up in builder.b under the key a0.x(builder.a).
                    // When that entry is missing, the entry for key 0 is used instead.
                    Long initialBitrate = estimate == null ? builder.b.get(0) : estimate;
                    k_2.singletonInstance = new k_2(initialBitrate, builder.c, builder.d, null);
                }
                bandwidthMeter = k_2.singletonInstance;
            }
            c0 iPlayer = new c0(this, renderersFactory, trackSelector, loadControl, null, bandwidthMeter, analyticsCollectorFactory, applicationLooper);

            player=iPlayer;
            VideoPlayerActivity.PlayerEventListener eventListener = new VideoPlayerActivity.PlayerEventListener();
            iPlayer.J();
            // The error and state listener is registered on each new player, because a rebuilt
            // player starts with no listeners from this activity.
            iPlayer.c.h_4.add(eventListener);
            player.e(startAutoPlay);

            playerView.setPlayer(player);
            playerView.setPlaybackPreparer(this);

        }
        final boolean haveStartPosition = startWindow != -1;
        // A saved window, such as 0 with position 5000 restored from the bundle, is passed to
        // player.j before the source is attached.
        if (haveStartPosition) {
            player.j(startWindow, startPosition);
        }

        q_2 mediaSource=this.mediaSource;
        boolean resetPosition= !haveStartPosition;
        player.J();
        q_2 oldMediaSource= player.A;
        // Before the new source is attached, the old one is detached by f(player.m), and O is
        // called for each entry in a copy of analyticsCollector.f.a.
        if(oldMediaSource!= null){
            oldMediaSource.f(player.m);
            e.p.a.c.e0.a analyticsCollector = player.m;

            List<e.p.a.c.e0.a.b> listeners = new ArrayList<>(analyticsCollector.f.a);
            for (e.p.a.c.e0.a.b mediaPeriodInfo : listeners) {
                analyticsCollector.O(mediaPeriodInfo.c, mediaPeriodInfo.a);
            }

        }
        player.A = mediaSource;
        mediaSource.e(player.d_3, player.m);

        /* Prepare */
        j_2 audioFocusManager = player.n;
        boolean playWhenReady = player.k();
        int playerCommand = -1;
        // Trace of playerCommand: with a_4 null it is 1. With a_4 set and playWhenReady true it is
        // also 1, after a(true) when d is not 0. With a_4 set and playWhenReady false it stays -1.
        if (audioFocusManager.a_4 != null) {
            if (playWhenReady) {
                if (audioFocusManager.d != 0) {
                    audioFocusManager.a(true);
                }
                playerCommand = 1;
            }
        } else {
            playerCommand = 1;
        }
        player.I(player.k(), playerCommand);

        e.p.a.c.k_2 internalPlayer =player.c;
        internalPlayer.s = null;
        long startPositionUs;

        // With no saved window, u, v and w are zeroed, the period id comes from t.d(n, a_4), the
        // start position is 0 and the content position is the sentinel. Otherwise all of these are
        // taken from the current state t.
        if (resetPosition) {
            internalPlayer.u = 0;
            internalPlayer.v = 0;
            internalPlayer.w = 0L;
        } else {
            internalPlayer.u = internalPlayer.z() ;
            internalPlayer.v = internalPlayer.F() ? internalPlayer.v : internalPlayer.t.a.b(internalPlayer.t.c.a);
            internalPlayer.w = internalPlayer.getCurrentPosition() ;
        }

        q_2.a  mediaPeriodId = resetPosition
                ?internalPlayer.t.d(internalPlayer.n, internalPlayer.a_4)
                :internalPlayer.t.c;

        startPositionUs = resetPosition? 0L : internalPlayer.t.m;
        long contentPositionUs = resetPosition? -9223372036854775807L : internalPlayer.t.e_4;

        // The one derived start position fills three of the position slots, and the same
        // mediaPeriodId is passed twice.
        s_2 playbackInfo = new s_2(internalPlayer.t.a
                , internalPlayer.t.b
                , mediaPeriodId
                , startPositionUs
                , contentPositionUs
                , 2
                , false
                , internalPlayer.t.h
                , internalPlayer.t.i
                , mediaPeriodId
                , startPositionUs
                , 0L
                , startPositionUs);

        internalPlayer.p = true;
        internalPlayer.o++;
        // The message carries mediaSource, with arg1 set to 1 when the position is reset and 0
        // otherwise. It is sent after the counters o and p are updated.
        internalPlayer.f.i.a.obtainMessage(0, resetPosition?1:0, 0, mediaSource).sendToTarget();
        internalPlayer.G(playbackInfo, false, 4, 1, false, false);
        controlsRoot.removeAllViews();

    }


    /**
     * Does nothing without a player. It saves the resume point first, because the teardown below
     * clears the state it is read from.
     */
    public final void releasePlayer() {
        if (player != null) {
            updateResumePosition();
            c0 player=this.player;
            j_2 audioFocusManager = player.n;
            if (audioFocusManager.a_4 != null) {
                audioFocusManager.a(true);
            }
            e.p.a.c.k_2 iPlayer =player.c;

            Log.i("ExoPlayerImpl", "Release " + Integer.toHexString(System.identityHashCode(iPlayer)) + " ["
                    + "ExoPlayerLib/2.9.6" + "] [" + a0.e_4 + "] ["
                    + m_2.b() + "]");
            l_2 iPlayerInternal= iPlayer.f;

            // The loop waits on the monitor until y_2 becomes true, after sending c(7) only if y_2
            // was not already set. An interrupt does not end the wait; it is recorded and restored
            // on the thread afterwards.
            synchronized (iPlayerInternal){
                if(!iPlayerInternal.y_2){
                    iPlayerInternal.i.c(7);
                    boolean wasInterrupted=false;
                    while(!iPlayerInternal.y_2){
                        try{
                            iPlayerInternal.wait();
                        }catch (InterruptedException e){
                            wasInterrupted=true;
                        }
                    }
                    if(wasInterrupted){
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Passing null removes every pending callback and message on that handler.
            iPlayer.e_4.removeCallbacksAndMessages(null);

            player.D();
            Surface surface = player.q;
            // The surface is released only when the flag r is set, but the reference is always
            // dropped.
            if (surface != null) {
                if (this.player.r) {
                    player.q.release();
                }
                player.q = null;
            }


            if(player.A!= null){
                player.A.f(player.m);
                player.A =null;
            }
            player.l.b(player.m);
            player.B = Collections.emptyList();


            // Clearing the player makes the next initializePlayer build a new one for the kept source.
            this.player = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player view gets the first chance at each key, and the activity handles it only if
        // the view does not.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing when player is null. The position is clamped with Math.max, so a negative value
     * from h() is stored as 0.
     */
    public final void updateResumePosition() {
        if (player != null) {
            startAutoPlay = player.k();
            startWindow = player.z();
            startPosition = Math.max(0L, player.h());
        }
    }


    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_go_premium: {

                startActivity(new Intent(this, PaymentPackageActivity.class));
                break;
            }
            default:

                break;
        }
    }
    public ConstraintLayout endedLayout;
    public w.a endedListener;
    public MaterialButton premiumButton;
    public g_2 providerInstaller;
    public String videoUrl = "https://sample-videos.com/video123/mp4/720/big_buck_bunny_720p_10mb.mp4";

    /**
     * Restores or resets the resume point and builds the media source from the URL, starting the
     * player at once. It then adds endedListener, which shows the ended screen when the state is
     * 4.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        dataSourceFactory = new e.p.a.c.r0.m_2(  this, a0.D(this, "ranchoapp"));
        providerInstaller = g_2.d();

        View debugRootView = findViewById(R.id.root);
        debugRootView.setOnClickListener(this);
        controlsRoot = findViewById(R.id.controls_root);
        TextView debugTextView = findViewById(R.id.debug_text_view);
        endedLayout = findViewById(R.id.video_ended);

        premiumButton = findViewById(R.id.btn_go_premium);
        premiumButton.setOnClickListener(this);

        playerView = findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new VideoPlayerActivity.ErrorMessageProvider());
        playerView.requestFocus();

        if(getIntent() != null) {
            // Whenever getIntent() is non-null, this replaces the field's initial value, with null
            // if the extra is absent.
            videoUrl = getIntent().getStringExtra("VIDEOURL");
        }

        if (savedInstanceState != null) {
            startAutoPlay = savedInstanceState.getBoolean("auto_play");
            startWindow = savedInstanceState.getInt("window");
            startPosition = savedInstanceState.getLong("position");
        } else {
            resetPosition();
        }

        // With no URL, mediaSource stays null, no player is built here or in onResume, and only
        // when a0.a_4 exceeds 23 is a VideoPlayerListener added to providerInstaller.a().
        if(videoUrl == null || videoUrl.equals("")) {
            if(a0.a_4 > 23) {
                providerInstaller.a().addOnCompleteListener(VideoPlayerActivity.this, new VideoPlayerListener(VideoPlayerActivity.this));
            }
        } else {
            h_2.a defFactory = dataSourceFactory;
            p_2 loadErrorPolicy = new p_2();
            Uri extensionVideoUri = Uri.parse(videoUrl);
            e.p.a.c.i0.e_2 extractorsFactory = new e.p.a.c.i0.e_2();
            // 1048576 is passed straight to the o_2 constructor alongside the URI, data source
            // factory, extractors factory and load error policy.
            mediaSource=new o_2(extensionVideoUri, defFactory, extractorsFactory, loadErrorPolicy, null, 1048576, null, null);
            initializePlayer();
            if (playerView != null) {
                View surfaceView = playerView.e_4;
                if (surfaceView instanceof SphericalSurfaceView) {
                    ((SphericalSurfaceView) surfaceView).onResume();
                }
            }
            c0 exoPlayer = player;

            final c0 player=exoPlayer;
            endedListener = new w.a() {

                @Override
                public void e(boolean playWhenReady, int playbackState) {

                    if(playbackState == 4) {
                        endedLayout.setVisibility(View.VISIBLE);
                        playerView.setVisibility(View.GONE);
                    }
                }
            };
            player.J();
            player.c.h_4.add(endedListener);
        }

    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onResume(){
        super.onResume();
        // A player released when the screen went to the background is built again on return.
        if (player == null && mediaSource != null) {
            initializePlayer();
            player.c.h_4.add(endedListener);
        }
    }


    @Override
    public void onPause(){
        super.onPause();
        // onPause and onStop test opposite sides of 23, so exactly one of them releases the player
        // on each trip to the background.
        if (a0.a_4 <= 23) {
            if (playerView != null) {
                View surfaceView = playerView.e_4;
                if (surfaceView instanceof SphericalSurfaceView) {
                    ((SphericalSurfaceView) surfaceView).onPause();
                }
            }
            releasePlayer();
        }
    }



    @Override
    public void onStop(){
        super.onStop();
        if (a0.a_4 > 23) {
            if (playerView != null) {
                View surfaceView = playerView.e_4;
                if (surfaceView instanceof SphericalSurfaceView) {
                    ((SphericalSurfaceView) surfaceView).onPause();
                }
            }
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old player is released and the resume point cleared before the new intent is stored.
        // Because player is now null, onResume rebuilds the player from the existing mediaSource.
        releasePlayer();
        resetPosition();
        setIntent(intent);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reading the live position first means the bundle holds the current point rather than the
        // last saved one. The keys match the ones read in onCreate.
        updateResumePosition();
        outState.putBoolean("auto_play", startAutoPlay);
        outState.putInt("window", startWindow);
        outState.putLong("position", startPosition);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty result array, such as from a cancelled request, changes nothing. Otherwise only
        // the first result is checked.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            String message = getString(R.string.storage_permission_denied);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            finish();
        }
    }

}
