package app.editor.coroutines

import com.pellania.portraitmode.MainActivity

/**
 * The MediaStore columns read for a saved image: id, display name, folder and file path.
 */
object ImageQueries {
    @JvmField
    val projection = arrayOf("_id", MainActivity.displayNameColumn, "bucket_display_name", "_data")
}
