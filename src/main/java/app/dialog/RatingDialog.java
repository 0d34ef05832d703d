package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to rate the app. "Rate now" opens the app's Play Store page, "Later" only closes.
 */
public class RatingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Enjoying the app?")
                .setMessage("Please take a moment to rate us on the Play Store.")
                .setPositiveButton("Rate now", (dialog, which) -> openPlayStore())
                .setNegativeButton("Later", null)
                .create();
    }

    public void openPlayStore() {
        // Without an app that can open the link, ACTION_VIEW throws; a toast is shown instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=in.boosters.rancho.premium")));
        } catch (Exception e) {
            Toast.makeText(getContext(), "Playstore app not found", Toast.LENGTH_SHORT).show();
        }
    }
}
