/*
 * Copies the fill mask into the stroke mask on Dispatchers.Default when paint layers exist, then
 * redraws with false as the refine flag. It then empties the history stacks, hides the please-wait
 * screen and sets refineTool, editMode and the selection.
 */
package app.editor.coroutines

import app.portrait.CopyFillToStrokeMaskJob
import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetEditor(fragment: MainFragment) {
	val layers = fragment.mainActivity.getEditorViewModel().paintLayers
	if (layers != null) {
		withContext(Dispatchers.Default) {
			CopyFillToStrokeMaskJob(layers, null).invokeSuspend(Unit)
		}
	}
	fragment.mainActivity.getEditorViewModel().paintLayers?.redraw(false)

	fragment.mainActivity.clearHistoryStacks()
	fragment.mainActivity.hidePleaseWaitScreen()
	fragment.refineTool = 1
	fragment.editMode = 2

	fragment.vm.setSelection(1)
}
