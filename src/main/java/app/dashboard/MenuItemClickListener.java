/*
 * Routes the home fragment's popup menu picks to HomeFragment.openQuickLinks with a tab index.
 */
package app.dashboard;

import android.view.MenuItem;
import android.widget.PopupMenu;

import in.boosters.rancho.premium.R;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final HomeFragment fragment;

    public MenuItemClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Item ids map to indices: stars gives 1, remarks 2 and doubts 0. Returning true marks the
        // pick as handled, and any other id returns false so the menu can pass it on.
        switch (item.getItemId()) {
            case R.id.stars:
                HomeFragment.openQuickLinks(fragment, 1);
                return true;
            case R.id.remarks:
                HomeFragment.openQuickLinks(this.fragment, 2);
                return true;
            case R.id.doubts:
                HomeFragment.openQuickLinks(this.fragment, 0);
                return true;
            default:
                return false;
        }
    }
}
