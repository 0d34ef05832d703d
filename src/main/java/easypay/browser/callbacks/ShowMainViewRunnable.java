/*
 * Reverses the state that MinimizeAssistRunnable sets. It clears the fragment's w flag, shows k0,
 * hides l0, and only then calls the fragment's y method.
 */
package easypay.browser.callbacks;

import android.view.View;

import easypay.appinvoke.actions.EasypayBrowserFragment;

public class ShowMainViewRunnable implements Runnable {
    public final EasypayBrowserFragment fragment;

    public ShowMainViewRunnable(EasypayBrowserFragment easypayBrowserFragment) {
        this.fragment = easypayBrowserFragment;
    }

    @Override
    public void run() {
        EasypayBrowserFragment easypayBrowserFragment = this.fragment;
        easypayBrowserFragment.w = false;
        easypayBrowserFragment.k0.setVisibility(View.VISIBLE);
        this.fragment.l0.setVisibility(View.GONE);
        this.fragment.y();
    }
}
