/*
 * Produces the final edited bitmap and writes it to shared storage, handing the saved location
 * back through outputUri. The bitmap comes either from recompositing the paint layers onto a
 * freshly decoded full-size original or from the fragment's own renderer. On API levels above 28
 * the image is inserted into MediaStore under Pictures/<app name>/ with a de-duplicated display
 * name and compressed straight into the returned stream; on older levels it goes to a folder on
 * external storage with a sanitized, numbered file name. The bitmap built here is recycled at the
 * end unless it is the renderer's shared output.
 */
package app.editor.coroutines

import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.imaging.EditorViewModel
import app.imaging.ImageFiles
import com.pellania.portraitmode.R
import com.pellania.portraitmode.ui.fragments.MainFragment
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Renders the editor output at the requested size and saves it to MediaStore (Android 10+)
 * or external storage (older versions).
 */
suspend fun saveImageTask(fragment: MainFragment,
    targetW: Int,
    targetH: Int,
    outputUri: Ref.ObjectRef<Uri?>,
    ext: String,
    fileName: String
) {
    val activity = fragment.mainActivity
    // Pushes the current blur width back through the setter and setBlur before any rendering
    // starts.
    val snapshot = activity.blurWidth
    activity.blurWidth = snapshot
    activity.setBlur(snapshot)

    // Quality for JPEG and lossy WebP; PNG is always written at 100.
    val savedQuality = 90
    // Both force-unwraps throw if no layers or cached image exist, so this must only run after an
    // image is loaded.
    val renderer = activity.getEditorViewModel().paintLayers!!
    val cached = EditorViewModel.cachedImage!!
    val ow = renderer.outputBitmap.width
    val oh = renderer.outputBitmap.height

    // Example: cached original 4000x3000, output bitmap 1000x750, target 4000x3000; the target
    // matches the original and both sides differ from the output, so the original is decoded and
    // recomposited at full size. Any other target is rendered by the fragment at that size.
    val output: Bitmap = if (targetW == cached.fullWidth && targetH == cached.fullHeight) {
        if (targetW != ow && targetH != oh) {
            try {
                val original = ImageFiles.decodeOrientedBitmap(cached.path as String, 1)
                if (original != null) {
                    val bmp = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
                    activity.getEditorViewModel().paintLayers!!.compositeInto(original, bmp)
                    // The decoded original is only composite input, so its memory is freed at
                    // once.
                    original.recycle()
                    bmp
                } else {
                    fragment.renderBitmap(ow, oh)
                }
            } catch (e: Exception) {
                fragment.renderBitmap(ow, oh)
            }
        } else {
            fragment.renderBitmap(targetW, targetH)
        }
    } else {
        fragment.renderBitmap(targetW, targetH)
    }

    if (Build.VERSION.SDK_INT > 28) {
        val mime = "image/" + ext
        val relPath = Environment.DIRECTORY_PICTURES + "/" + activity.getResources()
            .getString(R.string.app_name) + "/"
        val extension = ".$ext"
        var uniqueId = ""
        var resolver = activity.getContentResolver()
        var check = 0
        var displayName = fileName + uniqueId + extension
        val api = Build.VERSION.SDK_INT
        if (api > 28) {
            var cursor: Cursor
            // Appends " (n)" until no picture with the same name exists in the folder
            do {
                val dir = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val selection = fileName + uniqueId + extension
                displayName = selection
                val selectionArgs = ArrayList<String?>()
                selectionArgs.add(relPath)
                selectionArgs.add(selection)
                // Queries only the _id column; a null cursor ends the search and keeps the last
                // tried name.
                cursor = resolver.query(
                    dir,
                    arrayOf<String?>("_id"),
                    "((relative_path = ?) AND (_display_name = ?))",
                    selectionArgs.toTypedArray<String?>(),
                    null
                ) ?: break
                // Example: if "photo.jpg" exists the next try is "photo (1).jpg", then "photo
                // (2).jpg".
                val exists = cursor.moveToFirst()
                cursor.close()
                if (!exists) break
                uniqueId = " (" + (++check) + ")"
            } while (Build.VERSION.SDK_INT > 28)
        }

        displayName = fileName + uniqueId + extension
        val values = ContentValues()
        values.put("_display_name", displayName)
        values.put("mime_type", mime)
        values.put("owner_package_name", activity.getPackageName())
        values.put(
            "relative_path",
            Environment.DIRECTORY_PICTURES + "/" + activity.getResources()
                .getString(R.string.app_name) + "/"
        )
        // If the insert fails, insertedUri is null, nothing is written and the caller receives
        // null.
        val insertedUri = activity.getContentResolver()
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (insertedUri != null) {
            val stream = activity.getContentResolver().openOutputStream(insertedUri)
            if (stream != null) {
                stream.use { s ->
                    if ("png" == ext) {
                        output.compress(Bitmap.CompressFormat.PNG, 100, s)
                    } else if ("webp" == ext) {
                        // With quality fixed at 90, API 30 and up choose lossy WebP; earlier
                        // levels use the WEBP format with the same quality value.
                        val format = if (api >= 30) {
                            if (savedQuality == 100) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP_LOSSY
                        } else {
                            Bitmap.CompressFormat.WEBP
                        }
                        output.compress(format, savedQuality, s)
                    } else {
                        output.compress(Bitmap.CompressFormat.JPEG, savedQuality, s)
                    }
                }
            }
        }
        outputUri.element = insertedUri
    } else {
        // Folder choice: Pictures/<app name> first, then the same name under the app's external
        // files directory, then a fixed folder name under Pictures.
        val album = activity.getResources().getString(R.string.app_name)
        var outputFile =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album)
        var created = true
        if (!outputFile.exists()) {
            created = outputFile.mkdir()
        }
        if (!created) {
            val externalFilesDir = activity.getExternalFilesDir(null)
            outputFile = File(externalFilesDir, album)
            created = if (!outputFile.exists()) outputFile.mkdir() else true
        }
        if (!created) {
            outputFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "PortraitMode"
            )
            if (!outputFile.exists()) {
                outputFile.mkdir()
            }
        }
        val dirPath = outputFile.getAbsolutePath()
        val extension = ".$ext"
        // Example: "My photo!" becomes "My_photo": spaces turn into underscores, then anything but
        // letters, digits and underscores is dropped.
        var sanitized = fileName.replace(" ", "_")
        sanitized = buildString {
            for (c in sanitized) {
                if (c.isLetterOrDigit() || c == '_') {
                    this.append(c)
                }
            }
        }
        val path = if (dirPath.endsWith("/")) dirPath else "$dirPath/"
        val suffix = if (extension.startsWith(".")) extension else ".$extension"
        // Numbers the name until it does not clash with an existing file
        var i = 0
        // Numbers are appended with no separator, so a taken "My_photo.jpg" gives "My_photo1.jpg";
        // if all 1000 candidates exist the unnumbered name is kept.
        while (i < 1000) {
            val name = StringBuilder()
            if (i > 0) {
                name.append(path).append(sanitized).append(i)
            } else {
                name.append(path).append(sanitized)
            }
            name.append(suffix)
            if (File(name.toString()).exists()) {
                ++i
            } else {
                if (i > 0) {
                    sanitized = sanitized + i
                }
                break
            }
        }
        val targetFile = File(outputFile, sanitized + suffix)
        // The activity's save result is preferred; a null result falls back to a plain file URI
        // for the target.
        outputUri.element = fragment.mainActivity.saveBitmapToFile(targetFile, fileName, output, true)
        if (outputUri.element == null) {
            outputUri.element = Uri.fromFile(targetFile)
        }
    }
    // Only a bitmap made here for saving is recycled; the renderer's own output bitmap stays in
    // use.
    if (output != activity.getEditorViewModel().paintLayers!!.outputBitmap) {
        output.recycle()
    }
}
