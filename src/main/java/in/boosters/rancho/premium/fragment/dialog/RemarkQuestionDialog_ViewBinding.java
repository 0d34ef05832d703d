/*
 * Binds a RemarkQuestionDialog to its layout. The remarks field is stored in the dialog, and the
 * cancel and OK buttons get debouncing click listeners that call onClickButtonCancel and
 * onClickButtonOk. unbind clears the field and both listeners and may run only once.
 */
package in.boosters.rancho.premium.fragment.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class RemarkQuestionDialog_ViewBinding implements Unbinder {
  public RemarkQuestionDialog target;

  public View cancelButton;

  public View okButton;

  public RemarkQuestionDialog_ViewBinding(RemarkQuestionDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks an EditText with this id.
    target.remarksEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_remarks, "field 'remarksEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClickButtonOk'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonOk();
      }
    });
  }

  @Override
  public void unbind() {
    RemarkQuestionDialog target = this.target;
    // Calling unbind a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarksEditText = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
