/*
 * Reacts to page selection by posting an empty runnable with a 20 ms delay on a Handler bound to
 * the calling thread's looper; both scroll callbacks are empty.
 */
package app.dialogs.ui;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import in.boosters.rancho.premium.fragment.DoubtsFragment;

/**
 * Keeps nothing from the fragment. Only onPageSelected(int) does anything.
 */
public class DoubtsPageListener implements ViewPager.OnPageChangeListener {

    public DoubtsPageListener(DoubtsFragment fragment){
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
    @Override
    public void onPageSelected(int i) {
        new Handler().postDelayed(() -> {
        }, 20);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
