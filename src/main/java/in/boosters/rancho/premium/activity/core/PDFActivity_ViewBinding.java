package in.boosters.rancho.premium.activity.core;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import app.view.c;

import in.boosters.rancho.premium.R;

/**
 * Assigns PDFActivity's tab layout, pager and back button from the source view. a() clears them
 * again.
 */
public class PDFActivity_ViewBinding implements Unbinder
{
  public PDFActivity target;

  public PDFActivity_ViewBinding(PDFActivity target, View source)
  {
    this.target = target;

    target.tabLayout = c.c(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = c.c(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ib_back = c.c(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
  }

  @Override
  public void a()
  {
    PDFActivity target = this.target;
    // a() may run only once. A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ib_back = null;
  }
}
