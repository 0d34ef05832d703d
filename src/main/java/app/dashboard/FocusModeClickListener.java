/*
 * Shows the focus music bottom sheet over the home fragment when the view is clicked.
 */
package app.dashboard;

import android.view.View;

import in.boosters.rancho.premium.activity.core.MainActivity;

import app.dialog.FocusMusicSheet;

public class FocusModeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public FocusModeClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the fragment's context to be a MainActivity, whose support fragment
        // manager hosts the sheet under the tag "focusmode".
        new FocusMusicSheet(this.fragment.context).show(((MainActivity) this.fragment.context).getSupportFragmentManager(), "focusmode");
    }
}
