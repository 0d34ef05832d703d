/*
 * Finds DppListSubjectFragment's empty-state text and main RecyclerView by their ids and stores
 * them in its fields, and clears them on unbind. A missing or mistyped view raises an error naming
 * the field.
 */
package in.boosters.rancho.premium.module_DPP.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class DppListSubjectFragment_ViewBinding implements Unbinder {
  public DppListSubjectFragment target;

  public DppListSubjectFragment_ViewBinding(DppListSubjectFragment target, View source) {
    this.target = target;

    target.tvNoDpp = Utils.findRequiredViewAsType(source, R.id.tv_no_dpp, "field 'tvNoDpp'", TextView.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DppListSubjectFragment target = this.target;
    // The first unbind sets target to null, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields need a fresh bind before use.
    target.tvNoDpp = null;
    target.rvMain = null;
  }
}
