/*
 * Click handler for a search menu item. It expands the item's action view, tells the SearchView it
 * was expanded and gives it focus, then returns true so the click counts as handled.
 */
package app.imaging;

import android.view.MenuItem;
import android.widget.SearchView;

import com.pellania.portraitmode.MainActivity;

public final class SearchMenuListener implements MenuItem.OnMenuItemClickListener {
    public final SearchView searchView;

    public SearchMenuListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        menuItem.expandActionView();
        SearchView searchView = this.searchView;
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        return true;
    }
}
