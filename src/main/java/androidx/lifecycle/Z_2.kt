package androidx.lifecycle

import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.f_2
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.d_2
import com.pellania.portraitmode.MainActivity
import com.pellania.portraitmode.ui.fragments.DrawingFragment
import com.pellania.portraitmode.vac.RenderView
import com.pellania.portraitmode.views.Ruler
import data.ProjectRequest
import gestures.LongPressHandler
import prefs.PreferenceUtils
import app.editor.coroutines.BaseFragment
import app.encoding.Prefs
import sqlite.ReloadHelper
import sqlite.StorageRequest
import storage.Project
import support.ErrorHandler
import app.imaging.ActivityResultHolder
import utils.PermissionFlags
import java.io.File
import kotlin.jvm.internal.Lambda

// Each value of c selects one of the lambda bodies gathered in this class; d is the captured object.
class Z_2(@JvmField val d: Any?, @JvmField val c: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Runs the side-effect codes 5 to 8; any other code reaches the Ruler branch, so only 9 is
     * expected to land there.
     */
    fun a() {
        val c1 = c
        val d1 = d
        when (c1) {
            5 -> {
                // Opens this app's details page in system settings, where the user can grant a
                // permission that was denied.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val holder = d1 as ActivityResultHolder
                intent.data = Uri.fromParts("package", holder.activity.packageName, null)
                holder.activity.startActivity(intent)
            }
            6 -> {
                val drawingFragment: BaseFragment = d1 as DrawingFragment
                drawingFragment.getMainActivity().isPleaseWaitVisible()
                drawingFragment.getMainActivity().firstLaunch = true
                val editorEdit = PreferenceUtils.getPreferences(drawingFragment.getMainActivity().applicationContext).edit()
                // Putting null removes the key from SharedPreferences.
                editorEdit.putString("key_eiu", null)
                editorEdit.apply()
                val mainActivity2: MainActivity = drawingFragment.getMainActivity()
                // Elapsed minutes since the last ad request, for example 90000 ms gives 1.5, which
                // passes the 1-minute check.
                val minutes = (System.currentTimeMillis() - mainActivity2.lastAdRequestTime) / 1000.0f / 60.0f
                val interstitialAd = mainActivity2.interstitialAd
                // Shows the ad only when one is loaded and more than a minute has passed. The held
                // ad is then cleared so it cannot be shown twice, and the request timestamps
                // restart.
                if (interstitialAd != null && minutes > 1.0f) {
                    interstitialAd.show(mainActivity2)
                    mainActivity2.interstitialAd = null
                    mainActivity2.lastAdRequestTime = System.currentTimeMillis()
                    mainActivity2.interstitialRequestTime = 0L
                } else {
                    // With nothing loaded, the request time is reset.
                    if (interstitialAd == null) {
                        mainActivity2.interstitialRequestTime = 0L
                    }
                    Prefs.adPending = true
                    d_2.g(drawingFragment.getMainActivity()).o()
                }
            }
            7 -> {
                // Both flags are cleared before the wrapped function runs, so it sees no request
                // in progress and can start a new one.
                PermissionFlags.requestInProgress = false
                PermissionFlags.dialogShown = false
                (d1 as () -> Any?).invoke()
            }
            8 -> {
                val handler = d1 as LongPressHandler
                // A cancelled press must not reach the view. Coordinates are read only for a live
                // press.
                if (!handler.cancelled) {
                    val x = handler.x
                    val y = handler.y
                    (handler.view as RenderView).onLongPress(x, y)
                }
            }
            else -> (d1 as Ruler).refresh()
        }
    }

    override fun invoke(): Any? {
        val c1 = c
        val d1 = d
        when (c1) {
            0 -> return Y_2.e(d1 as ViewModelStoreOwner)
            1 -> {
                val navController = d1 as NavController
                // Graphs inflated here resolve their destinations with the navigators registered
                // on this controller.
                return NavInflater(navController.context, navController.navigatorProvider)
            }
            2 -> {
                val fragment = d1 as NavHostFragment
                // Uses the attached context, so this fails if called before onAttach.
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController: NavController = NavHostController(context)
                // Moves the controller's observer from any previous owner to this fragment, so it
                // follows only this fragment's lifecycle. It is skipped when already owned, to
                // avoid adding the observer twice.
                if (fragment != navController.lifecycleOwner) {
                    val lifecycleOwner = navController.lifecycleOwner
                    val lifecycleObserver = navController.lifecycleObserver
                    lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
                    navController.lifecycleOwner = fragment
                    fragment.lifecycle.addObserver(lifecycleObserver)
                }
                val viewModelStore = fragment.viewModelStore
                val factory = NavControllerViewModel.FACTORY
                // The view model comes from the fragment's store. Replacing it once a back stack
                // exists throws, so this must run before any setGraph.
                if (navController.viewModel != ViewModelProvider(viewModelStore, factory).get(NavControllerViewModel::class.java)) {
                    if (!navController.backQueue.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    navController.viewModel = ViewModelProvider(viewModelStore, factory).get(NavControllerViewModel::class.java)
                }
                val contextRequireContext = fragment.requireContext()
                val childFragmentManager = fragment.childFragmentManager
                val dialogNavigator = DialogFragmentNavigator(contextRequireContext, childFragmentManager)
                val navigatorProvider = navController.navigatorProvider
                navigatorProvider.addNavigator(dialogNavigator)
                val contextRequireContext2 = fragment.requireContext()
                val childFragmentManager2 = fragment.childFragmentManager
                val fragmentId = fragment.id
                // A fragment id of 0 or -1 means no usable id, so a fixed container id is used
                // instead.
                val containerId = if (fragmentId == 0 || fragmentId == -1) 2131362283 else fragmentId
                navigatorProvider.addNavigator(FragmentNavigator(contextRequireContext2, childFragmentManager2, containerId))
                // consumeRestoredStateForKey hands a bundle back once and then forgets it. It is
                // null on first creation.
                val bundleConsumeRestoredStateForKey = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (bundleConsumeRestoredStateForKey != null) {
                    // Needed so the parcelables in this bundle unparcel with the app's classes.
                    bundleConsumeRestoredStateForKey.classLoader = context.classLoader
                    navController.navigatorStateToRestore = bundleConsumeRestoredStateForKey.getBundle("android-support-nav:controller:navigatorState")
                    navController.backStackToRestore = bundleConsumeRestoredStateForKey.getParcelableArray("android-support-nav:controller:backStack")
                    val map = navController.backStackStates
                    // Cleared first so restored states replace, rather than merge with, anything
                    // present.
                    map.clear()
                    val intArray = bundleConsumeRestoredStateForKey.getIntArray("android-support-nav:controller:backStackDestIds")
                    val stringArrayList = bundleConsumeRestoredStateForKey.getStringArrayList("android-support-nav:controller:backStackIds")
                    // These are parallel lists: dest ids [10, 20] with ids ["a", "b"] map 10→"a"
                    // and 20→"b". The string list must be at least as long as the int array.
                    if (intArray != null && stringArrayList != null) {
                        var index = 0
                        for (destId in intArray) {
                            navController.backStackMap[destId] = stringArrayList[index]
                            index++
                        }
                    }
                    val stringArrayList2 = bundleConsumeRestoredStateForKey.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stringArrayList2 != null) {
                        for (str in stringArrayList2) {
                            val parcelableArray = bundleConsumeRestoredStateForKey.getParcelableArray("android-support-nav:controller:backStackStates:$str")
                            if (parcelableArray != null) {
                                // addLast keeps the saved entry order.
                                val states = ArrayDeque<NavBackStackEntryState>(parcelableArray.size)
                                for (parcelable in parcelableArray) {
                                    states.addLast(parcelable as NavBackStackEntryState)
                                }
                                map[str] = states
                            }
                        }
                    }
                    navController.deepLinkHandled = bundleConsumeRestoredStateForKey.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // Registered under the key just consumed, so the next save writes the current
                // controller state there.
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState", f_2(navController, 3))
                val bundleConsumeRestoredStateForKey2 = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (bundleConsumeRestoredStateForKey2 != null) {
                    fragment.graphId = bundleConsumeRestoredStateForKey2.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId", f_2(fragment, 4))
                // A restored graph id takes priority over the arguments. When both are 0, the
                // controller is returned with no graph set.
                val graphId = fragment.graphId
                if (graphId != 0) {
                    navController.setGraph(navController.navInflater.inflate(graphId), null)
                } else {
                    val arguments = fragment.arguments
                    var argGraphId = 0
                    var bundle: Bundle? = null
                    if (arguments != null) {
                        argGraphId = arguments.getInt("android-support-nav:fragment:graphId")
                    }
                    if (arguments != null) {
                        bundle = arguments.getBundle("android-support-nav:fragment:startDestinationArgs")
                    }
                    // Start destination args are applied only together with a graph id from the
                    // arguments.
                    if (argGraphId != 0) {
                        navController.setGraph(navController.navInflater.inflate(argGraphId), bundle)
                    }
                }
                return navController
            }
            3 -> {
                val request = d1 as ProjectRequest
                val sql = request.createQuery()
                val database = request.database
                // These checks run before getting the writable database, which may create or
                // upgrade it.
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                return database.openHelper.writableDatabase.compileStatement(sql)
            }
            4 -> {
                val storageRequest = d1 as StorageRequest
                val helper: SQLiteOpenHelper
                // Below API 23, with a null name, or without the no-backup flag, the plain name is
                // passed. Otherwise it is resolved under Project.getProjectDir as an absolute
                // path, so File never sees a null name.
                if (Build.VERSION.SDK_INT < 23 || storageRequest.name == null || !storageRequest.useNoBackupDirectory) {
                    helper = ReloadHelper(storageRequest.context, storageRequest.name, ErrorHandler(null, 5), storageRequest.callback, storageRequest.allowDataLossOnRecovery)
                } else {
                    val file = File(Project.getProjectDir(storageRequest.context), storageRequest.name)
                    helper = ReloadHelper(storageRequest.context, file.absolutePath, ErrorHandler(null, 5), storageRequest.callback, storageRequest.allowDataLossOnRecovery)
                }
                // Set before returning, so it applies before the helper opens any database.
                helper.setWriteAheadLoggingEnabled(storageRequest.writeAheadLoggingEnabled)
                return helper
            }
            // Codes 5 to 9 only have side effects and return Unit. Unknown codes return the
            // captured object unchanged.
            5, 6, 7, 8, 9 -> {
                a()
                return Unit
            }
            else -> return d1
        }
    }
}
