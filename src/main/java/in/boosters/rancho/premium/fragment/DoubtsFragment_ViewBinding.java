/*
 * Holds the ButterKnife view binding for DoubtsFragment. The constructor assigns tabLayout and
 * viewPager from the inflated view and fails if either is missing or of the wrong type. unbind
 * sets both to null.
 */
package in.boosters.rancho.premium.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import in.boosters.rancho.premium.R;

public class DoubtsFragment_ViewBinding implements Unbinder {
    public DoubtsFragment target;

    public DoubtsFragment_ViewBinding(DoubtsFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DoubtsFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
