@file:JvmName("AndroidUtilsKt")

package app.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.preference.PreferenceManager
import android.view.Display
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import app.imaging.HideOnAnimationEndListener
import app.resize.MessageDialogFragment

import com.pellania.portraitmode.MainActivity
import com.pellania.portraitmode.R

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

/**
 * Lowers opacity to 0.4 and disables input together; undimAndEnable reverses both.
 */
fun View.dimAndDisable() {
    setAlpha(0.4f)
    setEnabled(false)
}

/**
 * Truncates toward zero, so at density 2.75 a value of 15 dp gives 41 px (41.25 rounded down).
 */
fun dpToPx(dpVal: Int, context: Context): Int {
    return (context.getResources().getDisplayMetrics().density * dpVal).toInt()
}

fun View.undimAndEnable() {
    setAlpha(1.0f)
    setEnabled(true)
}

/** The app's one preferences store: the default SharedPreferences of the application. */
fun getPrefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

fun getPrefBoolean(fragmentActivity: FragmentActivity, str: String, z: Boolean): Boolean {
    return getPrefs(fragmentActivity.getApplicationContext()).getBoolean(str, z)
}

/**
 * From API 30 the activity's own display is used and must not be null. Older releases fall
 * back to the window manager's default display.
 */
fun getDisplayCompat(activity: Activity): Display {
    if (Build.VERSION.SDK_INT >= 30) {
        val display = activity.getDisplay()
        checkNotNull(display)
        return display
    }
    val defaultDisplay = activity.getWindowManager().getDefaultDisplay()
    return defaultDisplay
}

fun getPrefInt(fragmentActivity: FragmentActivity, str: String, i: Int): Int {
    return getPrefs(fragmentActivity.getApplicationContext()).getInt(str, i)
}

/**
 * Maps a primitive class to its wrapper, for example int to Integer. Non-primitive classes are
 * returned unchanged. The argument must be a ClassReference or the cast throws.
 */
fun toBoxedClass(kClass: KClass<*>): Class<*> {
    val jClass = (kClass as ClassReference).jClass
    val name = jClass.getName()
    if (!jClass.isPrimitive()) {
        return jClass
    }
    // The hashCode switch only narrows the choice. Each case still compares the name with
    // equals, so a colliding name falls through to the unchanged class.
    when (name.hashCode()) {
        -1325958191 -> {
            if (name.equals("double")) {
                return java.lang.Double::class.java
            }
            return jClass
        }
        104431 -> {
            if (name.equals("int")) {
                return java.lang.Integer::class.java
            }
            return jClass
        }
        3039496 -> {
            if (name.equals("byte")) {
                return java.lang.Byte::class.java
            }
            return jClass
        }
        3052374 -> {
            if (name.equals("char")) {
                return java.lang.Character::class.java
            }
            return jClass
        }
        3327612 -> {
            if (name.equals("long")) {
                return java.lang.Long::class.java
            }
            return jClass
        }
        3625364 -> {
            if (name.equals("void")) {
                return java.lang.Void::class.java
            }
            return jClass
        }
        64711720 -> {
            if (name.equals("boolean")) {
                return java.lang.Boolean::class.java
            }
            return jClass
        }
        97526364 -> {
            if (name.equals("float")) {
                return java.lang.Float::class.java
            }
            return jClass
        }
        109413500 -> {
            if (name.equals("short")) {
                return java.lang.Short::class.java
            }
            return jClass
        }
        else -> return jClass
    }
}

/**
 * Only a VISIBLE (0) view becomes GONE (8). An INVISIBLE view is left as it is.
 */
fun View.setGone() {
    if (getVisibility() == 0) {
        setVisibility(8)
    }
}

fun View.fadeOut() {
    val view = this
    // Cancels any running fade first, so the starting alpha is the view's own value and not a
    // half-finished animation.
    view.clearAnimation()
    if (view.getAlpha() == 0.0f) {
        view.setVisibility(8)
        return
    }
    // The duration scales with the current alpha: 1.0 takes 200 ms and 0.5 takes 100 ms.
    val alphaAnimation = AlphaAnimation(view.getAlpha(), 0.0f)
    alphaAnimation.setInterpolator(AccelerateDecelerateInterpolator())
    alphaAnimation.setDuration((view.getAlpha() * 200).toLong())
    alphaAnimation.setAnimationListener(HideOnAnimationEndListener(view))
    view.setAnimation(alphaAnimation)
}

fun setPrefBoolean(mainActivity: MainActivity, str: String, z: Boolean) {
    val edit = getPrefs(mainActivity.getApplicationContext()).edit()
    edit.putBoolean(str, z)
    edit.apply()
}

fun setPrefInt(fragmentActivity: FragmentActivity, name: String, i: Int) {
    val edit = getPrefs(fragmentActivity.getApplicationContext()).edit()
    edit.putInt(name, i)
    edit.apply()
}

/**
 * Only a GONE view is made VISIBLE. An INVISIBLE view stays hidden.
 */
fun View.showIfGone() {
    if (getVisibility() == 8) {
        setVisibility(0)
    }
}

/**
 * The fragment's dialog may not exist before show, so the cancelable field is set as well. The
 * live dialog is updated only when it already exists.
 */
fun showConfirmationDialog(fragmentActivity: FragmentActivity, str: String?, str2: String?, okButtonText: String?, cancelButtonText: String?, z: Boolean, callback: (() -> Unit)?, callback2: (() -> Unit)?, callback3: (() -> Unit)?) {
    val messageDialogFragment = MessageDialogFragment()
    messageDialogFragment.setCancelable(z)
    messageDialogFragment.okLabel = okButtonText
    messageDialogFragment.cancelLabel = cancelButtonText
    messageDialogFragment.titleText = str
    messageDialogFragment.messageText = str2
    messageDialogFragment.okCallback = callback
    messageDialogFragment.cancelCallback = callback2
    messageDialogFragment.dismissCallback = callback3
    messageDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "ConfirmationDialog")
}

/**
 * Bits in the last argument select defaults: 1 drops the title, 4 and 8 use the standard OK
 * and cancel labels, 0x40 drops the second callback. The message id is always read and must
 * not be null.
 */
fun showConfirmationDialogRes(fragmentActivity: FragmentActivity, num: Int?, num2: Int, i: Int, i2: Int, callback: (() -> Unit)?, callback2: (() -> Unit)?, i3: Int) {
    showConfirmationDialogRes(fragmentActivity, if ((i3 and 1) != 0) null else num, num2,
        if ((i3 and 4) != 0) R.string.dialog_button_ok else i,
        if ((i3 and 8) != 0) R.string.dialog_button_cancel else i2,
        callback, if ((i3 and 0x40) != 0) null else callback2)
}

fun showConfirmationDialogRes(context: FragmentActivity, titleId: Int? = null, messageId: Int, positiveTextId: Int = R.string.dialog_button_ok, negativeTextId: Int = R.string.dialog_button_cancel, positiveCallback: (() -> Unit)? = null, negativeCallback: (() -> Unit)? = null) {
    val string = if (titleId != null) context.getString(titleId) else null
    val string2 = context.getString(messageId)
    val string3 = context.getString(positiveTextId)
    val string4 = context.getString(negativeTextId)
    showConfirmationDialog(context, string, string2, string3, string4, true, positiveCallback, negativeCallback, null)
}

fun showYesNoDialog(mainActivity: MainActivity, str: String?, callback: (() -> Unit)?) {
    val string = mainActivity.getString(R.string.dialog_button_ok)
    val string2 = mainActivity.getString(R.string.dialog_button_cancel)
    showConfirmationDialog(mainActivity, null, str, string, string2, true, callback, null, null)
}

fun showDialogFragment(mainActivity: MainActivity, dialogFragment: DialogFragment, str: String?) {
    dialogFragment.show(mainActivity.getSupportFragmentManager(), str)
}

/**
 * Shows one button, labelled keep trying, under the tag FinalAlertDialog.
 */
fun showFinalAlertDialog(mainActivity: MainActivity, str: String?, str2: String?, callback: (() -> Unit)?) {
    val messageDialogFragment = MessageDialogFragment()
    messageDialogFragment.okLabel = mainActivity.getString(R.string.dialog_button_keep_trying)
    messageDialogFragment.titleText = str
    messageDialogFragment.messageText = str2
    messageDialogFragment.okCallback = callback
    messageDialogFragment.show(mainActivity.getSupportFragmentManager(), "FinalAlertDialog")
}

fun View.fadeIn() {
    val view = this
    view.clearAnimation()
    // A GONE view starts the fade from 0. A visible one starts from its current alpha, so the
    // fade does not jump.
    var f = 0.0f
    if (view.getVisibility() != 8) {
        f = view.getAlpha()
    }
    view.setVisibility(0)
    val alphaAnimation = AlphaAnimation(f, 1.0f)
    alphaAnimation.setInterpolator(AccelerateDecelerateInterpolator())
    // Only the remaining distance is animated: starting from 0.25 takes 150 ms.
    alphaAnimation.setDuration(((1.0f - f) * 200).toLong())
    view.setAnimation(alphaAnimation)
}

/**
 * If the fixed resource id cannot be resolved, the context's own package name is returned
 * instead.
 */
fun getResourcePackage(context: Context): String {
    try {
        return context.getResources().getResourcePackageName(2132017289)
    } catch (e: Resources.NotFoundException) {
        return context.getPackageName()
    }
}
