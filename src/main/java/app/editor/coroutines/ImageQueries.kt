/*
 * Pairs a MediaStore column list with the function that turns one cursor row read through it into
 * a PhotoItem.
 */
package app.editor.coroutines

import android.content.Context
import android.database.Cursor
import app.imaging.PhotoItem
import com.pellania.portraitmode.MainActivity

/**
 * The MediaStore columns read for a saved image: id, display name, folder and file path.
 */
object ImageQueries {
    /**
     * photoItem reads columns by index, so reordering this array swaps the PhotoItem fields it
     * builds.
     */
    @JvmField
    val projection = arrayOf("_id", MainActivity.displayNameColumn, "bucket_display_name", "_data")

    /** One row of [projection]: id, display name, folder, file path. */
    @JvmStatic
    fun photoItem(context: Context, cursor: Cursor) =
        PhotoItem(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getLong(0))
}
