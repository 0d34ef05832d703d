package in.boosters.rancho.premium.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import app.quiz.callbacks.OptionListener;
import in.boosters.rancho.premium.R;

/**
 * Asks for a remark on a question. OK hands the typed text to listener.onTextAnswer and closes;
 * Cancel only closes. listener must be set before OK is pressed.
 */
public class RemarkQuestionDialog extends DialogFragment {

    public EditText remarksEditText;
    public OptionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_remark_question, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    void onClickButtonCancel() {
        dismiss();
    }

    void onClickButtonOk() {
        listener.onTextAnswer(remarksEditText.getText().toString());
        dismiss();
    }
}
