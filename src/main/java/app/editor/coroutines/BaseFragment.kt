package app.editor.coroutines

import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.bumptech.glide.d_2
import com.pellania.portraitmode.MainActivity

open class BaseFragment : Fragment() {
    /**
     * Fails if the fragment is detached or hosted by an activity other than MainActivity.
     */
    val mainActivity: MainActivity
        get() = activity as MainActivity

    /**
     * No-op hooks; subclasses override only the ones they use.
     */
    open fun onPageSelected(position: Int) {}

    open fun onPageChanged(position: Int) {}
    open fun onSearchQueryChanged(newText: String) {}

    open fun handleMenuItem(item: MenuItem) {}

    open fun clearGlideCache() {
        d_2.g(mainActivity).o()
    }
}
