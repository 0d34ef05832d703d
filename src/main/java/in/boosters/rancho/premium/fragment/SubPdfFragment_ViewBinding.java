/*
 * Sets SubPdfFragment's swipe-refresh layout and list from the inflated view, then on unbind nulls
 * them so the fragment no longer holds those views.
 */
package in.boosters.rancho.premium.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class SubPdfFragment_ViewBinding implements Unbinder {
  public SubPdfFragment target;

  @UiThread
  public SubPdfFragment_ViewBinding(SubPdfFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type throws an error that quotes the field
    // name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubPdfFragment target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
