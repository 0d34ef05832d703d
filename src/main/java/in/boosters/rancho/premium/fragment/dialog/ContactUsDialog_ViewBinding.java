/*
 * Connects a ContactUsDialog to its inflated layout. The constructor looks up the message field,
 * the counter and the progress overlay by id and stores them in the dialog, then gives each of the
 * four buttons a debouncing click listener that calls the matching handler. unbind reverses this
 * and may be called only once.
 */
package in.boosters.rancho.premium.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class ContactUsDialog_ViewBinding implements Unbinder {
  public ContactUsDialog target;

  /**
   * Kept only so that unbind can detach its listener; the same holds for the other three button
   * fields.
   */
  public View whatsappButton;

  public View emailButton;

  public View sendButton;

  public View cancelButton;

  public ContactUsDialog_ViewBinding(ContactUsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is missing or the view
    // has another type, so a layout change fails here rather than later.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tvCharCounter = Utils.findRequiredViewAsType(source, R.id.tv_char_counter, "field 'tvCharCounter'", TextView.class);
    target.flProgressbar = Utils.findRequiredViewAsType(source, R.id.fl_progressbar, "field 'flProgressbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_whatsapp, "method 'onClickPhoneSupport'");
    whatsappButton = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhoneSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email, "method 'onClickEmailSupport'");
    emailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmailSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClickSend'");
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsDialog target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.tvCharCounter = null;
    target.flProgressbar = null;

    // Removing the listeners stops them from calling into the dialog after its views are gone.
    whatsappButton.setOnClickListener(null);
    whatsappButton = null;
    emailButton.setOnClickListener(null);
    emailButton = null;
    sendButton.setOnClickListener(null);
    sendButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
