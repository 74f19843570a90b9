package app.editor.coroutines

import app.imaging.EditorViewModel
import app.util.fadeIn
import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadProject(fragment: MainFragment) {
	fragment.mainActivity.showPleaseWaitScreen()
	// restoreSession reads files, so it runs on the IO dispatcher before any of the model is read
	// here.
	withContext(Dispatchers.IO) {
		restoreSession(fragment)
	}

	val model = fragment.mainActivity.editorViewModel

	if (model.paintLayers != null) {
		val rectF = model.sourceRect
		//set rectF to the bounds of the image
		val cachedImage = EditorViewModel.cachedImage!!
		rectF.set(
			0f,
			0f,
			cachedImage.width().toFloat(),
			cachedImage.height().toFloat()
		)
		//scale of the destination rect relative to the image bounds
		model.scale =
			model.targetRect
				.width() / model.sourceRect
				.width()
		fragment.vm.setSelection(1)
	} else {
		fragment.binding!!.butPickAPhoto.fadeIn()
	}
	fragment.mainActivity.hidePleaseWaitScreen()
}
