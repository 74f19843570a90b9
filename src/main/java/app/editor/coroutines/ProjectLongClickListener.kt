/*
 * Bridges View long clicks to the adapter's showMenu callback, resolving the row position first.
 */
package app.editor.coroutines

import android.view.View

/**
 * A long press on a project card opens that project's popup menu, as its menu button does.
 */
class ProjectLongClickListener(val adapter: MyProjectsAdapter) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // When the view has no position, false leaves the press unconsumed.
        val position = adapter.getPositionOf(view) ?: return false
        // With no showMenu set, the press is still consumed but nothing opens.
        adapter.showMenu?.invoke(view, position)
        return true
    }
}
