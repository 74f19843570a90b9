/*
 * Forwards both typed and submitted search text to the fragment's onSearchQueryChanged, unless the
 * activity's skipNextQuery flag is set. The flag is reset after every callback, so setting it
 * suppresses exactly one event.
 */
package app.imaging;

import android.widget.SearchView;

import com.pellania.portraitmode.MainActivity;

import app.editor.coroutines.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;
    public final BaseFragment listener;

    public SearchQueryListener(MainActivity activity, BaseFragment listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        MainActivity mainActivity = this.activity;
        if (!mainActivity.skipNextQuery) {
            BaseFragment fragment = this.listener;
            // With no fragment attached, the text is dropped, but the flag below is still reset.
            if (fragment != null) {
                fragment.onSearchQueryChanged(newText);
            }
        }
        mainActivity.skipNextQuery = false;
        // Returning false leaves SearchView's default behavior in place, such as showing
        // suggestions.
        return false;
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        MainActivity mainActivity = this.activity;
        if (!mainActivity.skipNextQuery) {
            BaseFragment fragment = this.listener;
            if (fragment != null) {
                fragment.onSearchQueryChanged(query);
            }
        }
        mainActivity.skipNextQuery = false;
        // False means the listener has not handled the submit, so SearchView performs its default
        // submit action.
        return false;
    }
}
