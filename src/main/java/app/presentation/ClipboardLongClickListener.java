/*
 * Copies the text at a fixed adapter position to the system clipboard on a long press, then
 * confirms with a short "Copied" toast.
 */
package app.presentation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import in.boosters.rancho.premium.activity.QuestionListTesterActivity;

public class ClipboardLongClickListener implements View.OnLongClickListener {

    public final QuestionListTesterActivity.QuestionAdapter holder;
    public final int position;

    public ClipboardLongClickListener(QuestionListTesterActivity.QuestionAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) holder.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The position is fixed when the listener is built, but the text is read from holder.texts
        // only at press time. An out-of-range position fails here.
        ClipData clip = ClipData.newPlainText("label", holder.texts.get(position));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(holder.context, "Copied", Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed, so other long-press handling still
        // runs.
        return false;
    }
}
