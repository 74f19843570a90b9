package app.editor.coroutines

import app.data.PageState
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the background update for a project, then refreshes its list item.
 */
suspend fun refreshProject(fragment: MyProjectsFragment, projectInfo: PageState, relativePath: String) {
    withContext(Dispatchers.IO) {
        ProjectRenameCoroutine(fragment, projectInfo, relativePath, null).invokeSuspend(Unit)
    }
    fragment.mainActivity.hidePleaseWaitScreen()
    // Only the item at vm.selectedIndex is refreshed, so that index must still point at the
    // project just updated.
    fragment.adapter.notifyItemChanged(fragment.vm.selectedIndex)
}
