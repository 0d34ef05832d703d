/*
 * Butter Knife binding for DppListActivity that makes a click on ib_back call the activity's
 * onBackPressed; unbind removes that listener and drops its references.
 */
package in.boosters.rancho.premium.module_DPP.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class DppListActivity_ViewBinding implements Unbinder {
  public DppListActivity target;

  public View backButtonView;

  public DppListActivity_ViewBinding(final DppListActivity target, View source) {
    this.target = target;

    View view;
    // The description names the method onClickBack and appears in the error thrown when the layout
    // has no ib_back view.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClickBack'");
    backButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls onBackPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
