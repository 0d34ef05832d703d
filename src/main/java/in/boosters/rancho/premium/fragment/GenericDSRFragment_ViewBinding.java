/*
 * Fills GenericDSRFragment's list and empty-text fields from the inflated view and nulls them on
 * unbind, so the fragment stops referring to those views.
 */
package in.boosters.rancho.premium.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class GenericDSRFragment_ViewBinding implements Unbinder {
  public GenericDSRFragment target;

  @UiThread
  public GenericDSRFragment_ViewBinding(GenericDSRFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from source or names a view of another type.
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.tv_empty_list, "field 'tvEmptyList'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenericDSRFragment target = this.target;
    // Bindings can be cleared once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyList = null;
    target.recyclerView = null;
  }
}
