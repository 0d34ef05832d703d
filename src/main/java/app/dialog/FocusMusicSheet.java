/*
 * A bottom sheet with two buttons. One plays looping white noise from an app resource and the
 * other plays a randomly chosen streamed focus track. Both modes share the single player field.
 * Starting either mode releases any existing player, sets its own flag and resets the other mode's
 * flag, icon and animation, so at most one mode shows as playing. Stopping a mode only stops the
 * player, which is released on the next start or on dismiss. Focus playback goes through
 * playRandomTrack, which prepares the stream asynchronously and attaches a
 * PlaybackRestartListener.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.boosters.rancho.premium.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FocusMusicSheet extends BottomSheetDialogFragment {

    public View rootView;
    public FloatingActionButton whiteNoiseButton, highFocusButton;
    public LottieAnimationView whiteNoiseAnimation, focusAnimation;
    /**
     * The click handlers keep at most one of these flags true. The prepared listener in
     * playRandomTrack reads focusPlaying.
     */
    public boolean whiteNoisePlaying = false;
    public boolean focusPlaying = false;
    /**
     * The one MediaPlayer for both modes. It is null until a button first starts playback, and
     * null again after a failed focus start.
     */
    public MediaPlayer player;

    public Context context;

    public FocusMusicSheet() {
    }

    /**
     * onCreate replaces the context given here with the hosting activity.
     */
    public FocusMusicSheet(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottomsheet_focus_mode, container, false);

        focusAnimation = rootView.findViewById(R.id.lottie_music_playing_focus);
        whiteNoiseAnimation = rootView.findViewById(R.id.lottie_music_playing_white);
        highFocusButton = rootView.findViewById(R.id.fab_high_focus);
        whiteNoiseButton = rootView.findViewById(R.id.fab_white_noise);
        whiteNoiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(whiteNoisePlaying){
                    whiteNoisePlaying = false;
                    whiteNoiseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                    whiteNoiseAnimation.setVisibility(View.INVISIBLE);
                    // Stopping keeps the player object; it is released on the next start or on
                    // dismiss.
                    player.stop();
                }else{
                    whiteNoisePlaying = true;
                    // Resets the focus flag, icon and animation so that only white noise shows as
                    // playing.
                    focusPlaying = false;
                    whiteNoiseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                    whiteNoiseAnimation.setVisibility(View.VISIBLE);
                    focusAnimation.setVisibility(View.INVISIBLE);
                    highFocusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                    // Releasing the old player before replacing it keeps at most one player alive.
                    if (player != null) {
                        player.stop();
                        player.release();
                    }
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // at once. Looping repeats the sound until it is stopped.
                    player = MediaPlayer.create(context,R.raw.white_noise);
                    player.setLooping(true);
                    player.start();
                }
            }
        });

        highFocusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(focusPlaying){
                    // Clearing the flag means a stream that finishes preparing later is not
                    // started by the prepared listener.
                    focusPlaying = false;
                    highFocusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                    focusAnimation.setVisibility(View.INVISIBLE);
                    player.stop();
                }else{
                    focusPlaying = true;
                    whiteNoisePlaying = false;
                    highFocusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                    focusAnimation.setVisibility(View.VISIBLE);
                    whiteNoiseAnimation.setVisibility(View.INVISIBLE);
                    whiteNoiseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                    try {
                        // Any IOException from setDataSource resets the flags and icons,
                        // which were already switched above, and releases the player.
                        playRandomTrack(FocusMusicSheet.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                        focusPlaying = false;
                        highFocusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                        focusAnimation.setVisibility(View.INVISIBLE);
                        if (player != null) {
                            player.release();
                            player = null;
                        }
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // Exceptions are swallowed here, which covers a player that was never created or was
            // set to null after a failed focus start.
            player.stop();
            player.release();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new list of 11 stream URIs on each call and returns one of them. nextInt(11) picks
     * an index from 0 to 10, each equally likely.
     */
    public final Uri randomTrackUri () {
        List<String> tracks = new ArrayList<>();
        tracks.add("https://tracks.example/audio/deadia.m4a");
        tracks.add("https://tracks.example/audio/Absent+Minded+in+Berlin.m4a");
        tracks.add("https://tracks.example/audio/AK+%26+Faodail+-+All+Equal.m4a");
        tracks.add("https://tracks.example/audio/Alex+Dovo+-+Free+Colombia.m4a");
        tracks.add("https://tracks.example/audio/Ben+Bo%CC%88hmer+%26+Nils+Hoffmann+-+Second+Sun.m4a");
        tracks.add("https://tracks.example/audio/Cliff+(Einmusik+Remix).m4a");
        tracks.add("https://tracks.example/audio/Equinox.m4a");
        tracks.add("https://tracks.example/audio/KIDS%C3%98+-+Finja+(Official+Video).m4a");
        tracks.add("https://tracks.example/audio/Nora+Van+Elken+-+Borealis.m4a");
        tracks.add("https://tracks.example/audio/videoplayback.m4a");
        tracks.add("https://tracks.example/audio/Worakls+-+Entrudo+(Booka+Shade+Remix).m4a");

        int randomNumber = new Random().nextInt(tracks.size());
        return Uri.parse(tracks.get(randomNumber));
    }

    /**
     * Works on the controller's fields, not on its own state. The stream is prepared in the
     * background and starts once it is ready, unless focus was stopped meanwhile.
     */
    public static void playRandomTrack(FocusMusicSheet controller) throws IOException {
        // Stops and releases whatever player the previous mode left, so callers need not check
        // first.
        if (controller.player != null) {
            controller.player.stop();
            controller.player.release();
        }
        // The one-element array gives the completion listener a shared slot for the URI that it
        // can replace.
        final Uri[] randomTrack = {controller.randomTrackUri()};
        controller.player = new MediaPlayer();
        controller.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // setDataSource can throw IOException before any listener is set. The click handler then
        // resets the focus icon and animation and releases this new player.
        controller.player.setDataSource(controller.context, randomTrack[0]);
        controller.player.setOnPreparedListener(mp -> {
            if (controller.focusPlaying) {
                mp.start();
            }
        });
        // prepareAsync returns at once; the prepared listener set above runs when buffering
        // finishes.
        controller.player.prepareAsync();
        controller.player.setOnCompletionListener(new PlaybackRestartListener(controller,randomTrack));
    }

}
