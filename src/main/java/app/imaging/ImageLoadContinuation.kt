/*
 * Suspends the caller while the bitmap loads on the IO dispatcher, then reports once loading has
 * finished.
 */
package app.imaging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens an image in the editor: LoadBitmapJob decodes it into EditorViewModel.cachedImage off the
 * main thread, then onLoaded learns on the caller's thread whether that worked.
 */
class ImageLoadContinuation(
    private val onLoaded: (Boolean) -> Any?,
    private val viewModel: EditorViewModel,
    private val path: String
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            LoadBitmapJob(viewModel, path, null).invokeSuspend(Unit)
        }
        // Success is read from the shared cachedImage field after the load, not from the job's
        // return value.
        onLoaded(EditorViewModel.cachedImage != null)
    }
}
