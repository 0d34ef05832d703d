package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * The card that holds one answer option (root of layout_option).
 */
public class AppCardView extends CardView {

    public AppCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
