/*
 * Every function here forwards its arguments unchanged to a matching AndroidUtilsKt function and
 * returns its result, adding no state and no checks. The file-level JvmName fixes ExtensionKt as
 * the class name that Java callers see.
 */
@file:JvmName("ExtensionKt")

package app.util

import android.app.Activity
import android.content.Context
import android.view.Display
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pellania.portraitmode.MainActivity
import com.pellania.portraitmode.R

// The Kotlin forms of the AndroidUtilsKt helpers that Kotlin callers import: view extensions and
// named arguments with their defaults.

fun View.dimAndDisable() = AndroidUtilsKt.dimAndDisable(this)

fun View.undimAndEnable() = AndroidUtilsKt.undimAndEnable(this)

/**
 * The JvmName hide keeps this extension from clashing with the plain setGone(view) below, which
 * compiles to the same static signature taking a View.
 */
@JvmName("hide")
fun View.setGone() = AndroidUtilsKt.setGone(this)

/**
 * Renamed to show for the same clash, with the plain showIfGone(view).
 */
@JvmName("show")
fun View.showIfGone() = AndroidUtilsKt.showIfGone(this)

// The same two as plain functions, as MyProjectsAdapter calls them.
fun setGone(view: View) = AndroidUtilsKt.setGone(view)

fun showIfGone(view: View) = AndroidUtilsKt.showIfGone(view)

fun View.fadeIn() = AndroidUtilsKt.fadeIn(this)

fun View.fadeOut() = AndroidUtilsKt.fadeOut(this)

fun dpToPx(dpVal: Int, context: Context): Int = AndroidUtilsKt.dpToPx(dpVal, context)

fun getBooleanPref(activity: FragmentActivity, key: String, default: Boolean): Boolean =
    AndroidUtilsKt.getPrefBoolean(activity, key, default)

fun getIntPref(activity: FragmentActivity, key: String, default: Int): Int = AndroidUtilsKt.getPrefInt(activity, key, default)

fun getDisplayCompat(activity: Activity): Display = AndroidUtilsKt.getDisplayCompat(activity)

/**
 * Takes MainActivity specifically, whereas setPrefInt and the reads accept any FragmentActivity.
 */
fun setPrefBoolean(mainActivity: MainActivity, key: String, value: Boolean) = AndroidUtilsKt.setPrefBoolean(mainActivity, key, value)

fun setPrefInt(activity: FragmentActivity, key: String, value: Int) = AndroidUtilsKt.setPrefInt(activity, key, value)

fun showDialogFragment(mainActivity: MainActivity, dialogFragment: DialogFragment, tag: String?) =
    AndroidUtilsKt.showDialogFragment(mainActivity, dialogFragment, tag)

fun showFinalAlertDialog(mainActivity: MainActivity, title: String?, message: String?, callback: (() -> Unit)?) =
    AndroidUtilsKt.showFinalAlertDialog(mainActivity, title, message, callback)

/**
 * Only messageId must be given; titleId defaults to null, and the two button texts default to the
 * ok and cancel strings. The trailing 0 is always passed to the Java form.
 */
fun showConfirmationDialogRes(context: FragmentActivity, titleId: Int? = null, messageId: Int,
        positiveTextId: Int = R.string.dialog_button_ok, negativeTextId: Int = R.string.dialog_button_cancel,
        positiveCallback: (() -> Unit)? = null, negativeCallback: (() -> Unit)? = null) =
    AndroidUtilsKt.showConfirmationDialogRes(context, titleId, messageId, positiveTextId, negativeTextId,
        positiveCallback, negativeCallback, 0)
