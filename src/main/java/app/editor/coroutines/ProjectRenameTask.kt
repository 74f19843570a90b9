/*
 * Runs ProjectRenameCoroutine's body on the IO dispatcher, then, back on the caller's context,
 * hides the wait screen and redraws one row.
 */
package app.editor.coroutines

import app.data.ProjectEntry
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renames a project in the background, then refreshes its list item.
 */
suspend fun renameProject(fragment: MyProjectsFragment, project: ProjectEntry, newName: String) {
    withContext(Dispatchers.IO) {
        ProjectRenameCoroutine(fragment, project, newName, null).invokeSuspend(Unit)
    }
    // Runs only after the IO block completes, on whatever dispatcher called renameProject.
    fragment.mainActivity.hidePleaseWaitScreen()
    // Only the item at vm.selectedIndex is refreshed, so that index must still point at the
    // project just updated.
    fragment.adapter.notifyItemChanged(fragment.vm.selectedIndex)
}
