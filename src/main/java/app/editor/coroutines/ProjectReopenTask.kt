/*
 * Reopens a saved project: shows a wait screen, runs the file copy coroutine for projectId on the
 * IO dispatcher, then sets the project as current, flags startup and navigates up.
 */
package app.editor.coroutines

import com.pellania.portraitmode.MainActivity
import app.data.ProjectEntry
import androidx.navigation.fragment.NavHostFragment
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the background work for the selected project, then hands the project to the editor.
 */
suspend fun reopenProject(fragment: MyProjectsFragment, project: ProjectEntry, projectId: Int) {
    MainActivity.showPleaseWaitScreen(fragment.mainActivity)
    withContext(Dispatchers.IO) {
        ProjectFileCopyCoroutine(fragment, projectId, null).invokeSuspend(Unit)
    }
    // Resumes on the caller's context after withContext, so the activity and navigation calls run
    // there.
    val activity = fragment.mainActivity
    activity.editorViewModel.currentProject = project
    activity.pendingStartup = true
    activity.hidePleaseWaitScreen()
    NavHostFragment.findNavController(fragment).navigateUp()
}
