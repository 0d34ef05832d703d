/*
 * On each scroll, while the list can still scroll up, reads the bottom edge of the last attached
 * child, the view height and the scroll offset, and computes listEndPosition as that bottom minus
 * the height.
 */
package app.dialogs.ui;

import androidx.recyclerview.widget.RecyclerView;

import in.boosters.rancho.premium.fragment.GenericDSRFragment;

public class GenericDsrScrollListener extends RecyclerView.OnScrollListener {

    public GenericDsrScrollListener(GenericDSRFragment fragment){

    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        if (recyclerView.canScrollVertically(-1)) {
            int lastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom();
            int heightOfRecyclerView = recyclerView.getHeight();
            int currentScrollPosition = recyclerView.getScrollY();

            int listEndPosition = lastItem - heightOfRecyclerView;

        }

    }
}
