/*
 * Copies the remark field into the sheet's public remarkText on every change and switches the
 * add-remark label and icon to match. Only onTextChanged does any work.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import in.boosters.rancho.premium.R;

public class RemarkTextWatcher implements TextWatcher {
    public final QuestionDetailSheet owner;
    public final EditText remarkInput;
    public final TextView addRemarkLabel;
    public final ImageButton remarkIcon;

    public RemarkTextWatcher(QuestionDetailSheet owner, EditText remarkInput, TextView addRemarkLabel, ImageButton remarkIcon) {
        this.owner = owner;
        this.remarkInput = remarkInput;
        this.addRemarkLabel = addRemarkLabel;
        this.remarkIcon = remarkIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies the field's current text. Non-empty text shows the label and the blue icon; empty
        // text hides the label and greys the icon, so deleting the last character hides the label
        // again.
        owner.remarkText = remarkInput.getText().toString();
        if(owner.remarkText.length()>0){
            addRemarkLabel.setVisibility(View.VISIBLE);
            remarkIcon.setImageResource(R.drawable.ic_bottom_remark_blue);
        }else{
            addRemarkLabel.setVisibility(View.GONE);
            remarkIcon.setImageResource(R.drawable.ic_bottom_remark_grey);
        }
        Log.i("REMARKAAYA", "etRemark : "+owner.remarkText);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
