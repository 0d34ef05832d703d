/*
 * ButterKnife binding for QuickLinksDSRActivity. The constructor looks up the main container,
 * title, back button and Next text in the root view, each of which must exist with the stated
 * type. unbind sets those four fields back to null.
 */
package in.boosters.rancho.premium.activity.support;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class QuickLinksDSRActivity_ViewBinding implements Unbinder {
  public QuickLinksDSRActivity target;

  public QuickLinksDSRActivity_ViewBinding(QuickLinksDSRActivity target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageButton.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickLinksDSRActivity target = this.target;
    // Because target is cleared first, a repeated unbind fails with IllegalStateException instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.tvTitle = null;
    target.back_btn = null;
    target.tv_next = null;
  }
}
