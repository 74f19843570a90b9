package app.editor.coroutines

import android.graphics.Bitmap
import app.imaging.EditorViewModel
import app.imaging.MaskBuilder
import app.imaging.TaskCallback
import app.portrait.CopyStrokeToFillMaskJob
import app.portrait.CopyStrokeToBlurMaskJob
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun segmentPhoto(fragment: MainFragment) {
	val layers = fragment.mainActivity.getEditorViewModel().paintLayers
	if (layers != null) {
		// The blur mask is copied before the fill mask, each off the main thread.
		withContext(Dispatchers.Default) {
			CopyStrokeToBlurMaskJob(layers, null).invokeSuspend(Unit)
		}
	}
	val fillLayers = fragment.mainActivity.getEditorViewModel().paintLayers
	if (fillLayers != null) {
		withContext(Dispatchers.Default) {
			CopyStrokeToFillMaskJob(fillLayers, null).invokeSuspend(Unit)
		}
	}
	fragment.editMode = 0

	fragment.vm.setSelection(2)

	// When segmentationApplied is set (restored from "magicWandApplied"), segmentation is skipped and only the
	// state changes.
	if (!EditorViewModel.segmentationApplied) {
		fragment.mainActivity.showPleaseWaitScreen()

		val model = fragment.mainActivity.editorViewModel
		val bitmap = EditorViewModel.cachedImage!!.original as Bitmap
		val taskCallback =
			MainFragmentCallback(fragment, 1)
		val optionsBuilder = SelfieSegmenterOptions.Builder()
		optionsBuilder.setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
		val options = optionsBuilder.build()
		val segmenter =
			Segmentation.getClient(options)
		val image = InputImage.fromBitmap(bitmap, 0)
		// Segmentation runs asynchronously; success passes through MaskBuilder, while failure goes
		// straight to the same MainFragmentCallback.
		val task = segmenter.process(image)

		val maskBuilder =
			MaskBuilder(0, taskCallback)
		task.addOnSuccessListener(
			TaskCallback(maskBuilder)
		).addOnFailureListener(
			TaskCallback(taskCallback)
		)
		// Each run makes its own segmenter, released once its task is done.
		task.addOnCompleteListener { segmenter.close() }
	}
}
