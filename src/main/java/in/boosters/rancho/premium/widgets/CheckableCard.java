/*
 * A clickable card that inflates a layout holding one text label and keeps a checked flag. Each
 * click toggles the flag, and setChecked restyles the card as the flag changes. Every constructor
 * runs init, so label is found before setChecked first reads it. An optional text attribute from
 * XML fills the label.
 */
package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.core.content.ContextCompat;

import in.boosters.rancho.premium.R;

public class CheckableCard extends CardView implements Checkable {

    /**
     * While the card is checked, this state set is merged into the drawable state, using the extra
     * slot that onCreateDrawableState asks for.
     */
    public static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};
    public boolean checked;
    public TextView label;

    public CheckableCard(Context context) {
        super(context);
        init(null);
    }

    public CheckableCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CheckableCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Order matters here: the label must be found before setChecked(false) sets its text color.
     * The color state list set right after replaces the solid background that call applied. Until
     * the first toggle the card shows that list, and any later setChecked call swaps it for a
     * solid color again.
     */
    public final void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.checkable_card_view, this, true);
        label = findViewById(R.id.text);
        setClickable(true);
        setChecked(false);
        setCardBackgroundColor(ContextCompat.getColorStateList(getContext(), R.color.checkablecard_selecter));

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CheckableCard, 0, 0);

            try {
                // Index 0 is the first attribute of the CheckableCard styleable. A missing value
                // gives null, and the label keeps the text from the layout.
                String s = a.getString(0);

                label = findViewById(R.id.text);
                if (s != null) {
                    label.setText(s);
                }
            } finally {
                a.recycle();
            }
        }

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            FrameLayout.mergeDrawableStates(drawableState, CHECKED_STATE);
        }

        return drawableState;
    }


    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any click listener already sees the new checked
        // value.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // A checked card gets elevation 8 and an unchecked one 4, so the checked card sits visibly
        // higher.
        if (checked) {
            label.setTextColor(Color.parseColor("#FFFFFF"));
            setCardBackgroundColor(Color.parseColor("#000000"));
            setElevation(8);
        } else {
            label.setTextColor(Color.parseColor("#000000"));
            setCardBackgroundColor(Color.parseColor("#ffffff"));
            setElevation(4);
        }
    }

    public void setText(String text){
        label = findViewById(R.id.text);
        if (text != null) {
            label.setText(text);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
