/*
 * Binds the practice options activity's root layout and subject tab selector from its view tree,
 * and releases both again in unbind.
 */
package in.boosters.rancho.premium.module_UNLIMITEDPRACTICE;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.ui.MySubjectSelectionTabView;

public class QuickPracticeOptionsActivity_ViewBinding implements Unbinder {
  public QuickPracticeOptionsActivity target;

  public QuickPracticeOptionsActivity_ViewBinding(QuickPracticeOptionsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view is not of the expected class.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mainLayout'", ConstraintLayout.class);
    target.top_bar_subject_selector = Utils.findRequiredViewAsType(source, R.id.top_bar_subject_selector, "field 'top_bar_subject_selector'", MySubjectSelectionTabView.class);
    // looked up but not stored on the target
    ConstraintLayout fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    QuickPracticeOptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.mainLayout = null;
    target.top_bar_subject_selector = null;
  }
}
