package app.editor.coroutines

import app.projects.PageState
import com.bumptech.glide.d_2
import com.pellania.portraitmode.MainActivity
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the background work for the selected project, then hands the project to the editor.
 */
suspend fun reopenProject(fragment: MyProjectsFragment, projectInfo: PageState, selectedIndex: Int) {
    MainActivity.showPleaseWaitScreen(fragment.mainActivity)
    // The project work runs on the IO dispatcher; the editor state below is set only after it
    // returns to the calling context.
    withContext(Dispatchers.IO) {
        fragment.ReopenOnProjectCoroutine(selectedIndex)
    }
    val activity = fragment.mainActivity
    activity.editorViewModel.overlay = projectInfo
    activity.pendingStartup = true
    activity.hidePleaseWaitScreen()
    d_2.g(activity).o()
}
