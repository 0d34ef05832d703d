/*
 * Finds the views of a two-column (lhs/rhs) question row inside its inflated item view and stores
 * them in the fields of an MtcViewHolder, then clears those fields again on unbind. The
 * constructor does every lookup at once, so a layout that lacks one of the required ids fails when
 * the holder is created, not when it is bound. The target reference is the only state. Unbind
 * reads it to tell whether the bindings were already released.
 */
package in.boosters.rancho.premium.module_DPP.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class BottomSheetQuestionAdapter$MtcViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Unbind sets it to null, which marks the binding as released.
   */
  public BottomSheetQuestionAdapter.MtcViewHolder target;

  @UiThread
  public BottomSheetQuestionAdapter$MtcViewHolder_ViewBinding(
      BottomSheetQuestionAdapter.MtcViewHolder target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'counter'", TextView.class);
    target.chapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'chapter'", TextView.class);
    target.lhsTextContainer = Utils.findRequiredViewAsType(source, R.id.lhs_text_container, "field 'lhsTextContainer'", LinearLayout.class);
    target.lhsImgContainer = Utils.findRequiredViewAsType(source, R.id.lhs_img_container, "field 'lhsImgContainer'", LinearLayout.class);
    target.rhsTextContainer = Utils.findRequiredViewAsType(source, R.id.rhs_text_container, "field 'rhsTextContainer'", LinearLayout.class);
    target.rhsImgContainer = Utils.findRequiredViewAsType(source, R.id.rhs_img_container, "field 'rhsImgContainer'", LinearLayout.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.ivDoubt = Utils.findRequiredViewAsType(source, R.id.iv_doubt, "field 'ivDoubt'", ImageView.class);
    // The status icon is looked up but the result is not stored, because this holder has no field
    // for it. The lookup still requires that view to exist in the row layout.
    Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetQuestionAdapter.MtcViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.counter = null;
    target.chapter = null;
    target.lhsTextContainer = null;
    target.lhsImgContainer = null;
    target.rhsTextContainer = null;
    target.rhsImgContainer = null;
    target.ivStar = null;
    target.ivDoubt = null;
  }
}
