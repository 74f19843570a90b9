/*
 * Renames on the IO dispatcher, then reacts on the caller's dispatcher according to renamed.
 */
package app.imaging

import com.pellania.portraitmode.MainActivity
import com.pellania.portraitmode.ui.fragments.MyImagesFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renames a saved image to newName (RenameImageJob on the IO dispatcher). On success the My images
 * list is reloaded, otherwise the error toast shows.
 */
class RenameImageTask(val activity: MainActivity, val item: PhotoItem, val newName: String) {
    suspend operator fun invoke() {
        // Starts at 0; withContext returns only after RenameImageJob ends, so the check below sees
        // the final value.
        val renamed = Ref.IntRef()
        withContext(Dispatchers.IO) {
            RenameImageJob(item, newName, renamed, activity, null).invokeSuspend(Unit)
        }
        // Zero or less means failure; a success reloads only when the active fragment is a
        // MyImagesFragment with a vm.
        if (renamed.element > 0) {
            (activity.findActiveEditorFragment(false) as? MyImagesFragment)?.vm?.reload()
        } else {
            activity.showSaveErrorToast()
        }
    }
}
