package in.boosters.rancho.premium.activity.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import app.view.c;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.TimerTextView;

/**
 * Only mainLayout, toolbar, doubtView and layout_bottombar_practice are assigned on the activity.
 * The timer and fragment container lookups are kept in locals only.
 */
public class QuestionPreviewActivity_ViewBinding implements Unbinder
{
  public QuestionPreviewActivity target;
  public QuestionPreviewActivity_ViewBinding(QuestionPreviewActivity target, View source)
  {
    this.target = target;

    target.mainLayout = c.c(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.toolbar = c.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    TimerTextView timer = c.c(source, R.id.timer, "field 'timer'", TimerTextView.class);
    target.doubtView = c.b(source, R.id.view_doubt, "field 'doubtView'");
    FrameLayout fragmentLayout = c.c(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.layout_bottombar_practice = c.b(source, R.id.layout_bottombar_practice, "field 'layout_bottombar_practice'");
  }

  @Override
  public void a()
  {
    QuestionPreviewActivity target = this.target;
    // a() may run only once. A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the four fields this binding assigned.
    target.mainLayout = null;
    target.toolbar = null;
    target.doubtView = null;
    target.layout_bottombar_practice = null;
  }
}
