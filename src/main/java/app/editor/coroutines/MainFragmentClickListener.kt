/*
 * Dispatches clicks from MainFragment's views by the group number given at construction, updating
 * the editor view model, saving settings to preferences and calling the fragment's panel, export
 * and navigation methods. Toolbar clicks first close an open ruler or stroke panel, then act on
 * the view id and, for the crop and rotate buttons, on the current selection value.
 */
package app.editor.coroutines

import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import app.imaging.EditorViewModel
import app.encoding.Prefs.getPrefs
import app.util.setPrefBoolean
import com.pellania.portraitmode.R
import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlinx.coroutines.launch

/**
 * Click listener for MainFragment views; [group] selects the group of views it serves.
 */
class MainFragmentClickListener(
    private val fragment: MainFragment, private val group: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Group 0 serves the checkbox, 1 the stroke panel buttons, and any other value the
        // toolbar buttons.
        when (group) {
            0 -> {
                // The view must be a CheckBox here, or the cast throws; its checked state is
                // mirrored into showBrush and saved under "show_sc".
                fragment.mainActivity.getEditorViewModel().showBrush = (view as CheckBox).isChecked
                setPrefBoolean(
                    fragment.mainActivity,
                    "show_sc",
                    fragment.mainActivity.getEditorViewModel().showBrush
                )
            }

            1 -> {
                // The accept button sets the two static brush values from the fragment's saved
                // fields without touching preferences; any other button in this group stores the
                // current values under "stk_w" and "stk_blu".
                if (view.id == R.id.btn_acpt) {
                    EditorViewModel.brushSoftness = fragment.savedStrokeWidth
                    EditorViewModel.brushSize = fragment.savedSoftness
                } else {
                    val context = fragment.mainActivity
                    val strokeWidth = EditorViewModel.brushSize
                    val editor = getPrefs(context.applicationContext).edit()
                    editor.putFloat("stk_w", strokeWidth)
                    editor.apply()
                    val context2 = fragment.mainActivity
                    val strokeBlur = EditorViewModel.brushSoftness
                    val editor2 = getPrefs(context2.applicationContext).edit()
                    editor2.putFloat("stk_blu", strokeBlur)
                    editor2.apply()
                }
                // Both branches close the stroke panel.
                fragment.setStrokeVisible(false)
            }

            else -> {
                val id = view.id
                // binding is force-unwrapped, so clicks must not arrive after the fragment's view
                // is gone; closing open panels first means every toolbar action starts with both
                // hidden.
                if (fragment.binding!!.ruler.isEnabled) {
                    fragment.hideRuler()
                    fragment.updateMenuVisibility()
                }
                if (fragment.binding!!.strokeWidthContainer.isEnabled) {
                    fragment.setStrokeVisible(false)
                }
                if (id == R.id.btn_fnh) {
                    fragment.exportImage()
                } else {
                    if (id == R.id.btn_use_crp) {
                        // Example: selection 2 sets editMode 2, while 0, 1, 3 or null set
                        // refineTool 1; button visibility is refreshed either way.
                        val viewModel = fragment.vm
                        val selection = viewModel.selection.getValue()
                        // A null selection counts as "not 2", so it sets refineTool rather than
                        // editMode.
                        if (selection == null || selection != 2) {
                            fragment.refineTool = 1
                        } else {
                            fragment.editMode = 2
                        }
                        fragment.updateButtonVisibility()
                    } else {
                        if (id == R.id.btn_ext_id) {
                            fragment.navigateTo(R.id.action_mainFragment_to_settingsFragment)
                        } else {
                            if (id == R.id.rotate_btn) {
                                val viewModel = fragment.vm
                                val selection = viewModel.selection.getValue()
                                // Selection 2 sets editMode 1, 3 sets refineTool 0, and anything
                                // else, including null, launches ToolTask in the lifecycle scope,
                                // which is cancelled when the fragment is destroyed.
                                if (selection == null || selection != 2) {
                                    if (selection == null || selection != 3) {
                                        fragment.lifecycleScope.launch {
                                            finishEditing(fragment)
                                        }
                                    } else {
                                        fragment.refineTool = 0
                                    }
                                } else {
                                    fragment.editMode = 1
                                    // Only this editMode branch refreshes the menu as well as the
                                    // buttons.
                                    fragment.updateMenuVisibility()
                                }
                                fragment.updateButtonVisibility()
                            } else {
                                // Zoom buttons reapply the blur radius; any other id does nothing
                                // beyond closing panels.
                                if (id == R.id.zoom_in_button || id == R.id.zoom_out_button) {
                                    fragment.applyBlurRadius()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
