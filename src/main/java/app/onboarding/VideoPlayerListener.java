package app.onboarding;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import in.boosters.rancho.premium.activity.upcomingfeatures.VideoPlayerActivity;

/**
 * Completion of the remote config activation that VideoPlayerActivity starts when it has no video
 * URL. Only the outcome is logged; nothing is played.
 */
public class VideoPlayerListener implements OnCompleteListener<Boolean> {

    public final VideoPlayerActivity activity;

    public VideoPlayerListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        Log.i("VideoPlayerListener", "remote config activated : " + task.isSuccessful());
    }
}
