/*
 * Links MockTestMasterActivity's rv field to the view with id rv when constructed, and clears that
 * field on unbind.
 */
package in.boosters.rancho.premium.module_MOCKTESTS;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class MockTestMasterActivity_ViewBinding implements Unbinder {

    public MockTestMasterActivity target;

    public MockTestMasterActivity_ViewBinding(MockTestMasterActivity target, View view) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MockTestMasterActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
