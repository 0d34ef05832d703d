/*
 * When a focus stream ends, stores a new random URI in the array shared with playRandomTrack and
 * calls start again on the finished player, which keeps its current source.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.net.Uri;

public class PlaybackRestartListener implements MediaPlayer.OnCompletionListener {
    public final Uri[] randomTrack;
    public final FocusMusicSheet controller;
    public PlaybackRestartListener(FocusMusicSheet controller, Uri[] randomTrack) {
        this.controller = controller;
        this.randomTrack = randomTrack;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        randomTrack[0] = controller.randomTrackUri();
        mp.start();
    }
}
