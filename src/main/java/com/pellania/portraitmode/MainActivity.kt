package com.pellania.portraitmode

import A1.f_2
import A1.i_2

import G1.F_2
import G1.Q0_2
import G1.R0_2
import G1.b1_2
import G1.j_2
import G1.n_2

import I2.e_2

import J1.a_2

import L3.l_2

import N1.c_2

import ads.AppOpenAdManager

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Z_2
import androidx.navigation.fragment.NavHostFragment

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.internal.ads.Ud
import com.google.android.gms.internal.ads.Vx
import com.google.android.gms.internal.ads.X8
import com.google.android.gms.internal.ads.Xd
import com.google.android.gms.internal.ads.id
import com.google.android.gms.internal.ads.u5
import com.google.android.gms.internal.ads.ya
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.navigation.NavigationView
import com.pellania.portraitmode.db.AppDb
import com.pellania.portraitmode.views.ProgressCircle

import dialogs.ProjectNameDialog

import e.g0_2
import e.o_2

import e0.t_2

import fragments.EditorFragment

import h0.b_2

import history.HistoryStep

import i2.x_2

import app.util.E_2
import app.util.y_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.locks.Lock

import app.encoding.I7

import main.AdsInitListener
import main.AutoSaveJob
import main.ConsentHelper
import main.GalleryImage
import main.ImportImagesJob
import main.InterstitialLoadCallback
import main.MainAction
import main.MainAdListener
import main.MainCallback
import main.MainViewModel
import main.NavigateUpListener
import main.PermissionRequester
import main.ProjectPacker
import main.SaveProjectJob
import main.SearchExpandListener
import main.SearchItemClickListener
import app.imaging.SearchQueryListener
import main.ShareIntents

import model.ProjectItem

import org.json.JSONException
import org.json.JSONObject

import q0.v_2

import app.portrait.AppRater
import tools.BlurProcessor

import util.dpToPx
import util.getBooleanPref
import util.getDisplayCompat
import util.getIntPref
import util.hideView
import util.showAlertDialog
import util.showView

class MainActivity : o_2(), e_2 {
    var backgroundColor = -11249319
    var appBarConfiguration: b_2? = null
    lateinit var fadeValueAnimator: ValueAnimator
    var pleaseWaitActive = false
    var blurWidth = 6f
    var blurRadius = 6
    lateinit var binding: id
    var adBanner: i_2? = null
    var interstitialAd: a_2? = null
    var adLoader: c_2? = null
    var lastAdRequestTime: Long = -1
    var nativeAdLoading = false
    var interstitialLoading = false
    var lastNativeAdTime: Long = 0
    var lastInterstitialTime: Long = 0
    var splashAd: L3.a_2? = null
    var backPressedFlag = false
    var firstLaunch = false
    var pendingStartup = false
    var restoredFromSaved = false
    var currentProjectName: String? = null
    var adTimer: AppOpenAdManager? = null
    var resumedFlag = false
    lateinit var vm: MainViewModel
    lateinit var permissionRequester: PermissionRequester

    companion object {
        var screenWidth = 0
        var screenHeight = 0
        var sizePx32 = 0
        var sizePx5 = 1

        // MediaStore column holding an image's name
        val displayNameColumn: String
            get() = if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P)
                android.provider.MediaStore.MediaColumns.DISPLAY_NAME
            else
                android.provider.MediaStore.MediaColumns.TITLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = e.d_2(this).p(MainViewModel::class.java)

        val display = getDisplayCompat(this)
        val size = Point()
        display.getSize(size)
        size.set(size.x, size.y)
        screenWidth = size.x
        screenHeight = size.y

        sizePx32 = dpToPx(32, this)
        sizePx5 = dpToPx(5, this)

        // A missing key_eiu preference marks this as a first launch.
        firstLaunch = I7.m(applicationContext).getString("key_eiu", null) == null

        MainViewModel.strokeWidth = I7.m(applicationContext).getFloat("stk_w", MainViewModel.strokeWidth)

        MainViewModel.strokeBlur = I7.m(applicationContext).getFloat("stk_blu", MainViewModel.strokeBlur)

        MainViewModel.lockOrientation = getBooleanPref(this, "stk_los", true)
        MainViewModel.lockSwipe = getBooleanPref(this, "stk_lsw", true)

        vm.showSc = getBooleanPref(this, "show_sc", vm.showSc)

        blurRadius = getIntPref(this, "key_br", blurRadius)

        // Each missing view fails fast with an exception that names its resource.
        val rootView = layoutInflater.inflate(2131558428, null, false)
        val adContainer = x_2.l(2131361887, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131361887))
        val drawerRoot = rootView as DrawerLayout
        val navHost = x_2.l(R.id.nav_host_fragment_content_main, rootView) as FragmentContainerView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.nav_host_fragment_content_main))
        val navView = x_2.l(R.id.nav_view, rootView) as NavigationView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.nav_view))
        val pleaseWaitButton = x_2.l(2131362348, rootView) as AppCompatButton?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362348))
        val pleaseWaitText = x_2.l(2131362349, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362349))
        val pleaseWaitProgress = x_2.l(2131362350, rootView) as ProgressCircle?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362350))
        val pleaseWaitScreen = x_2.l(2131362351, rootView) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362351))
        val toolbarView = x_2.l(2131362507, rootView) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362507))

        binding = id(drawerRoot, adContainer, drawerRoot, navHost, navView, pleaseWaitButton, pleaseWaitText,
            pleaseWaitProgress, pleaseWaitScreen, toolbarView)
        setContentView(drawerRoot)
        val toolbar = findViewById<Toolbar>(2131362507)

        // Install the toolbar as the support action bar
        val delegate = l() as e.P_2
        if (delegate.l is Activity) {
            delegate.A()
            val currentActionBar: y_2? = delegate.q
            if (currentActionBar is e.l0_2) {
                // Installing the toolbar fails if the window decor already supplies an action bar.
                throw IllegalStateException(
                    "This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead."
                )
            }
            delegate.r = null
            if (currentActionBar != null) {
                currentActionBar.n()
            }
            delegate.q = null
            val host = delegate.l
            val toolbarActionBar = g0_2(toolbar, if (host is Activity) host.title else delegate.s, delegate.o)
            delegate.q = toolbarActionBar
            delegate.o.c = toolbarActionBar.c
            toolbar.setBackInvokedCallbackEnabled(true)
            delegate.b()
        }

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val navHostFragment = v.n().C(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.Z()
        val topLevelDestinationIds: MutableSet<Int> = HashSet()
        // nav_ok is the only top-level destination, so the drawer toggle appears only there.
        topLevelDestinationIds.addAll(Collections.singleton(R.id.nav_ok))
        val configuration = b_2(topLevelDestinationIds, drawerLayout, NavigateUpListener())
        appBarConfiguration = configuration
        navController.b(h0.a_2(this, configuration))
        navigationView.setNavigationItemSelectedListener(h0.c_2(navController, navigationView))
        val weakReference = WeakReference(navigationView)
        navController.b(h0.d_2(weakReference, navController))

        // This replaces the listener set a few lines above, so drawer items reach a() and the
        // editor fragment instead of the nav controller.
        navigationView.setNavigationItemSelectedListener(this)
        fadeValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        fadeValueAnimator.addUpdateListener(com.applovin.exoplayer2.ui.k_2(this, 3))
        fadeValueAnimator.interpolator = AccelerateDecelerateInterpolator()
        fadeValueAnimator.duration = 1000

        ConsentHelper(this, MainAction(this, 0))
        // The banner is set up here only when consent is already stored.
        if (getBooleanPref(this, "gdpr_obtained", false)) {
            initBannerAd()
        }

        permissionRequester = PermissionRequester(this)
        permissionRequester.onGranted = MainCallback(this, 2)
        permissionRequester.onDenied = MainCallback(this, 3)

        // Ask for an in-app review once the install is old enough or the app was opened often enough
        val rater = AppRater(this)
        if (Build.VERSION.SDK_INT >= 21) {
            if (rater.prefs.getBoolean("showRater", true)) {
                val currentTimeMillis = System.currentTimeMillis()
                var firstTimeStamp = rater.prefs.getLong("firstTimeStamp", -1L)
                if (firstTimeStamp < 0L) {
                    val editor = rater.prefs.edit()
                    editor.putLong("firstTimeStamp", currentTimeMillis)
                    editor.apply()
                    firstTimeStamp = currentTimeMillis
                }
                // Whole days since first launch, truncated: 6.9 days counts as 6.
                val days = (currentTimeMillis - firstTimeStamp) / 86400000
                val prompts = rater.prefs.getInt("promptsCounter", 0)
                val lastCheck = rater.prefs.getLong("lastCheckMills", 0L)
                // 21600000 ms is 6 hours. The review flow is requested at most once per 6 hours,
                // and only once the install is 7 days old or the app has been opened 10 times.
                if (System.currentTimeMillis() - lastCheck > 21600000L && (days >= 7L || prompts >= 10)) {
                    val raterContext = rater.context
                    val appContext = raterContext.applicationContext
                    val reviewContext = appContext ?: raterContext
                    val reviewManager = v1.h_2(T2.e_2(reviewContext))
                    val reviewService = reviewManager.c as T2.e_2
                    val logger = T2.e_2.c
                    logger.a("requestInAppReview (%s)", reviewService.b)
                    val reviewTask: Task<Any>
                    // With no service connection, the review task fails at once instead of
                    // connecting.
                    if (reviewService.a == null) {
                        val args = arrayOfNulls<Any>(0)
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e(
                                "PlayCore",
                                I1.E_2.b(logger.b, "Play Store app is either not installed or not the official version", args)
                            )
                        }
                        reviewTask = Tasks.forException(T1.j_2())
                    } else {
                        val source = TaskCompletionSource<Any>()
                        val serviceConnection = reviewService.a
                        val request = U2.h_2(reviewService, source, source, 2)
                        synchronized(serviceConnection.f) {
                            serviceConnection.e.add(source)
                            source.task.addOnCompleteListener(v1.h_2(serviceConnection, 23, source))
                        }
                        synchronized(serviceConnection.f) {
                            if (serviceConnection.k.getAndIncrement() > 0) {
                                val connectionLogger = serviceConnection.b
                                val args = arrayOfNulls<Any>(0)
                                if (Log.isLoggable("PlayCore", 3)) {
                                    Log.d("PlayCore", I1.E_2.b(connectionLogger.b, "Already connected to the service.", args))
                                }
                            }
                        }
                        serviceConnection.a().post(U2.h_2(serviceConnection, source, request, 0))
                        reviewTask = source.task
                    }
                    reviewTask.addOnCompleteListener(androidx.fragment.app.e_2(reviewManager, rater))
                    // The check time is stored as soon as a request is made, whatever the task's
                    // outcome.
                    val editor = rater.prefs.edit()
                    editor.putLong("lastCheckMills", currentTimeMillis)
                    editor.apply()
                }
                // The open counter grows on every onCreate while showRater is true, whether or not
                // a prompt appeared.
                val editor = rater.prefs.edit()
                editor.putInt("promptsCounter", prompts + 1)
                editor.apply()
            }
        } else {
            val prefs = rater.prefs
            if (prefs.getBoolean("showRater", true)) {
                val lastRemind = prefs.getLong("lastRemindMeLater", -1L)
                if (lastRemind > 0L) {
                    // After "remind me later", the dialog returns once 3 or more whole days have
                    // passed.
                    if ((System.currentTimeMillis() - lastRemind) / 86400000 >= 3L) {
                        rater.showRateDialog()
                    }
                } else {
                    var firstTimeStamp = prefs.getLong("firstTimeStamp", -1L)
                    if (firstTimeStamp < 0L) {
                        firstTimeStamp = System.currentTimeMillis()
                        val editor = prefs.edit()
                        editor.putLong("firstTimeStamp", firstTimeStamp)
                        editor.apply()
                    }
                    val days = (System.currentTimeMillis() - firstTimeStamp) / 86400000
                    val prompts = prefs.getInt("promptsCounter", 0)
                    if (days >= 7L || prompts >= 10) {
                        rater.showRateDialog()
                    }
                    val editor = prefs.edit()
                    editor.putInt("promptsCounter", prompts + 1)
                    editor.apply()
                }
            }
        }

        // A saved state without a static current image means the activity is being recreated
        // without the in-memory image, so startup work is flagged as pending.
        if (savedInstanceState != null && MainViewModel.currentImage == null) {
            pendingStartup = true
        }
        if (intent?.type?.startsWith("image/") == true) {
            handleSharedImage(intent)
        }

        requestedOrientation = if (MainViewModel.lockOrientation) ActivityInfo.SCREEN_ORIENTATION_LOCKED else ActivityInfo.SCREEN_ORIENTATION_SENSOR
        val lockSwipe = MainViewModel.lockSwipe
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (lockSwipe) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
        window.setBackgroundDrawableResource(R.drawable.background_dark)
    }

    fun loadNativeAd() {
        // Elapsed minutes are truncated, so "> 50" means at least 51 full minutes.
        // lastNativeAdTime starts at 0, so the first call passes. A non-null adBanner stands for
        // "ads were initialised".
        if (((System.currentTimeMillis() - lastNativeAdTime) / 1000f / 60f).toInt() > 50) {
            if (!nativeAdLoading && adBanner != null) {
                nativeAdLoading = true
                val adUnitId = getString(R.string.native_ad_unit)
                val clientApi: n_2 = G1.p_2.f.b
                val adapterCreator = ya()
                val loaderBuilder = j_2(clientApi, this, adUnitId, adapterCreator).d(this, false) as F_2
                val nativeAdListener = P.d_2(this, 5)
                try {
                    loaderBuilder.l0(X8(nativeAdListener, 1))
                } catch (ex: RemoteException) {
                    Xd.h("Failed to add google native ad listener", ex)
                }
                val adListener = MainAdListener(this, 0)
                try {
                    loaderBuilder.E2(b1_2(adListener))
                } catch (ex: RemoteException) {
                    Xd.h("Failed to set AdListener.", ex)
                }
                // If building the loader fails, a fallback loader is still created so the load
                // call below runs either way.
                val loader: A1.e_2 = try {
                    A1.e_2(this, loaderBuilder.j())
                } catch (ex: RemoteException) {
                    Xd.e("Failed to build AdLoader.", ex)
                    A1.e_2(this, Q0_2(R0_2()))
                }
                loader.a(f_2(i3.b_2(14)))
            }
        }
    }

    fun maybeShowInterstitial() {
        // This uses the same 51-minute gate as native ads. Any previous interstitial is dropped
        // before the new load, and interstitialLoading blocks overlapping loads.
        if (((System.currentTimeMillis() - lastInterstitialTime) / 1000f / 60f).toInt() > 50 && adBanner != null && !interstitialLoading) {
            interstitialAd = null
            val request = f_2(i3.b_2(14))
            interstitialLoading = true
            a_2.a(this, getString(R.string.interstitial_ad_unit), request, InterstitialLoadCallback(this))
        }
    }

    fun initBannerAd() {
        try {
            // Only the first call initialises the ads SDK and creates the banner; later calls
            // return immediately.
            if (adBanner != null) {
                return
            }
            val testDeviceIds: MutableList<String> = ArrayList()
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
            testDeviceIds.add("A0FA69A4BFC02CDC3B6A7D76708F2D0B")
            testDeviceIds.add("404711F24E640C9596FC13FCB4EDCBA5")
            testDeviceIds.add("2054082D4FB114A78330A7EDA6D3D512")
            testDeviceIds.add("74997D69235F9244A2065CBBDCE707D4")
            testDeviceIds.add("B329BDA04DAB8AE8E6219EAB0E7EB1F2")
            val deviceIds = ArrayList<String>()
            val privacyState = A1.o_2.DEFAULT
            deviceIds.clear()
            deviceIds.addAll(testDeviceIds)
            MobileAds.b(A1.p_2(-1, -1, null, deviceIds, privacyState))

            MobileAds.a(this, AdsInitListener())

            adBanner = i_2(this)
            adBanner!!.setAdUnitId(getString(R.string.banner_id))

            val adSize = computeAdSize()

            adBanner!!.setAdSize(adSize)
            (binding.c as LinearLayout).addView(adBanner)
            adBanner!!.setAdListener(MainAdListener(this, 1))

            val extras = Bundle()
            // Each request asks for a bottom collapsible banner with a fresh random request id.
            extras.putString("collapsible", "bottom")
            extras.putString("collapsible_request_id", UUID.randomUUID().toString())
            val adRequestBuilder = i3.b_2(14)
            adRequestBuilder.i(extras)
            val adRequest = f_2(adRequestBuilder)
            adBanner!!.b(adRequest)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Anchored adaptive banner size for the current screen width
    fun computeAdSize(): A1.g_2 {
        val display = getDisplayCompat(this)
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)
        // Width in dp. For example, 1080 px at density 3.0 gives 360 dp.
        val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()
        val bannerSize = A1.g_2.i
        val adsUtil: Vx = Ud.b
        val resources = (applicationContext ?: this).resources
        val displayMetrics = resources?.displayMetrics
        val screenHeightDp = if (resources != null && displayMetrics != null && resources.configuration != null) {
            Math.round(displayMetrics.heightPixels / displayMetrics.density)
        } else {
            -1
        }
        val adSize: A1.g_2
        if (screenHeightDp == -1) {
            // If display metrics cannot be read, a fixed size is used instead of the computed one.
            adSize = A1.g_2.k
        } else {
            // The banner may use at most 15% of the screen height, and never more than 90 dp. A
            // 600 dp tall screen gives round(90) = 90, and a 500 dp one gives 75.
            val maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f))
            // The height scales with the width band. For example, 360 dp gives round(360 / 320 ×
            // 50) = 56, and 700 dp gives round(700 / 728 × 90) = 87.
            val height = if (adWidth > 655) Math.round(adWidth / 728.0f * 90.0f)
            else if (adWidth > 632) 81
            else if (adWidth > 526) Math.round(adWidth / 468.0f * 60.0f)
            else if (adWidth > 432) 68
            else Math.round(adWidth / 320.0f * 50.0f)
            // The 50 dp floor is applied last, so it wins even when 15% of the screen height is
            // below 50.
            adSize = A1.g_2(adWidth, Math.max(Math.min(height, maxHeight), 50))
        }
        adSize.d = true
        return adSize
    }

    override fun a(item: MenuItem): Boolean {
        val activeFrag = findActiveEditorFragment(true)
        if (activeFrag != null) {
            activeFrag.onDrawerItemSelected(item)
        }
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer closes after every item, and the selection is always reported as handled.
        drawerLayout.c()
        return true
    }

    override fun onBackPressed() {
        val editFrag = findActiveEditorFragment(true)
        // Back presses go only to the editor fragment; with none active, back does nothing here
        // because super is not called.
        editFrag?.handleBackPressed()
    }

    fun findActiveEditorFragment(direct: Boolean): EditorFragment? {
        val fragmentController = v
        // Only the first fragment of the activity's manager, taken as the nav host, is searched,
        // and only its child fragments. With direct=true, only children whose y() is true qualify.
        // Any exception yields null.
        if (fragmentController.n().c.n().size > 0) {
            try {
                val top = fragmentController.n().c.n().get(0) as androidx.fragment.app.z_2
                val frags = top.m().c.n()

                for (f in frags) {
                    if (direct) {
                        if (f.y() && f is EditorFragment) {
                            return f
                        }
                        continue
                    }
                    if (f is EditorFragment) {
                        return f
                    }
                }
            } catch (ex: Exception) {
            }
        }
        return null
    }

    fun setupSearch(searchMenuItem: MenuItem) {
        val actionView = searchMenuItem.actionView
        val searchView = if (actionView is SearchView) actionView else null
        val editFrag = findActiveEditorFragment(true)
        if (searchView != null) {
            searchView.setOnQueryTextListener(SearchQueryListener(this, editFrag))
            searchMenuItem.setOnMenuItemClickListener(SearchItemClickListener(searchView))
            searchMenuItem.setOnActionExpandListener(SearchExpandListener(searchView))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        vm.dstRectF.setEmpty()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // saveSession reuses saveState, so anything added there also ends up in session.txt.
        saveState(outState)
    }

    override fun onPause() {
        super.onPause()
        adBanner?.c()

        // The session file is rewritten on every pause.
        saveSession()

        if (MainViewModel.autoSavePending) {
            // The flag is cleared before the job starts, so one pending change launches one
            // autosave.
            MainViewModel.autoSavePending = false
            E_2.b(g2.z_2.e(this), null, AutoSaveJob(this, null), 3)
        }

        if (isFinishing) {
            // Both bitmaps of the current image are released only when the activity is finishing.
            MainViewModel.currentImage?.let { image ->
                (image.d as Bitmap).recycle()
                (image.f as Bitmap).recycle()
            }
        } else {
            // The app-open ad manager is created lazily, and preloads only once ads are
            // initialised.
            if (adTimer == null) {
                adTimer = AppOpenAdManager(this)
            }
            if (!adTimer!!.isAdAvailable() && adBanner != null) {
                adTimer!!.loadAd()
            }
        }

        // Cleared on every pause and set again only in onStart. An app-open ad is considered only
        // when the activity comes back from stopped, not after a plain pause/resume such as a
        // dialog covering it.
        resumedFlag = false
    }

    override fun onDestroy() {
        super.onDestroy()
        adBanner?.a()
        val database: v_2? = AppDb.instance
        // The database is closed under its write lock. The shared instance is cleared whether or
        // not it was open.
        if (database != null && database.l()) {
            val lock: Lock = database.h.writeLock()
            lock.lock()
            try {
                database.d.e()
                database.g().close()
            } finally {
                lock.unlock()
            }
        }
        AppDb.instance = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.type != null) {
            if (intent.type!!.startsWith("image/")) {
                handleSharedImage(intent)
            }
        }
    }

    fun saveState(outState: Bundle) {
        outState.putInt("blurRadius", blurRadius)

        val d = vm.dstRectF
        // The rect is stored as "left;top;right;bottom", for example "0.0;0.0;720.0;960.0".
        outState.putString("dstRectF", "${d.left};${d.top};${d.right};${d.bottom}")

        outState.putBoolean("saveChanges", MainViewModel.saveChanges)
        outState.putBoolean("magicWandApplied", MainViewModel.magicWandApplied)
        val info = vm.projectInfo
        if (info != null) {
            // Fields are joined by "@%#" in the order id, fileName, created, folder, name;
            // whatever reads this back must split in the same order.
            outState.putString("projectInfo", "${info.id}@%#${info.fileName}@%#${info.created}@%#${info.folder}@%#${info.name}")
        }
    }

    override fun onResume() {
        super.onResume()

        // After 21600 s (6 hours) without an app-open ad, the interval drops back to 0, so the
        // next eligible resume can show one at once.
        if ((System.currentTimeMillis() - AppOpenAdManager.lastShownTime) / 1000f > 21600f) {
            AppOpenAdManager.intervalMinutes = 0f
        }

        if (resumedFlag) {
            val timer = adTimer
            if (timer != null && timer.isAdAvailable() && adTimer != null) {
                val currentTime = System.currentTimeMillis()
                val elapse = currentTime - AppOpenAdManager.lastShownTime
                AppOpenAdManager.lastShownTime = currentTime

                // The interval is in minutes, so 5 means 300,000 ms. lastShownTime has just been
                // set to now, so every resume that reaches this point restarts the interval clock,
                // whether or not an ad is actually shown.
                if (elapse >= AppOpenAdManager.intervalMinutes * 60 * 1000 && !AppOpenAdManager.skipNextAd) {
                    adBanner?.c()
                    adBanner?.let { hideView(it) }
                    (binding.c as LinearLayout).setBackgroundColor(-12302007)

                    adTimer?.let { manager ->
                        val cb = MainAction(this, 1)
                        // ignore the call while an ad is already being shown
                        if (!manager.isShowingAd) {
                            // With no ad loaded, the callback runs straight away and a load starts
                            // for a later resume.
                            if (!manager.isAdAvailable()) {
                                cb.run()
                                manager.loadAd()
                            } else {
                                val ad: u5? = manager.appOpenAd
                                if (ad != null) {
                                    ad.b.b = com.google.ads.mediation.d_2(manager, cb)
                                }
                                // Marked as showing before the show call, so a re-entrant resume
                                // sees it and does nothing.
                                manager.isShowingAd = true
                                if (ad != null) {
                                    ad.b(manager.activity)
                                }
                                // The wait between app-open ads grows by 5 minutes per ad shown
                                // and stops at 10: 0 → 5 → 10 → 10.
                                AppOpenAdManager.intervalMinutes = AppOpenAdManager.intervalMinutes + 5f
                                if (AppOpenAdManager.intervalMinutes > 10.0f) {
                                    AppOpenAdManager.intervalMinutes = 10.0f
                                }
                            }
                        }
                    }
                } else {
                    hideBannerAd()
                }
            } else {
                hideBannerAd()
            }
        } else {
            hideBannerAd()
        }
        // skipNextAd only ever suppresses the one resume that follows it.
        AppOpenAdManager.skipNextAd = false
    }

    override fun onStart() {
        super.onStart()
        resumedFlag = true
    }

    override fun onStop() {
        super.onStop()
        // viewImage clears resetSkipOnStop so that the stop caused by the external viewer keeps
        // skipNextAd set for the next resume. Every later stop clears the skip flag again.
        if (AppOpenAdManager.resetSkipOnStop) {
            AppOpenAdManager.skipNextAd = false
        }
        AppOpenAdManager.resetSkipOnStop = true
    }

    /**
     * Despite the name, this makes the banner visible again, undoing the hide done before an
     * app-open ad, and restores the container colour.
     */
    fun hideBannerAd() {
        adBanner?.let {
            showView(it)
        }

        adBanner?.d()
        (binding.c as LinearLayout).setBackgroundColor(-16777216)
    }

    fun jsonToBundle(jsonObject: JSONObject): Bundle {
        try {
            val arguments = Bundle()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next() as String
                val value = jsonObject[key]
                when (value) {
                    is String -> {
                        arguments.putString(key, value)
                    }
                    is Int -> {
                        arguments.putInt(key, value)
                    }
                    is Double -> {
                        // JSON doubles come back as floats, losing precision. Longs and any other
                        // value types are dropped.
                        arguments.putFloat(key, value.toFloat())
                    }
                    is Boolean -> {
                        arguments.putBoolean(key, value)
                    }
                }
            }
            return arguments
        } catch (excp: JSONException) {
            throw RuntimeException(excp)
        }
    }

    fun updateProgress(animProgress: Int) {
        // Values of 0 or below are ignored, leaving the indicator as it was.
        if (animProgress > 0) {
            val progressCircle = binding.j as ProgressCircle
            // switch from the indeterminate animation on the first real progress value
            if (progressCircle.indeterminate) {
                progressCircle.indeterminate = false
            }
            (binding.j as ProgressCircle).progress = animProgress
        }
    }

    fun handleSharedImage(intent: Intent) {
        val uris = ShareIntents.getUris(30, -1, intent)
        if (uris.isNotEmpty()) {
            E_2.b(g2.z_2.e(this), null, ImportImagesJob(this, uris, null), 3)
        }
    }

    fun clearHistoryStacks() {
        clearList(vm.undoStack)
        clearList(vm.redoStack)
    }

    fun pushHistory(step: HistoryStep): HistoryStep? {
        // A new step makes the redo history invalid, so it is discarded.
        if (vm.redoStack.size > 0) {
            clearList(vm.redoStack)
        }
        // The undo stack holds at most 5 steps. The oldest is removed and returned, not recycled,
        // so the caller owns it.
        val popped: HistoryStep? = if (vm.undoStack.size >= 5) {
            vm.undoStack.removeAt(0)
        } else {
            null
        }
        vm.undoStack.add(step)
        return popped
    }

    fun clearList(list: ArrayList<HistoryStep>) {
        for (step in list) {
            // Every step is recycled before the list is emptied.
            step.recycle()
        }
        list.clear()
    }

    suspend fun setBlur(amount: Float) {
        // Having no processor counts as blur 0, so setBlur(0f) does nothing then. Any other change
        // rebuilds the processor from the current image, which must not be null.
        val current = if (vm.blurProcessor == null) 0f else vm.blurProcessor!!.blurAmount
        if (amount == current) {
            return
        }
        vm.blurProcessor = BlurProcessor(this, MainViewModel.currentImage!!)
        blurWidth = amount
        vm.blurProcessor!!.process(amount)
        vm.composer?.refresh(false)
    }

    fun packProject(name: String, file: File, callback: MainCallback): ProjectItem {
        saveSession()
        saveDynamicMask()
        val composer = vm.composer
        if (composer != null) {
            val projectDir = File(filesDir, "currProj")
            if (!projectDir.exists()) {
                projectDir.mkdir()
            }
            val thumbFile = File(projectDir, "thumbnail.webp")
            val foreground = composer.foreground
            // The thumbnail keeps the foreground's aspect ratio and truncates the height. For
            // example, a 2000x1500 foreground with a 150 px width gives 150 / 1.333 = 112 px.
            val ratio = foreground.width.toFloat() / foreground.height
            val thumbWidth = dpToPx(50, this)
            val thumbHeight = (thumbWidth / ratio).toInt()
            val thumbnail = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888)
            val rect = Rect(0, 0, thumbWidth, thumbHeight)
            val canvas = Canvas(thumbnail)
            val background = composer.image.d as Bitmap
            val paint = composer.paint
            // The background is drawn first and the foreground over it, both stretched to the same
            // rect.
            canvas.drawBitmap(background, null, rect, paint)
            canvas.drawBitmap(foreground, null, rect, paint)
            saveBitmapToFile(thumbFile, null, thumbnail)
            thumbnail.recycle()
        }
        val projectDir = File(filesDir, "currProj")
        if (!projectDir.exists()) {
            projectDir.mkdir()
        }
        // Packing runs after the session, the dynamic mask and the thumbnail have been written
        // into currProj.
        ProjectPacker().pack(projectDir, file, callback)
        val item = ProjectItem()
        item.id = 0
        item.folder = ""
        item.fileName = file.name
        item.name = name
        item.tags = ""
        item.type = 0
        item.status = 0
        item.order = 0
        // Only direct children are summed; if the target is a plain file, listFiles returns null
        // and the size is 0.
        val files = file.listFiles()
        var totalSize = 0L
        if (files != null) {
            for (entry in files) {
                totalSize += entry.length()
            }
        }
        item.size = totalSize
        return item
    }

    fun isPleaseWaitShowing(): Boolean {
        // A fading-out screen is already non-clickable, so it counts as not showing.
        val screen = binding.k as ConstraintLayout
        if (screen.visibility == View.VISIBLE) {
            if ((binding.k as ConstraintLayout).isClickable) {
                return true
            }
        }
        return false
    }

    fun showPleaseWait() {
        (binding.i as TextView).text = getString(2132017501)
        pleaseWaitActive = false
        (binding.k as ConstraintLayout).isClickable = true
        showView(binding.k as ConstraintLayout)
        (binding.j as ProgressCircle).indeterminate = true
        // Starting from the current animated value lets a reversed fade continue without a jump.
        // Showing takes 1000 ms and hiding takes 500 ms.
        val from = if (fadeValueAnimator.isRunning) fadeValueAnimator.animatedValue as Float else 0f
        fadeValueAnimator.end()
        fadeValueAnimator.setFloatValues(from, 1f)
        fadeValueAnimator.duration = 1000
        fadeValueAnimator.start()
    }

    fun hidePleaseWait() {
        val screen = binding.k as ConstraintLayout
        if (screen.visibility == View.VISIBLE) {
            (binding.k as ConstraintLayout).isClickable = false
            pleaseWaitActive = true
            val from = if (fadeValueAnimator.isRunning) fadeValueAnimator.animatedValue as Float else 1f
            fadeValueAnimator.end()
            fadeValueAnimator.setFloatValues(from, 0f)
            fadeValueAnimator.duration = 500
            fadeValueAnimator.start()
        }
    }

    fun scaledStrokeWidth(): Float {
        // The brush size is converted to image pixels, with a floor of 1. For example, sizePx32 =
        // 96, imageScale = 2 and strokeWidth = 0.5 give 24.
        return Math.max(sizePx32 / vm.imageScale * MainViewModel.strokeWidth, 1.0f)
    }

    fun shareImage(image: GalleryImage) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, image.getUri(this))
        intent.type = "image/*"
        startActivity(Intent.createChooser(intent, getString(2132017536)))
    }

    fun showNoAppToast() {
        val text = getString(2132017544)
        val toast = Toast.makeText(this, text, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.TOP, 0, dpToPx(56, this))
        toast.show()
    }

    fun viewImage(image: GalleryImage) {
        val uri = image.getUri(this)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setDataAndType(uri, "image/*")
        // The viewer app needs a read grant for the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // don't show the app-open ad when coming back from the external viewer
        AppOpenAdManager.resetSkipOnStop = false
        AppOpenAdManager.skipNextAd = true
        try {
            startActivity(intent)
        } catch (ex: Exception) {
            showNoAppToast()
        }
    }

    fun openProject(p_roj: L3.a_2) {
        if (MainViewModel.currentImage == null) {
            val text = getString(R.string.terror_alert2)
            val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, dpToPx(56, this))
            toast.show()
            return
        }
        // The first save asks for a project name; later saves reuse the stored project info.
        if (vm.projectInfo == null) {
            showProjectNameDialog(androidx.fragment.app.j_2(p_roj, 3))
        } else {
            E_2.b(g2.z_2.e(this), null, SaveProjectJob(this, p_roj, null), 3)
        }
    }

    fun showProjectNameDialog(result: l_2) {
        if (MainViewModel.currentImage == null) {
            val text = getString(R.string.terror_alert2)
            val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, dpToPx(56, this))
            toast.show()
            return
        }
        val prjNDT = ProjectNameDialog()
        val default: String
        if (vm.projectInfo != null) {
            default = vm.projectInfo!!.name!!
        } else {
            // The default name is the base string followed by the stored counter, starting at 1.
            default = getString(R.string.kanopi2) + " " + getIntPref(this@MainActivity, "knp", 1)
        }
        prjNDT.g0 = true
        val dialog: Dialog? = prjNDT.l0
        dialog?.setCancelable(true)
        prjNDT.defaultName = default
        prjNDT.onResult = t_2(this, 4, result)
        prjNDT.d0(v.n(), "ProjectName")
    }

    fun checkOrRequestPermission(
        pID: Int,
        pmsn: String,
    ): Boolean {
        val requester = permissionRequester
        val activity = requester.activity
        val passedCorrectness: Boolean
        // Returns true only when the permission is already granted. Otherwise a request starts and
        // the result arrives through onGranted or onDenied.
        if (com.bumptech.glide.c_2.d(activity, pmsn) == PackageManager.PERMISSION_GRANTED) {
            passedCorrectness = true
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val askCounts = requester.askCounts
                if (!askCounts.containsKey(pmsn)) {
                    // The ask count is cached per permission after the first read from
                    // preferences.
                    askCounts[pmsn] = getIntPref(activity, pmsn, 0)
                }
                val askedPerm = askCounts[pmsn]!!
                // after two refusals the user is sent to the app settings instead
                if (askedPerm >= 2) {
                    showAlertDialog(
                        requester.activity,
                        null,
                        R.string.enable_req_perm,
                        R.string.perm_permanently_denied,
                        R.string.settingsCap,
                        Z_2(requester, 5),
                        null
                    )
                } else {
                    // The request code and permission are recorded before launching so the result
                    // callbacks can tell requests apart.
                    requester.requestCode = pID
                    requester.permission = pmsn
                    requester.launcher.a(pmsn)
                }
            } else {
                requester.requestCode = pID
                requester.permission = pmsn
                requester.launcher.a(pmsn)
            }
            passedCorrectness = false
        }
        return passedCorrectness
    }

    override fun setTitle(title: CharSequence?) {
        if (m() != null) {
            val actionBar: y_2? = m()
            actionBar!!.A(title)
        } else {
            super.setTitle(title)
        }
    }

    /**
     * Writes the bitmap to the file in the format its extension asks for and,
     * if requested, registers it in the MediaStore.
     */
    fun saveBitmapToFile(
        file: File,
        srcName: String?,
        bmp: Bitmap,
        toGallery: Boolean = false
    ): Uri? {
        // The extension match is case-sensitive: ".PNG" or no extension falls through to JPEG at
        // quality 90.
        val ext = file.name.substringAfterLast('.', "")
        FileOutputStream(file).use { out ->
            when (ext) {
                "png" -> bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
                "webp" -> bmp.compress(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP,
                    90, out
                )
                else -> bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
        }
        var scanned: Uri? = null
        if (toGallery) {
            val timestamp = Calendar.getInstance().timeInMillis
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.TITLE, srcName)
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "PortraitMode")
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timestamp)
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length())
            // The bucket id is the hash of the lowercased full path.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, file.toString().lowercase(Locale.US).hashCode())
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.name.lowercase(Locale.US))
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            val inserted = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (inserted != null) {
                // Ask the media scanner to pick up the new image
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, inserted))
                val cursor = contentResolver.query(inserted, arrayOf(MediaStore.Images.ImageColumns._ID), null, null, null)
                // The id stays -1 when the query returns no row.
                val id = if (cursor != null && cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)) else -1L
                cursor?.close()
                // Fetching the thumbnail is done for its side effect on the media store; the
                // bitmap is recycled unused.
                val thumbBmp = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null)
                thumbBmp?.recycle()
                scanned = inserted
            }
        }
        return scanned
    }

    /**
     * Serializes the saved state to currProj/session.txt.
     */
    fun saveSession() {
        val outState = Bundle()
        saveState(outState)
        try {
            val session: JSONObject
            try {
                session = JSONObject()
                for (key in outState.keySet()) {
                    // Bundle values go in as-is; saveState only puts strings, ints and booleans
                    // here.
                    session.put(key, outState.get(key))
                }
            } catch (ex: JSONException) {
                throw RuntimeException(ex)
            }
            val projectDir = File(applicationContext.filesDir, "currProj")
            if (!projectDir.exists()) {
                projectDir.mkdir()
            }
            val sessionFileObj = File(projectDir, "session.txt")
            sessionFileObj.writeText(session.toString())
            sessionFileObj.setLastModified(System.currentTimeMillis())
        } catch (exc: IOException) {
            exc.printStackTrace()
        }
    }

    /**
     * Writes the raw pixels of the dynamic mask to currProj/dyn_mask.mp4.
     */
    fun saveDynamicMask() {
        if (vm.composer != null) {
            val projectDir = File(filesDir, "currProj")
            if (!projectDir.exists()) {
                projectDir.mkdir()
            }
            val dynMaskFile = File(projectDir, "dyn_mask.mp4")
            val dyn = vm.composer!!
            // This throws when a composer exists but has no dynamic mask, because it sits outside
            // the try.
            val originalBmp = dyn.dynamicMask!!
            try {
                // The buffer holds the whole bitmap as raw pixels, with no width, height or config
                // stored. A 1000x800 ARGB_8888 mask gives 4000 × 800 = 3,200,000 bytes, so whoever
                // reads it back must already know the mask's dimensions and config. Any failure
                // while copying or writing is swallowed, which can leave the file missing or
                // stale.
                val buffer = ByteBuffer.allocate(originalBmp.rowBytes * originalBmp.height)
                originalBmp.copyPixelsToBuffer(buffer)
                val byteArray = buffer.array()
                dynMaskFile.writeBytes(byteArray)
            } catch (_: Exception) {
            }
        }
    }
}
