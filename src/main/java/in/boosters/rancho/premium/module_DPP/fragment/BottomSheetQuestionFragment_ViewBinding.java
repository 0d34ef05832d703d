/*
 * Finds the five views that BottomSheetQuestionFragment uses by their ids and stores them in its
 * public fields, and clears them again on unbind. Each lookup through findRequiredViewAsType fails
 * with an error naming the field if the view is missing or has a different class. unbind can run
 * only once, because it clears target.
 */
package in.boosters.rancho.premium.module_DPP.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class BottomSheetQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public BottomSheetQuestionFragment target;

  public BottomSheetQuestionFragment_ViewBinding(BottomSheetQuestionFragment target,
      View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when this id is absent or has the
    // wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mainRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mainRecyclerView'", RecyclerView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.tv_empty_list, "field 'tvEmptyList'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BottomSheetQuestionFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later use of them needs a fresh bind.
    target.tvTitle = null;
    target.progressBar = null;
    target.mainRecyclerView = null;
    target.tvEmptyList = null;
    target.actionbar = null;
  }
}
