/*
 * Starts an import of the picked items: status observers are notified first, then
 * ImportUrisCoroutine's body runs on the IO dispatcher while the caller suspends.
 */
package app.editor.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets the view model's status to 1, then processes the items on the IO dispatcher.
 */
suspend fun importPickedUris(viewModel: ImagePickerViewModel, items: List<*>) {
    // The status is set on the caller's context before the IO work starts, so observers see it
    // first.
    viewModel.status.setValue(1)
    withContext(Dispatchers.IO) {
        ImportUrisCoroutine(viewModel, items, null).invokeSuspend(Unit)
    }
}
