/*
 * Handles clicks for the resize dialog and works directly on that dialog's binding and public
 * state. With mode 0 it serves the dialog's buttons. With any other mode it reacts to the
 * keep-original-size check box. Apply checks the name, then width, then height, stopping at the
 * first error. Only then does it dismiss the dialog and pass name, extension and size to the
 * dialog's presenter. The check box saves the typed size and swaps in the original size, and
 * unchecking puts the saved values back.
 */
package app.resize

import android.view.View
import android.widget.Spinner
import androidx.core.content.res.ResourcesCompat
import app.util.AndroidUtilsKt.dimAndDisable
import app.util.showFinalAlertDialog
import app.util.AndroidUtilsKt.undimAndEnable
import com.pellania.portraitmode.MainActivity
import com.pellania.portraitmode.R

class ResizeClickListener(
    private val dialog: ResizeDialogFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // Buttons of the resize dialog
            0 -> when (v.id) {
                R.id.keepRatio -> {
                    // Flips the lock and shows the matching closed or open lock icon.
                    dialog.ratioLocked = !dialog.ratioLocked
                    if (dialog.ratioLocked) {
                        dialog.binding.keepRatio.setImageDrawable(
                            ResourcesCompat.getDrawable(dialog.resources, R.drawable.ic_lock_grey_600_24dp, null)!!
                        )
                    } else {
                        dialog.binding.keepRatio.setImageDrawable(
                            ResourcesCompat.getDrawable(dialog.resources, R.drawable.ic_lock_open_grey_600_24dp, null)!!
                        )
                    }
                    dialog.binding.width.requestFocus()
                    // After each lock toggle, the other field is recomputed from width if width is
                    // filled, else from height. With width 800 and scale 1.5, height becomes
                    // 533 because toInt truncates.
                    when {
                        dialog.binding.width.text.toString().isNotEmpty() -> dialog.binding.height.setText(
                            (dialog.binding.width.text.toString().toInt() / dialog.scale).toInt().toString()
                        )
                        dialog.binding.height.text.toString().isNotEmpty() -> dialog.binding.width.setText(
                            (dialog.binding.height.text.toString().toInt() * dialog.scale).toInt().toString()
                        )
                    }
                }

                R.id.cancelButton -> dialog.dismiss()

                // The name is checked first, then width, then height. The first problem is shown
                // as that field's error, and the dialog stays open.
                R.id.applyButton -> {
                    val fileName = dialog.binding.fileName.text.toString()
                    if (fileName.isEmpty()) {
                        dialog.binding.fileName.error = dialog.getString(R.string.resize_dialog_name_empty)
                        return
                    }
                    // validateInput returns null when the value is acceptable and a message
                    // otherwise. It is called twice: once to test and once to get the text.
                    if (dialog.validateInput(dialog.binding.width, dialog.originalWidth) != null) {
                        dialog.binding.width.error = dialog.validateInput(dialog.binding.width, dialog.originalWidth)
                        return
                    }
                    if (dialog.validateInput(dialog.binding.height, dialog.originalHeight) != null) {
                        dialog.binding.height.error = dialog.validateInput(dialog.binding.height, dialog.originalHeight)
                        return
                    }
                    // The dialog is dismissed before the values are read. The presenter must be
                    // set, or the !! throws.
                    dialog.dismiss()
                    val presenter = dialog.presenter!!
                    val spinner = dialog.requireView().findViewById<View>(R.id.extensionSpinner) as Spinner
                    // Spinner position 0 means "jpg", and every other position means "png".
                    val extension = if (spinner.selectedItemPosition == 0) "jpg" else "png"
                    val resizeWidth = dialog.binding.width.text.toString().toInt()
                    val resizeHeight = dialog.binding.height.text.toString().toInt()
                    presenter(fileName, extension, resizeWidth, resizeHeight)
                }

                R.id.tutorialButton -> {
                    // Does nothing unless the dialog is hosted by MainActivity.
                    val activity = dialog.activity as? MainActivity ?: return
                    showFinalAlertDialog(activity, activity.resources.getString(R.string.project_resize), activity.resources.getString(R.string.resize_message), null)
                }
            }

            // "Keep original size" check box
            else -> {
                // updatingFields is true only while this block rewrites the two fields.
                dialog.updatingFields = true
                if (dialog.binding.keepOriginalSize.isChecked) {
                    // Checking the box first saves what was typed, then clears errors, shows the
                    // original size and disables the fields and the lock.
                    dialog.widthInput = dialog.binding.width.text.toString()
                    dialog.heightInput = dialog.binding.height.text.toString()
                    dialog.binding.width.error = null
                    dialog.binding.height.error = null
                    dialog.binding.width.setText(dialog.originalWidth.toString())
                    dialog.binding.height.setText(dialog.originalHeight.toString())
                    dimAndDisable(dialog.binding.width)
                    dimAndDisable(dialog.binding.height)
                    dimAndDisable(dialog.binding.keepRatio)
                } else {
                    // Unchecking re-enables the controls and restores the values saved the last
                    // time the box was checked.
                    undimAndEnable(dialog.binding.width)
                    undimAndEnable(dialog.binding.height)
                    undimAndEnable(dialog.binding.keepRatio)
                    dialog.binding.width.setText(dialog.widthInput)
                    dialog.binding.height.setText(dialog.heightInput)
                }
                dialog.updatingFields = false
            }
        }
    }

}
