/*
 * Button that shows one of three doubt icons above its text, picking the icon from the integer
 * state passed to setDoubt. All three drawables are loaded in every constructor, but no icon is
 * drawn until setDoubt is first called.
 */
package in.boosters.rancho.premium.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import in.boosters.rancho.premium.R;

public class DoubtButton extends AppCompatButton {
    public Drawable redIcon, greenIcon, outlineIcon;
    /**
     * Last value given to setDoubt: 0 shows the outline icon, 1 the red fill and 2 the green fill.
     */
    public int doubtState = 0;

    public DoubtButton(Context context) {
        super(context);
        redIcon = getResources().getDrawable(R.drawable.ic_doubt_fill_red);
        greenIcon = getResources().getDrawable(R.drawable.ic_doubt_fill_green);
        outlineIcon = getResources().getDrawable(R.drawable.ic_doubt_outline);
    }

    public DoubtButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        redIcon = getResources().getDrawable(R.drawable.ic_doubt_fill_red);
        greenIcon = getResources().getDrawable(R.drawable.ic_doubt_fill_green);
        outlineIcon = getResources().getDrawable(R.drawable.ic_doubt_outline);
    }

    public DoubtButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        redIcon = getResources().getDrawable(R.drawable.ic_doubt_fill_red);
        greenIcon = getResources().getDrawable(R.drawable.ic_doubt_fill_green);
        outlineIcon = getResources().getDrawable(R.drawable.ic_doubt_outline);
    }

    /**
     * The state is stored as given even when outside 0 to 2; a value such as 5 keeps doubtState at
     * 5 but draws the outline icon like 0. The icon goes in the top slot and the other three slots
     * are cleared.
     */
    public void setDoubt(int doubtState) {
        this.doubtState = doubtState;

        switch (doubtState) {
            case 0:
                setCompoundDrawablesWithIntrinsicBounds(null, outlineIcon, null,  null);
                break;
            case 1:
                setCompoundDrawablesWithIntrinsicBounds(null, redIcon, null, null);
                break;
            case 2:
                setCompoundDrawablesWithIntrinsicBounds(null, greenIcon, null, null);
                break;
            default:
                setCompoundDrawablesWithIntrinsicBounds(null, outlineIcon, null, null);
                break;
        }
    }
}
