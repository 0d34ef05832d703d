/*
 * Connects a fragment's fields to views in its layout and later releases them. The constructor
 * looks up each required id under the given source view and stores the cast view on the target.
 * unbind nulls the same five fields and drops the target, so each binding can be unbound once.
 */
package in.boosters.rancho.premium.module_TASKS;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.ui.MySubjectSelectionTabView;

public class DashboardFragment_ViewBinding implements Unbinder {
  public DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another class, so a bad layout fails here rather than leaving a null
    // field.
    target.ll_tasks = Utils.findRequiredViewAsType(source, R.id.ll_tasks, "field 'll_tasks'", LinearLayout.class);
    // looked up but not stored on the target
    ScrollView llTasksCover = Utils.findRequiredViewAsType(source, R.id.ll_tasks_cover, "field 'll_tasks_cover'", ScrollView.class);
    target.chip_cls = Utils.findRequiredViewAsType(source, R.id.chip_cls, "field 'chip_cls'", Chip.class);
    target.chip_chapter = Utils.findRequiredViewAsType(source, R.id.chip_chapter, "field 'chip_chapter'", Chip.class);
    target.tv_task_serial = Utils.findRequiredViewAsType(source, R.id.tv_task_serial, "field 'tv_task_serial'", TextView.class);
    target.mySubjectSelectionTabView = Utils.findRequiredViewAsType(source, R.id.subject_selection_tab, "field 'mySubjectSelectionTabView'", MySubjectSelectionTabView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call hit the check above.
    this.target = null;

    target.ll_tasks = null;
    target.chip_cls = null;
    target.chip_chapter = null;
    target.tv_task_serial = null;
    target.mySubjectSelectionTabView = null;
  }
}
