/*
 * TextView that reveals fullText one character at a time, with typingRunnable re-posting itself on
 * handler every characterDelay milliseconds until the whole text is shown.
 */
package in.boosters.rancho.premium.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypeWriterTextView extends TextView {
    public CharSequence fullText;
    public long characterDelay = 70L;
    public Handler handler = new Handler();
    public int charIndex;

    public TypeWriterTextView(Context context){
        super(context);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setCharacterDelay(long characterDelay) {
        this.characterDelay = characterDelay;
    }

    public Runnable typingRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the first charIndex characters, then advances; with fullText "abc" and
            // charIndex 0 it runs four times, showing "", "a", "ab", "abc", and stops once
            // charIndex reaches 4.
            setText(fullText.subSequence(0, charIndex++));
            if (charIndex <= fullText.length()) {
                // schedule the next character
                handler.postDelayed(typingRunnable, characterDelay);
            }
        }
    };
}
