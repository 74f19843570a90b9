/*
 * Common base for the app's fragments: typed access to the host activity, empty hooks that
 * subclasses override for permission results, search text and drawer picks, and up navigation.
 */
package app.editor.coroutines

import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.pellania.portraitmode.MainActivity

open class BaseFragment : Fragment() {
    /**
     * Casts on every read, so it throws if read while detached or under a different activity.
     */
    val mainActivity: MainActivity
        get() = activity as MainActivity

    open fun onPermissionGranted(requestCode: Int) {}

    open fun onPermissionDenied(requestCode: Int) {}
    open fun onSearchQueryChanged(newText: String) {}

    open fun onDrawerItemSelected(item: MenuItem) {}

    open fun navigateBack() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /** Back press (MainActivity.onBackPressed): goes up, or first leaves a selection mode. */
    open fun handleBackPressed() {
        navigateBack()
    }
}
