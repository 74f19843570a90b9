package app.editor.coroutines

import android.graphics.Bitmap
import android.os.SystemClock
import app.events.LogEventBuilder
import app.imaging.EditorViewModel
import app.imaging.MaskBuilder
import app.imaging.TaskCallback
import app.logging.EventBuilder
import app.mlcommon.BackgroundExecutor
import app.mlcommon.MlContext
import app.mlcommon.TaskQueue
import app.util.ModuleManager
import app.portrait.RedrawCompositeLayerJob
import app.portrait.RedrawGlowLayerJob
import app.segmentation.SegmenterOptions
import app.segmentation.SegmenterOptionsBuilder
import app.tasks.LogTask
import app.transport.LogEvent
import app.util.ImageFormatKind
import app.util.ImageSourceKind
import app.util.InputImageInfo
import app.util.LoggerRegistry
import app.util.LoggingEvent
import app.util.LoggingOptions
import app.vision.BitmapImage
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl
import com.pellania.portraitmode.ui.fragments.MainFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun segmentPhoto(fragment: MainFragment) {
	val layers = fragment.mainActivity.editorViewModel.paintLayers
	if (layers != null) {
		// The glow layer is redrawn before the composite layer, each off the main thread.
		withContext(Dispatchers.Default) {
			RedrawGlowLayerJob(layers)
		}
	}
	val compositeLayers = fragment.mainActivity.editorViewModel.paintLayers
	if (compositeLayers != null) {
		withContext(Dispatchers.Default) {
			RedrawCompositeLayerJob(compositeLayers)
		}
	}
	fragment.editMode = 0

	fragment.vm.setState(2)

	// When saving is set (restored from "magicWandApplied"), segmentation is skipped and only the
	// state changes.
	if (!EditorViewModel.saving) {
		fragment.mainActivity.showPleaseWaitScreen()

		val model = fragment.mainActivity.editorViewModel
		val bitmap = EditorViewModel.cachedImage!!.bitmap as Bitmap
		val taskCallback =
			SettingsToggleHandler(fragment, 1)
		val optionsBuilder = SegmenterOptionsBuilder()
		optionsBuilder.detectorMode = 2
		val options = SegmenterOptions(optionsBuilder)
		val segmenter =
			SegmenterImpl(MlContext.get(), options)
		val elapsedRealtime = SystemClock.elapsedRealtime()
		val image = BitmapImage(bitmap)
		val allocationByteCount = bitmap.allocationByteCount
		val height = bitmap.height
		val width = bitmap.width
		val loggerConfig = synchronized(LoggerRegistry::class.java) {
			// flags is always 3, so both required properties count as present and nothing is
			// thrown.
			val flags = (1 or 2).toByte()
			if (flags.toInt() != 3) {
				val missing = StringBuilder()
				if ((flags.toInt() and 1) == 0) {
					missing.append(" enableFirelog")
				}
				if ((flags.toInt() and 2) == 0) {
					missing.append(" firelogEventType")
				}
				throw IllegalStateException("Missing required properties:" + missing.toString())
			}
			LoggerRegistry.getLogger(LoggingOptions("vision-common", true, 1))
		}
		// This elapsed time covers only building BitmapImage and fetching the logger.
		val currentTimeMillis = SystemClock.elapsedRealtime() - elapsedRealtime
		val event = LoggingEvent.INPUT_IMAGE_CONSTRUCTION
		val currentTimeMillis2 = SystemClock.elapsedRealtime()
		val cache = loggerConfig.cache
		// the input image event is logged at most once every 30 seconds
		if (cache[event] == null || currentTimeMillis2 - (cache[event] as Long) > TimeUnit.SECONDS.toMillis(
				30
			)
		) {
			// The log time is stored before queuing, so a later call within 30 seconds is not
			// logged again.
			cache[event] = currentTimeMillis2
			val builder = EventBuilder(9)
			builder.formatKind = ImageFormatKind.BITMAP
			builder.sourceKind = ImageSourceKind.BITMAP
			// Masking with 0x7FFFFFFF clears the sign bit, so the logged size fields are never
			// negative.
			builder.byteCount = allocationByteCount and 0x7FFFFFFF
			builder.height = height and 0x7FFFFFFF
			builder.width = 0x7FFFFFFF and width
			builder.elapsedMs = currentTimeMillis and Long.MAX_VALUE
			builder.rotation = 0
			val info = InputImageInfo(builder)
			val eventBuilder = LogEventBuilder()
			eventBuilder.imageInfo = info
			val logEvent = LogEvent(eventBuilder)
			val initTask = loggerConfig.initTask
			// The init task's version is used when it succeeded; otherwise the module manager
			// supplies one.
			val version = if (initTask.isSuccessful) initTask.result as String else ModuleManager.instance.versionOf(loggerConfig.moduleName)
			val lock = TaskQueue.lock
			BackgroundExecutor.INSTANCE.execute(
				LogTask(
					loggerConfig,
					logEvent,
					event,
					version,
					10,
					0
				)
			)
		}
		// Segmentation runs asynchronously; success passes through MaskBuilder, while failure goes
		// straight to the same SettingsToggleHandler.
		val task = segmenter.i(image)

		val maskBuilder =
			MaskBuilder(0, taskCallback)
		task.addOnSuccessListener(
			TaskCallback(maskBuilder)
		).addOnFailureListener(
			TaskCallback(taskCallback)
		)
	}
}
