/*
 * Fills the fields of a QuestionViewHolder with the views found by id and type in its inflated
 * row, and sets them to null again on unbind. Every lookup is required, so a row layout that lacks
 * one of the eight ids, or holds a view of another type under one of them, fails in the
 * constructor. Unlike the two-column binding, this one stores the status icon in a field and
 * clears it along with the rest.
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

public class BottomSheetQuestionAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  public BottomSheetQuestionAdapter.QuestionViewHolder target;

  @UiThread
  public BottomSheetQuestionAdapter$QuestionViewHolder_ViewBinding(
      BottomSheetQuestionAdapter.QuestionViewHolder target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'counter'", TextView.class);
    target.chapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'chapter'", TextView.class);
    target.textContainer = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'textContainer'", LinearLayout.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.ivDoubt = Utils.findRequiredViewAsType(source, R.id.iv_doubt, "field 'ivDoubt'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException because the first call set target to null. After
   * unbinding, any use of the holder's view fields sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BottomSheetQuestionAdapter.QuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.counter = null;
    target.chapter = null;
    target.textContainer = null;
    target.imgContainer = null;
    target.ivStar = null;
    target.ivDoubt = null;
    target.ivStatus = null;
  }
}
