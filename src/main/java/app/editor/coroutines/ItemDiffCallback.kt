/*
 * Tells DiffUtil which rows are the same item and which need rebinding. The kind fixed at
 * construction decides whether both items are cast to PhotoItem or to ProjectEntry, so items of
 * the other type throw ClassCastException.
 */
package app.editor.coroutines

import androidx.recyclerview.widget.DiffUtil
import app.data.ProjectEntry
import app.imaging.PhotoItem

/**
 * List diffing for the two grids: kind 0 compares PhotoItems (My images), any other kind
 * PageStates (My projects).
 */
class ItemDiffCallback<T : Any>(val kind: Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        if (kind == 0) {
            val old = oldItem as PhotoItem
            val new = newItem as PhotoItem
            // An image is the same item only when both its media id and its path match; projects
            // match on id alone.
            return old.mediaId == new.mediaId && old.path == new.path
        }
        return (oldItem as ProjectEntry).id == (newItem as ProjectEntry).id
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        if (kind == 0) {
            val old = oldItem as PhotoItem
            val new = newItem as PhotoItem
            // A change in label or checked state alone rebinds an image row; projects also compare
            // title and size.
            return old.label == new.label && old.checked == new.checked
        }
        val old = oldItem as ProjectEntry
        val new = newItem as ProjectEntry
        return old.title == new.title && old.size == new.size && old.checked == new.checked
    }
}
