/*
 * Shows a full-screen dialog that plays a fixed YouTube video and closes when its start button is
 * pressed. onCreateView inflates the layout, wires the button to dismiss, and registers the player
 * view as a lifecycle observer so the player follows the fragment's lifecycle. It loads the video
 * once the player reports that it is ready. onStart then stretches the dialog window to match its
 * parent in both directions.
 */
package l.a.a.a.bulletspeed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import in.boosters.rancho.premium.R;

public class FullScreenStarterDialog extends DialogFragment {
    public Button startButton;
    public YouTubePlayerView playerView;
    public View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.full_screen_bullet_speed_starter_dialog, container,false);
        startButton = view.findViewById(R.id.materialButton);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        playerView = view.findViewById(R.id.youtube);

        // The library's player view observes the fragment lifecycle, so it reacts to the
        // fragment's start, stop and destroy events.
        getLifecycle().addObserver(playerView);

        // registers a player listener that loads the video
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Playback starts at 0 seconds. The call sits in onReady because the player
                // accepts commands only once it is ready.
                youTubePlayer.loadVideo("XM4t6er4xRY", 0f);
            }
        });


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and then the window
        // is left alone.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

        }
    }
}
