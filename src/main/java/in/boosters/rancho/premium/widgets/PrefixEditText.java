/*
 * An input field that draws the String held in its tag as a fixed prefix in front of the typed
 * text. The first measure pass widens the left padding to make room, and every draw paints the
 * prefix at the earlier left padding. The tag must hold a String.
 */
package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class PrefixEditText extends TextInputEditText {

    public float prefixWidth = -1;

    public PrefixEditText(Context context) {
        super(context);
    }

    public PrefixEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PrefixEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String prefixString = (String) getTag();
        // getLineBounds returns the baseline of the first line, so the prefix sits on the same
        // baseline as the typed text.
        canvas.drawText(prefixString, prefixWidth, getLineBounds(0, null), getPaint());

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The value -1 means the prefix has not been measured yet, so the padding grows only once
        // and a later tag change keeps the old room. Example: a 40-pixel prefix with 16 pixels of
        // compound left padding gives prefixWidth 16 and a new left padding of 68.
        if (prefixWidth == -1) {
            String prefixString = (String) getTag();

            int stringLength = prefixString.length();
            float[] widths = new float[stringLength];
            getPaint().getTextWidths(prefixString, widths);
            float textWidth = 0;
            for (float w : widths) {
                textWidth += w;
            }

            prefixWidth = getCompoundPaddingLeft();

            setPadding(
                    (int) (textWidth + prefixWidth + 12),
                    getPaddingTop(),
                    getPaddingRight(),
                    getPaddingBottom());
        }

    }
}
