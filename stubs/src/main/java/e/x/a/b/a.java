// Stand-in for KSnack's dismiss task: plays the bar's out animation and hides it.
package e.x.a.b;

import android.view.View;

public class a implements Runnable {
    public final d bar;

    public a(d bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.a.startAnimation(bar.f);
        bar.a.setVisibility(View.INVISIBLE);
    }
}
