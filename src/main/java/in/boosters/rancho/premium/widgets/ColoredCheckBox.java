/*
 * A check box that marks a graded answer: it tints its button for a correct or wrong answer, then
 * disables itself so the choice can no longer change.
 */
package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class ColoredCheckBox extends AppCompatCheckBox {

    /**
     * Both state specs are empty, so each one matches every state. A ColorStateList takes the
     * first matching entry, so only the first color of each tint array is shown.
     */
    public int[][] stateList = new int[][]{new int[]{}, new int[]{}};
    public int[] correctTintColors = new int[]{Color.parseColor("#ff99cc00"), Color.parseColor("#808080")};
    public int[] wrongTintColors = new int[]{Color.parseColor("#77808080"), Color.parseColor("#808080")};

    public ColoredCheckBox(Context context) {
        super(context);
    }

    public ColoredCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ColoredCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setCorrectAnswer(boolean isCorrect) {
        if (isCorrect) setButtonTintList(new ColorStateList(stateList, correctTintColors));
        else setButtonTintList(new ColorStateList(stateList, wrongTintColors));
        setEnabled(false);
    }
}
