/*
 * Clears the stroke mask and then the blur mask of the editor's paint layers behind the
 * please-wait screen, running each job on Dispatchers.Default. It then hides the screen and
 * updates refineTool and the selection.
 */
package app.editor.coroutines

import app.portrait.ClearBlurMaskJob
import app.portrait.ClearStrokeMaskJob
import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun finishEditing(fragment: MainFragment) {
	fragment.mainActivity.showPleaseWaitScreen()

	// If paintLayers is null, the !! throws before either job starts, and the please-wait screen
	// stays shown.
	val strokeLayers = fragment.mainActivity.getEditorViewModel().paintLayers!!
	withContext(Dispatchers.Default) {
		ClearStrokeMaskJob(strokeLayers, null).invokeSuspend(Unit)
	}
	// The blur mask is cleared only after the stroke mask job has finished.
	val blurLayers = fragment.mainActivity.getEditorViewModel().paintLayers!!
	withContext(Dispatchers.Default) {
		ClearBlurMaskJob(blurLayers, null).invokeSuspend(Unit)
	}

	fragment.mainActivity.hidePleaseWaitScreen()
	fragment.refineTool = 0

	fragment.vm.setSelection(3)
}
