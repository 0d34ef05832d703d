/*
 * Sets TestListFragment's tvNoDpp and rvMain from the fragment's view at construction, and sets
 * both back to null on unbind.
 */
package in.boosters.rancho.premium.module_MOCKTESTS;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class TestListFragment_ViewBinding implements Unbinder {

    public TestListFragment target;

    public TestListFragment_ViewBinding(TestListFragment target, View view) {
        this.target = target;

        // Each lookup throws if the view is missing or is of another type.
        target.tvNoDpp = Utils.findRequiredViewAsType(view, R.id.tv_no_dpp, "field 'tvNoDpp'", TextView.class);
        target.rvMain = Utils.findRequiredViewAsType(view, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TestListFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNoDpp = null;
        target.rvMain = null;
    }
}
