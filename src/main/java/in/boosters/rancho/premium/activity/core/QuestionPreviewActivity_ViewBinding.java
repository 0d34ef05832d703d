/*
 * Fills QuestionPreviewActivity's four @BindView fields from the source view, and unbind sets them
 * back to null. Each findRequired lookup throws when its id is missing from the layout, so the
 * activity's layout must contain every id read here.
 */
package in.boosters.rancho.premium.activity.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.TimerTextView;

public class QuestionPreviewActivity_ViewBinding implements Unbinder
{
  public QuestionPreviewActivity target;
  public QuestionPreviewActivity_ViewBinding(QuestionPreviewActivity target, View source)
  {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    TimerTextView timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TimerTextView.class);
    // doubtView is declared as a plain View, so it uses the untyped lookup with no class check.
    target.doubtView = Utils.findRequiredView(source, R.id.view_doubt, "field 'doubtView'");
    FrameLayout fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.layout_bottombar_practice = Utils.findRequiredView(source, R.id.layout_bottombar_practice, "field 'layout_bottombar_practice'");
  }

  @Override
  public void unbind()
  {
    QuestionPreviewActivity target = this.target;
    // unbind() may run only once. A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the four fields are null, so the activity must not use them again.
    target.mainLayout = null;
    target.toolbar = null;
    target.doubtView = null;
    target.layout_bottombar_practice = null;
  }
}
