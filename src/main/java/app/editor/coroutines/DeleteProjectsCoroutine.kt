/*
 * Deletes the projects checked in the My projects list. The extension function runs
 * DeleteCheckedProjectsBlock on the IO dispatcher. Back in the caller's context, it zeroes the
 * adapter's selection count and asks the view model to reload. For each checked entry in the
 * adapter's current list, the block deletes the row, removes the folder and records the entry.
 */
package app.editor.coroutines

import app.data.ProjectEntry
import app.db.DbProvider
import app.imaging.ImageFiles
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the checked projects on the IO dispatcher. The selection reset and vm.loadProjects run only after
 * that block completes.
 */
suspend fun MyProjectsFragment.deleteCheckedProjects() {
    val deleted: MutableList<ProjectEntry> = ArrayList()
    withContext(Dispatchers.IO) {
        DeleteCheckedProjectsBlock(this@deleteCheckedProjects, deleted)()
    }
    // The list is being reloaded, so no earlier selection is carried over.
    adapter.selectedCount = 0
    vm.loadProjects()
}

/**
 * Deletes every checked project (its row and its folder) and collects them in deleted; the
 * editor's open project is closed when it is one of them.
 */
class DeleteCheckedProjectsBlock(val fragment: MyProjectsFragment, val deleted: MutableList<ProjectEntry>) : () -> Unit {
    override fun invoke() {
        val activity = fragment.mainActivity
        val dao = DbProvider.getDatabase(activity).projectDao()
        for (project in fragment.adapter.getCurrentList()) {
            if (project.checked) {
                dao.delete(project)
                // A project with a null folder name skips this step, and its row is deleted either
                // way.
                project.projFolderName?.let { File(ImageFiles.getProjectsDir(activity), it).deleteRecursively() }
                deleted.add(project)
                // Projects are compared by id, so a different object for the same project still
                // clears currentProject.
                if (activity.getEditorViewModel().currentProject?.id == project.id) {
                    activity.getEditorViewModel().currentProject = null
                }
            }
        }
    }
}
