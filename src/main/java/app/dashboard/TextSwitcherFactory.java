/*
 * Builds the TextView children for the wall's text switcher. ViewSwitcher calls makeView once for
 * each of its two views when the factory is set.
 */
package app.dashboard;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.res.ResourcesCompat;

import in.boosters.rancho.premium.R;

public class TextSwitcherFactory implements ViewSwitcher.ViewFactory {

    public final WallFragment fragment;

    public TextSwitcherFactory(WallFragment wallFragment) {
        this.fragment = wallFragment;
    }

    @Override
    public View makeView() {
        // Uses the fragment's context field, so that field must be assigned before the factory is
        // installed.
        TextView textView = new TextView(fragment.context);
        textView.setTextSize(12.0F);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setMinLines(5);
        textView.setTypeface(ResourcesCompat.getFont(fragment.context, R.font.nunito_semibold));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}
