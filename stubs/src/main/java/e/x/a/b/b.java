// Stand-in for KSnack's show-animation listener: the bar becomes visible when its in animation starts.
package e.x.a.b;

import android.view.View;
import android.view.animation.Animation;

public class b implements Animation.AnimationListener {
    public final d bar;

    public b(d bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bar.a.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
