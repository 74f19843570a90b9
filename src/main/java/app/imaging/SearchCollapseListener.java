package app.imaging;

import android.view.MenuItem;
import android.widget.SearchView;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
    public final SearchView searchView;

    public SearchCollapseListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        F2.a_2.h(menuItem, "menuItem");
        // Clears the text without submitting it.
        this.searchView.setQuery("", false);
        // Returning true lets the collapse proceed. The expand callback below does the same.
        return true;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        F2.a_2.h(menuItem, "menuItem");
        return true;
    }
}
