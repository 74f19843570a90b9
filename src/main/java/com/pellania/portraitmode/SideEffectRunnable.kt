/*
 * Packs several no-argument callbacks into one class that is both a Kotlin function and a
 * Runnable. run calls invoke, invoke sends codes 5 to 9 to runSideEffect and returns Unit, and any
 * other code returns target. Each branch casts target to the type its code needs, so an instance
 * built with a mismatched target fails with ClassCastException when it runs. The branches open app
 * settings, leave the result screen with an optional interstitial, clear permission flags before a
 * retry, forward a long press and update a ruler.
 */
package com.pellania.portraitmode

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import ads.AppOpenAdManager
import com.pellania.portraitmode.ui.fragments.DrawingFragment
import com.pellania.portraitmode.vac.RenderView
import com.pellania.portraitmode.views.Ruler
import gestures.LongPressHandler
import app.encoding.Prefs.getPrefs
import app.editor.coroutines.BaseFragment
import app.imaging.ActivityResultHolder
import utils.PermissionFlags
import kotlin.jvm.internal.Lambda

// Each code selects one of the lambda bodies gathered in this class; target is the captured object.
class SideEffectRunnable(@JvmField val target: Any?, @JvmField val code: Int) : Lambda<Any?>(0), () -> Any?, Runnable {

    /**
     * Runs the side-effect codes 5 to 8; any other code reaches the Ruler branch, so only 9 is
     * expected to land there.
     */
    fun runSideEffect() {
        when (code) {
            5 -> {
                // Opens this app's details page in system settings, where the user can grant a
                // permission that was denied.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val holder = target as ActivityResultHolder
                // fromParts builds a package-scheme URI from the package name, the form the
                // details screen reads to pick the app.
                intent.data = Uri.fromParts("package", holder.activity.packageName, null)
                holder.activity.startActivity(intent)
            }
            6 -> {
                // Typed as BaseFragment after the cast, since only mainActivity and the fragment
                // itself are used.
                val drawingFragment: BaseFragment = target as DrawingFragment
                drawingFragment.mainActivity.isPleaseWaitVisible()
                // Set before either exit path, so it holds whether the ad shows or navigation
                // happens.
                drawingFragment.mainActivity.resultShown = true
                val editorEdit = getPrefs(drawingFragment.mainActivity.applicationContext).edit()
                // Putting null removes the key from SharedPreferences.
                editorEdit.putString("key_eiu", null)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editorEdit.apply()
                val mainActivity2: MainActivity = drawingFragment.mainActivity
                // Elapsed minutes since the last ad request, for example 90000 ms gives 1.5, which
                // passes the 1-minute check.
                val minutes = (System.currentTimeMillis() - mainActivity2.lastAdRequestTime) / 1000.0f / 60.0f
                val interstitialAd = mainActivity2.interstitialAd
                // Shows the ad only when one is loaded and more than a minute has passed. The held
                // ad is then cleared so it cannot be shown twice, and the request timestamps
                // restart.
                if (interstitialAd != null && minutes > 1.0f) {
                    // navigateUp is not called on this path.
                    interstitialAd.show(mainActivity2)
                    mainActivity2.interstitialAd = null
                    mainActivity2.lastAdRequestTime = System.currentTimeMillis()
                    mainActivity2.lastInterstitialTime = 0L
                } else {
                    // With nothing loaded, the request time is reset.
                    if (interstitialAd == null) {
                        mainActivity2.lastInterstitialTime = 0L
                    }
                    // Set on every path that leaves through navigateUp, including a loaded ad
                    // asked for too soon: 40000 ms gives about 0.67 minutes, which fails the
                    // check.
                    AppOpenAdManager.resetSkipOnStop = true
                    NavHostFragment.findNavController(drawingFragment).navigateUp()
                }
            }
            7 -> {
                // Both flags are cleared before the wrapped function runs, so it sees no request
                // in progress and can start a new one.
                PermissionFlags.requestInProgress = false
                // The flags live on PermissionFlags itself, so the reset affects every caller, not
                // just this target.
                PermissionFlags.dialogShown = false
                (target as () -> Any?).invoke()
            }
            8 -> {
                val handler = target as LongPressHandler
                // A cancelled press must not reach the view. Coordinates are read only for a live
                // press.
                if (!handler.cancelled) {
                    val x = handler.x
                    val y = handler.y
                    (handler.view as RenderView).onLongPress(x, y)
                }
            }
            else -> (target as Ruler).updateBounds()
        }
    }

    /**
     * Lets the same instance be posted as a Runnable; the result of invoke is dropped.
     */
    override fun run() {
        invoke()
    }

    override fun invoke(): Any? {
        when (code) {
            // Codes 5 to 9 only have side effects and return Unit. Unknown codes return the
            // captured object unchanged.
            5, 6, 7, 8, 9 -> {
                runSideEffect()
                return Unit
            }
            else -> return target
        }
    }
}
