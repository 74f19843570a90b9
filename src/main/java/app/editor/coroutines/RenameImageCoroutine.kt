/*
 * Builds and invokes a RenameImageTask for the image on the main dispatcher.
 */
package app.editor.coroutines

import app.imaging.RenameImageTask
import app.imaging.PhotoItem
import com.pellania.portraitmode.ui.fragments.MyImagesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * RenameImageTask is always constructed on the main dispatcher, whatever dispatcher the caller
 * uses.
 */
suspend fun MyImagesFragment.renameImageCoroutine(newName: String, image: PhotoItem) {
    // Read before withContext, so the task gets the activity the fragment had when the call began.
    val activity = mainActivity
    withContext(Dispatchers.Main) {
        RenameImageTask(activity, image, newName)()
    }
}
