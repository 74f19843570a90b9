/*
 * Restores the saved editor project from the app's currProj folder in two stages. First it parses
 * session.txt as JSON into a Bundle and copies the blur radius, target rect, change flags and
 * project info into the activity and EditorViewModel. Then it decodes the first photo file as the
 * cached image and reads dyn_mask.mp4 as raw mask pixels of the same size. It builds fresh
 * PaintLayers holding that mask and redraws them. Each missing item in the second stage returns
 * early and keeps whatever was already set.
 */
package app.editor.coroutines

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import app.imaging.EditorViewModel
import app.portrait.PaintLayers
import app.data.ProjectEntry
import com.pellania.portraitmode.MainActivity
import com.pellania.portraitmode.ui.fragments.MainFragment
import com.pellania.portraitmode.vac.RenderView
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import org.json.JSONObject

suspend fun restoreSession(fragment: MainFragment) {
	val context: Context = fragment.mainActivity
	// Any failure, such as a missing session.txt or bad JSON, is printed and yields a null bundle,
	// so only the image and mask get restored.
	val bundle: Bundle? = try {
		val file = File(
			context.filesDir,
			"currProj"
		)
		if (!file.exists()) {
			file.mkdir()
		}
		val sessionJson = File(file, "session.txt").readText()

		val json = JSONObject(sessionJson)
		MainActivity.jsonToBundle(json)
	} catch (e: Exception) {
		e.printStackTrace()
		null
	}
	if (bundle != null) {
		val activity = fragment.mainActivity
		activity.blurRadius =
			bundle.getInt("blurRadius", activity.blurRadius)
		val dstRect = activity.getEditorViewModel().targetRect
		bundle
			.getString(
				"dstRectF",
				null
			)?.let {
				// dstRectF holds left;top;right;bottom, so "0;0;1080;1440" gives a target rect
				// 1080 wide and 1440 tall.
				val parts =
					it.split(";".toRegex()).toList().toTypedArray()
				dstRect.left = parts[0].toFloat()
				dstRect.top = parts[1].toFloat()
				dstRect.right = parts[2].toFloat()
				dstRect.bottom = parts[3].toFloat()
			}
		// Each getBoolean keeps the current value when its key is absent, and maskChanged always ends
		// up equal to unsavedChanges.
		EditorViewModel.unsavedChanges = bundle.getBoolean(
			"saveChanges",
			EditorViewModel.unsavedChanges
		)
		EditorViewModel.maskChanged = EditorViewModel.unsavedChanges
		EditorViewModel.segmentationApplied = bundle.getBoolean(
			"magicWandApplied",
			EditorViewModel.segmentationApplied
		)
		bundle
			.getString(
				"projectInfo",
				null
			)?.let { projectInfo ->
				activity.getEditorViewModel().currentProject = ProjectEntry()
				val pageState = activity.getEditorViewModel().currentProject!!
				// Fields are joined by "@%#": two ints, then three labels where the literal text
				// "null" means no label.
				// The order is MainActivity.saveState's: id, bgColor, thumbName, projFolderName, title.
				val split =
					projectInfo.split("@%#".toRegex()).toTypedArray()
				// Example: "7@%#-1@%#thumb.png@%#null@%#Beach" gives id 7, bgColor -1, thumbName
				// thumb.png, no projFolderName and title Beach.
				pageState.id = split[0].toInt()
				pageState.bgColor = split[1].toInt()
				var lastLabel: String? = null
				pageState.thumbName =
					(if (split[2] == "null") null else split[2])
				pageState.projFolderName =
					(if (split[3] == "null") null else split[3])
				if (split[4] != "null") {
					lastLabel = split[4]
				}
				pageState.title = lastLabel
			}
	}
	val projectRoot = fragment.mainActivity.filesDir
	val projectDir = File(projectRoot, "currProj")
	if (!projectDir.exists()) {
		projectDir.mkdir()
	}
	val listFiles: Array<File> = projectDir.listFiles() ?: return
	var photoPath: String? = null
	// Only the first name starting with "photo" is used. listFiles gives no fixed order, so when
	// several files match, which one is taken is not defined.
	for (candidate: File in listFiles) {
		val name = candidate.name
		if (name.startsWith("photo")) {
			photoPath = candidate.absolutePath
			break
		}
	}
	val path = photoPath ?: return
	val editorViewModel = fragment.mainActivity.editorViewModel
	EditorViewModel.cachedImage = EditorViewModel.decodeScaled(path)
	val image = EditorViewModel.cachedImage ?: return
	val width = image.width()
	val height = image.height()
	val filesDir = fragment.mainActivity.filesDir
	val maskDir = File(filesDir, "currProj")
	if (!maskDir.exists()) {
		maskDir.mkdir()
	}
	val maskFile = File(maskDir, "dyn_mask.mp4")
	val config = Bitmap.Config.ALPHA_8
	// ALPHA_8 stores one byte per pixel, so a 1000x800 image needs 800000 bytes. A file that is
	// too short or missing throws, the exception is caught as null, and the function ends.
	val bytes = ByteArray(maskFile.length().toInt())
	val maskBitmap = try {
		val fileInputStream = FileInputStream(maskFile)
		val bufferedInputStream = BufferedInputStream(fileInputStream)
		bufferedInputStream.read(bytes, 0, bytes.size)
		bufferedInputStream.close()
		val wrap = ByteBuffer.wrap(bytes)
		val createBitmap = Bitmap.createBitmap(width, height, config)
		createBitmap.copyPixelsFromBuffer(wrap)
		createBitmap
	} catch (e: Exception) {
		null
	} ?: return
	val model = fragment.mainActivity.editorViewModel
	model.sourceRect.set(0f, 0f, width.toFloat(), height.toFloat())
	val paintLayers = PaintLayers(image, null)
	model.paintLayers = paintLayers
	// The stroke canvas is cleared to transparent before the saved mask is drawn at the origin. If
	// strokeMaskCanvas is null, both steps are skipped.
	paintLayers.strokeMaskCanvas?.drawColor(0x00000000, PorterDuff.Mode.CLEAR)
	paintLayers.strokeMaskCanvas?.drawBitmap(maskBitmap, 0f, 0f, null)
	val activity = fragment.mainActivity
	val radius = activity.blurRadius
	fragment.mainActivity.blurRadius = radius
	activity.setBlurRadius(radius)
	synchronized(RenderView.lock) {
		val layers = fragment.mainActivity.getEditorViewModel().paintLayers!!
		layers.redraw(false)
	}
}
