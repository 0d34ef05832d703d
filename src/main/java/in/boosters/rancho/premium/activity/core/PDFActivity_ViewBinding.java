package in.boosters.rancho.premium.activity.core;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

/**
 * Assigns PDFActivity's tab layout, pager and back button from the source view. unbind() clears them
 * again.
 */
public class PDFActivity_ViewBinding implements Unbinder
{
  public PDFActivity target;

  public PDFActivity_ViewBinding(PDFActivity target, View source)
  {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
  }

  @Override
  public void unbind()
  {
    PDFActivity target = this.target;
    // unbind() may run only once. A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ib_back = null;
  }
}
