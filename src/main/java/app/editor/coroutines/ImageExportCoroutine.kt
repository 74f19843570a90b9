package app.editor.coroutines

import app.imaging.ImageExportTask
import app.imaging.PhotoItem
import com.pellania.portraitmode.ui.fragments.MyImagesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ImageExportTask is always constructed on the main dispatcher, whatever dispatcher the caller
 * uses.
 */
suspend fun MyImagesFragment.imageExportCoroutine(path: String, image: PhotoItem) {
    val activity = mainActivity
    withContext(Dispatchers.Main) {
        ImageExportTask(activity, image, path)()
    }
}
