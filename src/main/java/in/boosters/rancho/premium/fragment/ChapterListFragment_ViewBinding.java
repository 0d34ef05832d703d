/*
 * Holds the ButterKnife view binding for ChapterListFragment. The constructor assigns recyclerView
 * from the inflated view and also requires an empty_view TextView, though that view is not stored.
 * unbind clears the field.
 */
package in.boosters.rancho.premium.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class ChapterListFragment_ViewBinding implements Unbinder {
    public ChapterListFragment target;

    public ChapterListFragment_ViewBinding(ChapterListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The result is discarded; the call only checks that a TextView with this id exists in the
        // layout.
        Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    }

    @Override
    public void unbind() {
        ChapterListFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
