package app.dialogs.ui;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import in.boosters.rancho.premium.fragment.DoubtsFragment;

/**
 * Keeps nothing from the fragment. Only g(int) does anything.
 */
public class DoubtsPageListener implements ViewPager.i_2 {

    public DoubtsPageListener(DoubtsFragment fragment){
    }
    @Override
    public void a(int i, float v, int i1) {

    }
    @Override
    public void g(int i) {
        // Schedules an empty task 20 ms later on the current thread's looper.
        new Handler().postDelayed(() -> {
        }, 20);
    }

    @Override
    public void e(int state) {

    }
}
