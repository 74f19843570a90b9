/*
 * Single-method callback through which an image row's menu request reaches an implementer.
 */
package app.editor.coroutines

import android.view.View

/**
 * Opens the popup menu of the image at position, anchored to view.
 */
interface MyImagesActionListener {
    fun showPopupMenu(position: Int, view: View)
}
