package app.editor.coroutines

import app.projects.PageState
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds projectList on the IO dispatcher. The selection reset and vm.loadProjects run only after
 * that block completes.
 */
suspend fun MyProjectsFragment.loadProjectsCoroutine() {
    val projectList: MutableList<PageState> = ArrayList()
    withContext(Dispatchers.IO) {
        LoadProjectsBlock(this@loadProjectsCoroutine, projectList)
    }
    // The list is being reloaded, so no earlier selection is carried over.
    adapter.selectedCount = 0
    vm.loadProjects()
}
