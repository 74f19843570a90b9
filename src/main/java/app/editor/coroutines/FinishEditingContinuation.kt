package app.editor.coroutines

import app.portrait.ClearGlowLayerJob
import app.portrait.ClearMainLayerJob
import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun finishEditing(fragment: MainFragment) {
	fragment.mainActivity.showPleaseWaitScreen()

	// paintLayers must be set here; otherwise !! throws before the please-wait screen is hidden.
	val mainLayers = fragment.mainActivity.getEditorViewModel().paintLayers!!
	withContext(Dispatchers.Default) {
		ClearMainLayerJob(mainLayers, null).invokeSuspend(Unit)
	}
	// The glow layer is cleared only after the main layer job has finished.
	val glowLayers = fragment.mainActivity.getEditorViewModel().paintLayers!!
	withContext(Dispatchers.Default) {
		ClearGlowLayerJob(glowLayers, null).invokeSuspend(Unit)
	}

	fragment.mainActivity.hidePleaseWaitScreen()
	fragment.rotationMode = 0

	fragment.vm.setSelection(3)
}
