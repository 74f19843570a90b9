/*
 * Brings the editor in line with the activity's current blur settings. It updates the blur effect
 * radius and redraws the paint layers when each exists, then hides the please-wait screen and
 * clears blurBusy. Finally it shows blurRadius in its text field and applies any pending blur
 * width.
 */
package app.editor.coroutines

import com.pellania.portraitmode.ui.fragments.MainFragment

suspend fun refreshEditor(fragment: MainFragment) {
val blurEffect = fragment.mainActivity.getEditorViewModel().blurEffect
if (blurEffect != null) {
	val blurWidth = fragment.mainActivity.blurWidth
	blurEffect.updateRadius(blurWidth)
}
val paintLayers = fragment.mainActivity.getEditorViewModel().paintLayers
if (paintLayers != null) {
	paintLayers.redraw(fragment.isRefineState())
}
fragment.mainActivity.hidePleaseWaitScreen()
fragment.blurBusy = false
val radius = fragment.mainActivity.blurRadius
val text = radius.toString()
fragment.binding!!.blurRadius.setText(text)
// A differing pendingBlurWidth is applied now, then reset to blurWidth so it is not applied again.
if (fragment.pendingBlurWidth != fragment.mainActivity.blurWidth) {
	fragment.setBlurStrength(fragment.pendingBlurWidth)
	fragment.pendingBlurWidth = fragment.mainActivity.blurWidth
}
}
