/*
 * Suspending radius change for the blur tool, with steps in a fixed order. It shows the wait
 * screen and creates the tool on the Default dispatcher if it is absent. It then records history
 * and stores the radius on the activity and the tool. Last, it redraws, hides the screen and calls
 * onComplete.
 */
package app.editor.coroutines

import com.pellania.portraitmode.MainActivity
import app.actions.FloatValueAction
import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies newRadius to the active tool, records the change from oldRadius in the
 * history when oldRadius is non-zero, and redraws the result.
 */
suspend fun applyBlurRadius(
    fragment: MainFragment,
    oldRadius: Float,
    newRadius: Float,
    onComplete: () -> Unit
) {
    MainActivity.showPleaseWaitScreen(fragment.mainActivity)
    // The tool is created on the Default dispatcher only when missing; the non-null assertion
    // below depends on this.
    if (fragment.mainActivity.editorViewModel.blurEffect == null) {
        withContext(Dispatchers.Default) {
            CreateBlurEffectCoroutine(fragment, null).invokeSuspend(Unit)
        }
    }
    // An oldRadius of 0 applies newRadius without a history entry, so that change cannot be undone.
    if (oldRadius != 0f) {
        // The action takes newRadius and then oldRadius. Example: going from 8 to 12 pushes
        // FloatValueAction(activity, 12, 8).
        fragment.mainActivity.pushHistory(
            FloatValueAction(
                fragment.mainActivity,
                newRadius,
                oldRadius
            )
        )
    }
    fragment.mainActivity.blurWidth = newRadius
    fragment.mainActivity.editorViewModel.blurEffect!!.updateRadius(newRadius)
    // When paintLayers is null the redraw is skipped, but the radius is still stored and the wait
    // screen still hidden.
    fragment.mainActivity.getEditorViewModel().paintLayers
        ?.redraw(fragment.isRefineState())
    fragment.mainActivity.hidePleaseWaitScreen()
    // Runs only after the wait screen is hidden; an exception earlier skips both.
    onComplete()
}
