/*
 * A numeric answer field that shows the graded result in colored text and then disables itself.
 * setAnswerCorrect shows the answer in the correct-answer color. setAnswerWrong shows the given
 * answer struck through in a second color, followed by the correct one.
 */
package in.boosters.rancho.premium.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class IntegerTypeAnswerEditText extends AppCompatEditText {
    public IntegerTypeAnswerEditText(Context context) {
        super(context);
        setup();
    }

    public IntegerTypeAnswerEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setup();
    }

    public IntegerTypeAnswerEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setup();
    }

    public void setup() {
        // Without the signed or decimal flags, the number input class accepts only unsigned whole
        // numbers.
        setHint("e.g. 1729");
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setAnswerCorrect(String answer) {
        SpannableString ss = new SpannableString(answer);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff99cc00")), 0, ss.length(), 0);
        setText(TextUtils.concat(ss));
        setEnabled(false);
    }

    public void setAnswerWrong(String answer, String correctAnswer) {
        setText("");
        // The padding spaces make the strike line extend past the digits. For answer 12 and
        // correct answer 15, the text reads " 12 " struck through, then a space, then 15 in the
        // correct-answer color.
        SpannableString wrongAns = new SpannableString(" " + answer + " ");
        wrongAns.setSpan(new StrikethroughSpan(), 0, wrongAns.length(), 0);
        wrongAns.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff4444")), 0, wrongAns.length(), 0);
        SpannableString correctAns = new SpannableString(correctAnswer);
        correctAns.setSpan(new ForegroundColorSpan(Color.parseColor("#ff99cc00")), 0, correctAns.length(), 0);
        setText(TextUtils.concat(wrongAns, " ", correctAns));
        setEnabled(false);
    }
}
