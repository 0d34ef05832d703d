/*
 * When run, puts a browser fragment into its minimized state. It sets the fragment's w flag to
 * true, cancels its countdown timer if one exists, hides k0 and shows l0. If an analytics manager
 * is attached, it then stores isAssistMinimized as true in that manager's map and logs the event.
 */
package easypay.browser.callbacks;

import android.os.CountDownTimer;
import android.view.View;

import app.core.mp4.ColorUtils;
import easypay.appinvoke.actions.EasypayBrowserFragment;
import easypay.appinvoke.actions.GAEventManager;

public class MinimizeAssistRunnable implements Runnable {
    public final EasypayBrowserFragment fragment;

    public MinimizeAssistRunnable(EasypayBrowserFragment easypayBrowserFragment) {
        this.fragment = easypayBrowserFragment;
    }

    @Override
    public void run() {
        EasypayBrowserFragment easypayBrowserFragment = fragment;
        easypayBrowserFragment.w = true;
        CountDownTimer countDownTimer = easypayBrowserFragment.m0;
        // The timer may never have been created, so a null here is skipped rather than
        // dereferenced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        fragment.k0.setVisibility(View.GONE);
        fragment.l0.setVisibility(View.VISIBLE);
        GAEventManager gAEventManager = fragment.L;
        // Analytics are optional; without a manager, the view switch above still takes effect.
        if (gAEventManager != null) {
            gAEventManager.c.put("isAssistMinimized", Boolean.TRUE);
            ColorUtils.logEvent("AssistAnalytics:isAssistMinimized:true", gAEventManager);
        }
    }
}
