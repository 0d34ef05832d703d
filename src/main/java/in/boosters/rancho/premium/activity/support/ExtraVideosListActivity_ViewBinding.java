/*
 * ButterKnife binding for ExtraVideosListActivity. The constructor fills the tab layout, pager and
 * back button fields from the given root view, and fails if any id is missing or has another view
 * type. unbind sets those fields back to null.
 */
package in.boosters.rancho.premium.activity.support;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class ExtraVideosListActivity_ViewBinding implements Unbinder {
  public ExtraVideosListActivity target;

  public ExtraVideosListActivity_ViewBinding(ExtraVideosListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ExtraVideosListActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ib_back = null;
  }
}
