/*
 * Clears the search text when the menu item collapses, without submitting it. Expand and collapse
 * are both allowed to proceed.
 */
package app.imaging;

import android.view.MenuItem;
import android.widget.SearchView;
import kotlin.jvm.internal.Intrinsics;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
    public final SearchView searchView;

    public SearchCollapseListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Passing false for submit changes the text without firing a query submission.
        this.searchView.setQuery("", false);
        // Returning true lets the collapse go ahead.
        return true;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        return true;
    }
}
