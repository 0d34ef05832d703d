package app.view;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    // shared by all listeners: a click blocks further clicks until the posted runnable runs
    public static boolean enabled = true;
    
    public static final Runnable enableRunnable = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(enableRunnable);
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
