package app.editor.coroutines

import com.pellania.portraitmode.MainActivity
import app.actions.FloatValueAction
import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies endScale to the active tool, records the change from startScale in the
 * history when startScale is non-zero, and redraws the result.
 */
suspend fun animateZoom(
    fragment: MainFragment,
    startScale: Float,
    endScale: Float,
    onComplete: () -> Unit
) {
    MainActivity.showPleaseWaitScreen(fragment.mainActivity)
    // The tool is created on the Default dispatcher only when missing; the non-null assertion
    // below depends on this.
    if (fragment.mainActivity.editorViewModel.blurEffect == null) {
        withContext(Dispatchers.Default) {
            MainFragmentSettingsCoroutine(fragment, null).invokeSuspend(Unit)
        }
    }
    // A startScale of 0 applies endScale without a history entry, so that change cannot be undone.
    if (startScale != 0f) {
        fragment.mainActivity.pushHistory(
            FloatValueAction(
                fragment.mainActivity,
                endScale,
                startScale
            )
        )
    }
    fragment.mainActivity.blurWidth = endScale
    fragment.mainActivity.editorViewModel.blurEffect!!.updateRadius(endScale)
    fragment.mainActivity.getEditorViewModel().paintLayers
        ?.redraw(fragment.isRefineState())
    fragment.mainActivity.hidePleaseWaitScreen()
    // Runs only after the wait screen is hidden; an exception earlier skips both.
    onComplete()
}
