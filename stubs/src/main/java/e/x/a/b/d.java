// Stand-in for KSnack's MinimalKSnack: a message bar (a) at the bottom of the activity; a(style) its colour (2 success, 3 error), e_4/f its in/out animations.
package e.x.a.b;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class d {
    public final TextView a;
    public Animation e_4 = fadeIn();
    public Animation f = fadeOut();

    public d(Activity activity) {
        a = new TextView(activity);
        a.setId(e.x.a.d.minimal_snack_bar_txt_message);
        a.setTextColor(Color.WHITE);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        a.setPadding(padding, padding, padding, padding);
        a.setVisibility(View.INVISIBLE);
        a(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(a, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void a(int style) {
        a.setBackgroundColor(style == 2 ? Color.rgb(46, 125, 50) : style == 3 ? Color.rgb(198, 40, 40) : Color.DKGRAY);
    }

    public static Animation fadeIn() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    public static Animation fadeOut() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        return animation;
    }
}
