/*
 * Butter Knife binding for DPPStatsActivity. The constructor looks up mainView and ib_back in the
 * source view and assigns them to the activity, and unbind clears both fields and its own
 * reference to the activity.
 */
package in.boosters.rancho.premium.module_DPP.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class DPPStatsActivity_ViewBinding implements Unbinder {
  public DPPStatsActivity target;

  public DPPStatsActivity_ViewBinding(DPPStatsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain both views.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", ConstraintLayout.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DPPStatsActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.ib_back = null;
  }
}
