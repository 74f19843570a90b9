/*
 * MainActivity hosts the drawer, toolbar and navigation host of the editor, and forwards back, up,
 * drawer-item and search events to whichever BaseFragment child is visible. It also runs the
 * please-wait overlay, schedules banner, native, interstitial and app-open ads, and writes editor
 * state to files under filesDir/currProj. onCreate copies preferences into EditorViewModel's
 * static fields and vm, builds the binding and navigation, and may ask for a review. onPause saves
 * the session and, when changed, the mask. onResume chooses between an app-open ad and the banner.
 * Background jobs are bracketed by showPleaseWaitScreen before the IO work and
 * hidePleaseWaitScreen after it.
 */
package com.pellania.portraitmode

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
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.MediaStore
import android.text.format.DateUtils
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

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import com.pellania.portraitmode.db.AppDb
import com.pellania.portraitmode.views.ProgressCircle

import com.pellania.portraitmode.databinding.ActivityMainBinding

import dialogs.ProjectNameDialog

import app.actions.HistoryStep
import app.data.ProjectEntry
import app.editor.coroutines.BaseFragment
import app.imaging.ActivityDispatcher
import app.imaging.ActivityResultHolder
import app.imaging.AdCallback
import app.imaging.AdLoadCallback
import app.imaging.ConsentManager
import app.imaging.DuplicateProjectCoroutine
import app.imaging.EditorViewModel
import app.imaging.FileCopier
import app.imaging.GdprConsentAction
import app.imaging.ImageFiles
import app.imaging.NavigateUpFallback
import app.imaging.PhotoItem
import app.imaging.ProjectSaveCoroutine
import app.imaging.SaveMaskCoroutine
import app.imaging.ImportImagesJob
import app.imaging.SearchCollapseListener
import app.imaging.SearchMenuListener
import app.imaging.SearchQueryListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import app.portrait.AppRater
import app.portrait.BlurEffect

import app.util.dpToPx
import app.util.getBooleanPref
import app.util.getDisplayCompat
import app.util.getIntPref
import app.encoding.Prefs.getPrefs
import app.util.setGone
import app.util.showConfirmationDialogRes
import app.util.showIfGone

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    @JvmField
    var backgroundColor = -11249319
    /**
     * Set in onCreate, where nav_ok is the only top-level destination, so every other destination
     * shows an up arrow.
     */
    var appBarConfiguration: AppBarConfiguration? = null
    /**
     * A single animator drives both the fade-in and the fade-out; each call retargets it and
     * restarts it from the current alpha.
     */
    lateinit var fadeValueAnimator: ValueAnimator
    /**
     * True only while a fade-out runs, so the update listener hides the overlay when alpha reaches
     * 0. showPleaseWaitScreen clears it, so a fade-in that starts at 0 does not hide the overlay
     * on its first frame.
     */
    var pleaseWaitActive = false
    /**
     * Holds the last amount that setBlur applied.
     */
    var blurWidth = 6f
    /**
     * Loaded from the "key_br" preference in onCreate and written to the saved state under
     * "blurRadius".
     */
    @JvmField
    var blurRadius = 6
    lateinit var binding: ActivityMainBinding
    /**
     * Stays null until initBannerAd runs. loadNativeAd, maybeShowInterstitial and the app-open
     * preload in onPause all require it to be non-null, so no other ad format loads before the
     * banner is set up.
     */
    @JvmField
    var adBanner: AdView? = null
    @JvmField
    var interstitialAd: InterstitialAd? = null
    @JvmField
    var nativeAd: NativeAd? = null
    var lastAdRequestTime: Long = -1
    /**
     * Set before a native load starts and cleared by the loaded listener, so repeated calls do not
     * start overlapping loads.
     */
    @JvmField
    var nativeAdLoading = false
    @JvmField
    var interstitialLoading = false
    /**
     * A value of 0 makes the elapsed time very large, so the first 50-minute check in loadNativeAd
     * passes.
     */
    var lastNativeAdTime: Long = 0
    /**
     * Read by maybeShowInterstitial's 50-minute gate; at 0, the first check passes.
     */
    @JvmField
    var lastInterstitialTime: Long = 0
    @JvmField
    var afterInterstitialLoad: (() -> Unit)? = null
    @JvmField
    var skipNextQuery = false
    /**
     * onCreate sets this to true exactly when the "key_eiu" preference is absent.
     */
    @JvmField
    var resultShown = false
    /**
     * Set when the activity is recreated from saved state but the shared cached image is gone, as
     * after the process was killed while the activity sat in the background.
     */
    @JvmField
    var pendingStartup = false
    @JvmField
    var importedImagePending = false
    @JvmField
    var importedImagePath: String? = null
    /**
     * Created lazily on the first pause that is not a finish.
     */
    var appOpenAdManager: AppOpenAdManager? = null
    /**
     * Set in onStart and cleared in onPause. onResume therefore considers an app-open ad only when
     * the activity came back from stopped, not after a plain pause such as one caused by a dialog.
     */
    var resumedFlag = false
    // Cleared when My images opens (MyImagesFragment.onViewCreated).
    @JvmField
    var isEditing = false
    lateinit var vm: EditorViewModel
    /**
     * Must be assigned in onCreate before checkOrRequestPermission runs, because that method reads
     * its activity, launcher and refusal counts.
     */
    lateinit var permissionRequester: ActivityResultHolder

    // The editor's view model, under the name the fragments and jobs use.
    fun getEditorViewModel(): EditorViewModel = vm
    /**
     * Gives callers the same vm instance under the getter name editorViewModel.
     */
    @get:JvmName("editorViewModel")
    val editorViewModel: EditorViewModel get() = vm

    /**
     * These values are shared by every instance, and each onCreate overwrites them with the
     * current display's values.
     */
    companion object {
        @JvmField
        var screenWidth = 0
        @JvmField
        var screenHeight = 0
        @JvmField
        var sizePx32 = 0
        /**
         * Starts at 1 until onCreate converts 5 dp to pixels.
         */
        @JvmField
        var sizePx5 = 1

        // MediaStore column holding an image's name
        @JvmField
        val displayNameColumn: String = if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P)
                android.provider.MediaStore.MediaColumns.DISPLAY_NAME
            else
                android.provider.MediaStore.MediaColumns.TITLE

        /**
         * A static entry point so callers that hold only the activity can raise the overlay.
         */
        @JvmStatic
        fun showPleaseWaitScreen(activity: MainActivity) = activity.showPleaseWaitScreen()

        /**
         * Copies only the top-level entries of a JSONObject. String, Int and Boolean values keep
         * their type, and Double values are narrowed to Float. Any other type, such as Long, a
         * nested object, an array or JSONObject.NULL, is dropped without error. For example,
         * {"blurRadius":6,"dstRectF":"0.0;0.0;1080.0;1440.0","x":1.5} yields putInt, putString and
         * putFloat(1.5f), which matches the shapes that saveState writes.
         */
        @JvmStatic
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
    }

    /**
     * vm must be obtained first, because the preference reads below overwrite vm.showBrush.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(this).get(EditorViewModel::class.java)

        val display = getDisplayCompat(this)
        val size = Point()
        // getSize reports the app's usable area, so these static dimensions can be smaller than
        // the physical screen.
        display.getSize(size)
        screenWidth = size.x
        screenHeight = size.y

        sizePx32 = dpToPx(32, this)
        sizePx5 = dpToPx(5, this)

        resultShown = getPrefs(applicationContext).getString("key_eiu", null) == null

        // Each preference falls back to the static field's current value, so a missing key keeps
        // that value.
        EditorViewModel.brushSize = getPrefs(applicationContext).getFloat("stk_w", EditorViewModel.brushSize)

        EditorViewModel.brushSoftness = getPrefs(applicationContext).getFloat("stk_blu", EditorViewModel.brushSoftness)

        // Both lock preferences default to true, so a fresh install starts with rotation locked
        // and swipe on the drawer disabled.
        EditorViewModel.rotationLocked = getBooleanPref(this, "stk_los", true)
        EditorViewModel.drawerLocked = getBooleanPref(this, "stk_lsw", true)

        vm.showBrush = getBooleanPref(this, "show_sc", vm.showBrush)

        blurRadius = getIntPref(this, "key_br", blurRadius)

        // The binding is assembled by hand: each required child is looked up, and a
        // NullPointerException naming the missing resource ID is thrown if it is absent. The
        // drawer root is passed twice because it serves both as the binding root and as the drawer
        // layout.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        val adContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ad_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.ad_container))
        val drawerRoot = rootView as DrawerLayout
        val navHost = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.nav_host_fragment_content_main)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.nav_host_fragment_content_main))
        val navView = ViewBindings.findChildViewById<NavigationView>(rootView, R.id.nav_view)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.nav_view))
        val pleaseWaitButton = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.please_wait_button)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.please_wait_button))
        val pleaseWaitText = ViewBindings.findChildViewById<TextView>(rootView, R.id.please_wait_text)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.please_wait_text))
        val pleaseWaitProgress = ViewBindings.findChildViewById<ProgressCircle>(rootView, R.id.please_wait_progress)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.please_wait_progress))
        val pleaseWaitScreen = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.please_wait_screen)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.please_wait_screen))
        val toolbarView = ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.toolbar))

        binding = ActivityMainBinding(drawerRoot, adContainer, drawerRoot, navHost, navView, pleaseWaitButton, pleaseWaitText,
            pleaseWaitProgress, pleaseWaitScreen, toolbarView)
        setContentView(drawerRoot)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Install the toolbar as the support action bar
        // Installing the toolbar fails if the window decor already supplies an action bar.
        setSupportActionBar(toolbar)

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        // The fragment in the navigation container must be a NavHostFragment; anything else throws
        // a ClassCastException here.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.navController
        val topLevelDestinationIds: MutableSet<Int> = HashSet()
        topLevelDestinationIds.addAll(Collections.singleton(R.id.nav_ok))
        val configuration = AppBarConfiguration.Builder(topLevelDestinationIds).setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener(NavigateUpFallback()).build()
        appBarConfiguration = configuration
        NavigationUI.setupActionBarWithNavController(this, navController, configuration)
        NavigationUI.setupWithNavController(navigationView, navController)

        // This replaces the listener set a few lines above, so drawer items reach
        // onNavigationItemSelected and the editor fragment instead of the nav controller.
        navigationView.setNavigationItemSelectedListener(this)
        // The 0 to 1 range is only a starting value, because show and hide reset the range and
        // duration before each run.
        fadeValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        fadeValueAnimator.addUpdateListener { animation ->
            // The overlay follows the fade, and is gone once a fade-out reaches 0.
            val alpha = animation.animatedValue as Float
            binding.pleaseWaitScreen.alpha = alpha
            if (alpha == 0f && pleaseWaitActive) {
                binding.pleaseWaitScreen.setGone()
            }
        }
        fadeValueAnimator.interpolator = AccelerateDecelerateInterpolator()
        // This 1000 ms is the fade-in length; hidePleaseWaitScreen shortens the animator to 500
        // ms.
        fadeValueAnimator.duration = 1000

        // Only the constructor call happens here, and the instance is not stored. The banner
        // starts right away only when the "gdpr_obtained" preference is already true.
        ConsentManager(this, GdprConsentAction(this, 0))
        if (getBooleanPref(this, "gdpr_obtained", false)) {
            initBannerAd()
        }

        permissionRequester = ActivityResultHolder(this)
        // Kind 3 reaches the fragment's granted hook, kind 2 its denied hook.
        permissionRequester.onSuccess = ActivityDispatcher(this, 3)
        permissionRequester.onFailure = ActivityDispatcher(this, 2)

        // Ask for an in-app review once the install is old enough or the app was opened often enough
        val rater = AppRater(this)
        // promptsCounter rises on every onCreate, including recreations after a rotation. A review
        // is requested when more than 6 hours (21600000 ms) have passed since lastCheckMills and
        // either 7 full days have passed since the first launch or the counter was already 10 or
        // more. For example, the 11th creation reads prompts=10 and qualifies; because
        // lastCheckMills defaults to 0, the first check always clears the 6-hour gap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (rater.prefs.getBoolean("showRater", true)) {
                val currentTimeMillis = System.currentTimeMillis()
                var firstTimeStamp = rater.prefs.getLong("firstTimeStamp", -1L)
                if (firstTimeStamp < 0L) {
                    val editor = rater.prefs.edit()
                    editor.putLong("firstTimeStamp", currentTimeMillis)
                    editor.apply()
                    firstTimeStamp = currentTimeMillis
                }
                // Integer division truncates, so 6.9 days counts as 6.
                val days = (currentTimeMillis - firstTimeStamp) / DateUtils.DAY_IN_MILLIS
                val prompts = rater.prefs.getInt("promptsCounter", 0)
                val lastCheck = rater.prefs.getLong("lastCheckMills", 0L)
                if (System.currentTimeMillis() - lastCheck > 21600000L && (days >= 7L || prompts >= 10)) {
                    val raterContext = rater.activity
                    val appContext = raterContext.applicationContext
                    val reviewContext = appContext ?: raterContext
                    val reviewManager = ReviewManagerFactory.create(reviewContext)
                    // Without the Play Store the review task fails and nothing is shown.
                    val reviewTask = reviewManager.requestReviewFlow()
                    reviewTask.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            reviewManager.launchReviewFlow(rater.activity, task.result)
                        }
                    }
                    // The check time is stored whenever the flow is requested, whether or not the
                    // task later succeeds, so a failed attempt still waits another 6 hours.
                    val editor = rater.prefs.edit()
                    editor.putLong("lastCheckMills", currentTimeMillis)
                    editor.apply()
                }
                val editor = rater.prefs.edit()
                editor.putInt("promptsCounter", prompts + 1)
                editor.apply()
            }
        } else {
            // On older platforms a "remind me later" time, once set, replaces the day and count
            // rules with a 3-day wait, and on this branch the counter is not incremented.
            val prefs = rater.prefs
            if (prefs.getBoolean("showRater", true)) {
                val lastRemind = prefs.getLong("lastRemindMeLater", -1L)
                if (lastRemind > 0L) {
                    if ((System.currentTimeMillis() - lastRemind) / DateUtils.DAY_IN_MILLIS >= 3L) {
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
                    val days = (System.currentTimeMillis() - firstTimeStamp) / DateUtils.DAY_IN_MILLIS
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

        // Only a recreation can set this flag; a fresh start never does.
        if (savedInstanceState != null && EditorViewModel.cachedImage == null) {
            pendingStartup = true
        }
        // A shared image is imported once; a recreated activity keeps what was made of it.
        if (savedInstanceState == null && intent?.type?.startsWith("image/") == true) {
            handleSharedImage(intent)
        }

        // SCREEN_ORIENTATION_LOCKED keeps whatever orientation is current, while SENSOR follows
        // the device.
        requestedOrientation = if (EditorViewModel.rotationLocked) ActivityInfo.SCREEN_ORIENTATION_LOCKED else ActivityInfo.SCREEN_ORIENTATION_SENSOR
        val lockSwipe = EditorViewModel.drawerLocked
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // With LOCK_MODE_LOCKED_CLOSED the drawer cannot be opened by a swipe.
        if (lockSwipe) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
        window.setBackgroundDrawableResource(R.drawable.background_dark)
    }

    /**
     * Elapsed minutes are truncated before the test, so 50.9 minutes counts as 50 and nothing
     * loads; at least 51 whole minutes must pass. lastNativeAdTime is not changed here.
     */
    fun loadNativeAd() {
        if (((System.currentTimeMillis() - lastNativeAdTime) / 1000f / 60f).toInt() > 50) {
            if (!nativeAdLoading && adBanner != null) {
                nativeAdLoading = true
                val adUnitId = getString(R.string.native_ad_unit)
                // A loaded native ad is kept for the exit dialog.
                val nativeAdListener = NativeAd.OnNativeAdLoadedListener { ad ->
                    nativeAd = ad
                    nativeAdLoading = false
                }
                val adListener = AdCallback(this, 0)
                val loader = AdLoader.Builder(this, adUnitId).forNativeAd(nativeAdListener).withAdListener(adListener).build()
                loader.loadAd(AdRequest.Builder().build())
            }
        }
    }

    fun maybeShowInterstitial() {
        // Despite its name, this method only starts a load, under the same 51-whole-minute rule;
        // the result is delivered to AdLoadCallback. The previous ad is dropped first so a stale
        // one cannot be reused, and interstitialLoading blocks a second concurrent load.
        if (((System.currentTimeMillis() - lastInterstitialTime) / 1000f / 60f).toInt() > 50 && adBanner != null && !interstitialLoading) {
            interstitialAd = null
            val request = AdRequest.Builder().build()
            interstitialLoading = true
            InterstitialAd.load(this, getString(R.string.interstitial_ad_unit), request, AdLoadCallback(this))
        }
    }

    /**
     * Returns immediately once a banner exists, so repeated calls initialize the SDK and load the
     * banner only once. Any exception is printed and swallowed.
     */
    fun initBannerAd() {
        try {
            if (adBanner != null) {
                return
            }
            val testDeviceIds: MutableList<String> = ArrayList()
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
            testDeviceIds.add("A0772A068FC792876556C21607F8BB35")
            testDeviceIds.add("40CE5DCA55DB8285683F4E13F534017F")
            testDeviceIds.add("20EACEF10F6CBF6350A28C6249804DBE")
            testDeviceIds.add("74406C6640ADC23D1C09B72966616AEB")
            testDeviceIds.add("B3621155C2B29DACB73999571129F8C4")
            // The request configuration is set before MobileAds.initialize so it applies to the
            // first requests.
            MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build())

            MobileAds.initialize(this)

            adBanner = AdView(this)
            adBanner!!.setAdUnitId(getString(R.string.banner_id))

            val adSize = computeAdSize()

            adBanner!!.setAdSize(adSize)
            binding.adContainer.addView(adBanner)
            adBanner!!.setAdListener(AdCallback(this, 1))

            val extras = Bundle()
            // The banner is requested as collapsible from the bottom, and each request carries a
            // fresh random ID.
            extras.putString("collapsible", "bottom")
            extras.putString("collapsible_request_id", UUID.randomUUID().toString())
            val adRequestBuilder = AdRequest.Builder()
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            val adRequest = adRequestBuilder.build()
            adBanner!!.loadAd(adRequest)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Anchored adaptive banner size for the current screen width
    fun computeAdSize(): AdSize {
        val display = getDisplayCompat(this)
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)
        val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth)
    }

    /**
     * The item is handed to the visible editor fragment, if there is one, and the drawer closes in
     * either case. Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activeFrag = findActiveEditorFragment(true)
        if (activeFrag != null) {
            activeFrag.onDrawerItemSelected(item)
        }
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerLayout.closeDrawers()
        return true
    }

    /**
     * super.onBackPressed is never called, so back does nothing unless a visible BaseFragment
     * handles it.
     */
    override fun onBackPressed() {
        val editFrag = findActiveEditorFragment(true)
        editFrag?.handleBackPressed()
    }

    // The up arrow of the screens that do not handle home themselves goes where back goes.
    override fun onSupportNavigateUp(): Boolean {
        findActiveEditorFragment(true)?.handleBackPressed()
        return true
    }

    /**
     * With visibleOnly=false, the first BaseFragment child is returned whether or not it is
     * visible.
     */
    fun findActiveEditorFragment(visibleOnly: Boolean): BaseFragment? {
        val fragmentController = supportFragmentManager
        // Only the first fragment of the activity's manager, taken as the nav host, is searched,
        // and only its child fragments. With visibleOnly=true, only visible children qualify.
        // Any exception yields null.
        if (fragmentController.fragments.size > 0) {
            try {
                val top = fragmentController.fragments.get(0)
                val frags = top.childFragmentManager.fragments

                for (f in frags) {
                    if (visibleOnly) {
                        if (f.isVisible && f is BaseFragment) {
                            return f
                        }
                        continue
                    }
                    if (f is BaseFragment) {
                        return f
                    }
                }
            } catch (ex: Exception) {
            }
        }
        return null
    }

    /**
     * Nothing is wired if the action view is not a SearchView. The fragment is captured once, at
     * setup, and may be null.
     */
    fun setupSearch(searchMenuItem: MenuItem) {
        val actionView = searchMenuItem.actionView
        val searchView = if (actionView is SearchView) actionView else null
        val editFrag = findActiveEditorFragment(true)
        if (searchView != null) {
            searchView.setOnQueryTextListener(SearchQueryListener(this, editFrag))
            searchMenuItem.setOnMenuItemClickListener(SearchMenuListener(searchView))
            searchMenuItem.setOnActionExpandListener(SearchCollapseListener(searchView))
        }
    }

    /**
     * Runs only for configuration changes the activity handles itself without recreation. The
     * target rect is emptied so none of the previous geometry carries over.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        vm.targetRect.setEmpty()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(outState)
    }

    /**
     * The session file is rewritten on every pause. The mask flag is cleared before the save is
     * launched, so a second pause does not queue another save. lifecycleScope is not cancelled by
     * a pause, so the save continues in the background.
     */
    override fun onPause() {
        super.onPause()
        adBanner?.pause()

        saveSession()

        if (EditorViewModel.maskChanged) {
            EditorViewModel.maskChanged = false
            lifecycleScope.launch(block = SaveMaskCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        }

        if (isFinishing) {
            // Both bitmaps of the current image are released only when the activity is finishing,
            // and the shared reference goes with them, so a later start in this process has none.
            EditorViewModel.cachedImage?.let { image ->
                (image.original as Bitmap).recycle()
                (image.working as Bitmap).recycle()
            }
            EditorViewModel.cachedImage = null
        } else {
            // An app-open ad is preloaded only when none is ready and ads have been initialized,
            // as shown by a banner existing.
            if (appOpenAdManager == null) {
                appOpenAdManager = AppOpenAdManager(this)
            }
            if (!appOpenAdManager!!.isAdAvailable() && adBanner != null) {
                appOpenAdManager!!.loadAd()
            }
        }

        resumedFlag = false
    }

    /**
     * The shared database is closed and its reference cleared on every destroy, including destroys
     * caused by recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        adBanner?.destroy()
        val database: AppDb? = AppDb.instance
        database?.close()
        AppDb.instance = null
    }

    /**
     * Image intents that reach an existing instance go through the same import as in onCreate, and
     * any other type is ignored. The activity's own intent is not replaced here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.type != null) {
            if (intent.type!!.startsWith("image/")) {
                handleSharedImage(intent)
            }
        }
    }

    /**
     * The rect is stored as "left;top;right;bottom", for example "0.0;0.0;1080.0;1440.0". Every
     * value has a type that jsonToBundle can restore.
     */
    fun saveState(outState: Bundle) {
        outState.putInt("blurRadius", blurRadius)

        val d = vm.targetRect
        outState.putString("dstRectF", "${d.left};${d.top};${d.right};${d.bottom}")

        // The static unsaved-changes and segmentation flags are stored so a recreated activity can
        // restore them.
        outState.putBoolean("saveChanges", EditorViewModel.unsavedChanges)
        outState.putBoolean("magicWandApplied", EditorViewModel.segmentationApplied)
        val info = vm.currentProject
        if (info != null) {
            // Fields are joined by "@%#" in the order id, bgColor, thumbName, projFolderName,
            // title; whatever reads this back must split in the same order.
            outState.putString("projectInfo", "${info.id}@%#${info.bgColor}@%#${info.thumbName}@%#${info.projFolderName}@%#${info.title}")
        }
    }

    override fun onResume() {
        super.onResume()

        // If more than 21600 s (6 hours) have passed since the last app-open ad, the interval
        // returns to 0 minutes.
        if ((System.currentTimeMillis() - AppOpenAdManager.lastShownTime) / 1000f > 21600f) {
            AppOpenAdManager.intervalMinutes = 0f
        }

        if (resumedFlag) {
            val timer = appOpenAdManager
            // lastShownTime is updated on every resume that reaches this branch, even when the
            // interval then blocks the ad. For example, with a 5-minute interval, a resume 3
            // minutes after the last ad restarts the clock, and the next resume must then come 5
            // more minutes later.
            if (timer != null && timer.isAdAvailable() && appOpenAdManager != null) {
                val currentTime = System.currentTimeMillis()
                val elapse = currentTime - AppOpenAdManager.lastShownTime
                AppOpenAdManager.lastShownTime = currentTime

                // viewImage sets skipNextAd, so returning from the external viewer never shows an
                // app-open ad.
                if (elapse >= AppOpenAdManager.intervalMinutes * 60 * 1000 && !AppOpenAdManager.skipNextAd) {
                    adBanner?.pause()
                    adBanner?.let { it.setGone() }
                    // While the full-screen ad is up, the banner is paused and hidden and its
                    // container gets a different background.
                    binding.adContainer.setBackgroundColor(-12302007)

                    appOpenAdManager?.let { manager ->
                        val cb = GdprConsentAction(this, 1)
                        // ignore the call while an ad is already being shown
                        if (!manager.isShowingAd) {
                            if (!manager.isAdAvailable()) {
                                cb.invoke()
                                manager.loadAd()
                            } else {
                                val ad: AppOpenAd? = manager.appOpenAd
                                if (ad != null) {
                                    // Once the ad is closed (or cannot show), the banner comes back
                                    // and the next app-open ad loads.
                                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            manager.appOpenAd = null
                                            manager.isShowingAd = false
                                            cb.invoke()
                                            manager.loadAd()
                                        }

                                        override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                                            onAdDismissedFullScreenContent()
                                        }
                                    })
                                }
                                manager.isShowingAd = true
                                if (ad != null) {
                                    ad.show(manager.activity)
                                }
                                // Each shown ad adds 5 minutes to the interval, capped at 10, so
                                // the required gaps run 0, then 5, then 10 minutes.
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
        // Clearing the flag at the end of every resume means a skip lasts for exactly one resume.
        AppOpenAdManager.skipNextAd = false
    }

    override fun onStart() {
        super.onStart()
        resumedFlag = true
    }

    /**
     * viewImage sets resetSkipOnStop to false, so the stop caused by opening the viewer keeps
     * skipNextAd true until the next resume; any later stop sets it back to true.
     */
    override fun onStop() {
        super.onStop()
        if (AppOpenAdManager.resetSkipOnStop) {
            AppOpenAdManager.skipNextAd = false
        }
        AppOpenAdManager.resetSkipOnStop = true
    }

    /**
     * Despite its name, this method brings the banner back: it makes the banner visible if gone,
     * resumes it and sets the container's background to black.
     */
    fun hideBannerAd() {
        adBanner?.let {
            it.showIfGone()
        }

        adBanner?.resume()
        binding.adContainer.setBackgroundColor(Color.BLACK)
    }

    /**
     * Values of 0 or less are ignored, so the indeterminate spinner keeps running until the first
     * positive value arrives.
     */
    fun updateProgress(animProgress: Int) {
        if (animProgress > 0) {
            val progressCircle = binding.pleaseWaitProgress
            // switch from the indeterminate animation on the first real progress value
            if (progressCircle.indeterminate) {
                progressCircle.indeterminate = false
            }
            binding.pleaseWaitProgress.progress = animProgress
        }
    }

    /**
     * The import starts only if at least one URI was collected.
     */
    fun handleSharedImage(intent: Intent) {
        val uris = ImageFiles.collectPickedUris(30, -1, intent)
        if (uris.isNotEmpty()) {
            // The copy runs on the IO threads behind the please-wait screen; importUris hides it.
            showPleaseWaitScreen()
            lifecycleScope.launch {
                withContext(Dispatchers.IO, ImportImagesJob(this@MainActivity, uris, null) as suspend CoroutineScope.() -> Any?)
            }
        }
    }

    /**
     * Every step in both stacks is recycled before the stacks are emptied.
     */
    fun clearHistoryStacks() {
        clearList(vm.undoSteps)
        clearList(vm.redoSteps)
    }

    /**
     * Any new step clears the redo stack. The undo stack holds at most 5 steps: when 5 are already
     * stored, the oldest is removed from index 0 and the size stays 5 after the add. The removed
     * step is returned without being recycled.
     */
    fun pushHistory(step: HistoryStep): HistoryStep? {
        if (vm.redoSteps.size > 0) {
            clearList(vm.redoSteps)
        }
        val popped: HistoryStep? = if (vm.undoSteps.size >= 5) {
            vm.undoSteps.removeAt(0)
        } else {
            null
        }
        vm.undoSteps.add(step)
        return popped
    }

    /**
     * Each step is recycled before the list is cleared, so the list must own its steps and no
     * other reference may still use them afterward.
     */
    fun clearList(list: ArrayList<HistoryStep>) {
        for (step in list) {
            step.recycle()
        }
        list.clear()
    }

    /**
     * Returns without work when the amount equals the current radius, which counts as 0 when no
     * effect exists; for example, an effect at 6 asked for 6 does nothing. Otherwise a new
     * BlurEffect is built from the cached image, which must be non-null, and the paint layers are
     * redrawn.
     */
    suspend fun setBlur(amount: Float) {
        val current = if (vm.blurEffect == null) 0f else vm.blurEffect!!.radius
        if (amount == current) {
            return
        }
        vm.blurEffect = BlurEffect(this, EditorViewModel.cachedImage!!)
        blurWidth = amount
        vm.blurEffect!!.updateRadius(amount)
        vm.paintLayers?.redraw(false)
    }

    // The session's whole-number radius (RestoreSessionContinuation).
    suspend fun setBlurRadius(radius: Int) = setBlur(radius.toFloat())

    /**
     * State is written before the copy: the session, then the mask, then a thumbnail, so the copy
     * of currProj into file includes all three. The returned entry has id 0 and zero or empty
     * fields apart from title, folder name, date and size.
     */
    fun packProject(name: String, file: File, callback: ActivityDispatcher): ProjectEntry {
        saveSession()
        saveDynamicMask()
        val composer = vm.paintLayers
        if (composer != null) {
            val projectDir = File(filesDir, "currProj")
            if (!projectDir.exists()) {
                projectDir.mkdir()
            }
            val thumbFile = File(projectDir, "thumbnail.webp")
            val foreground = composer.outputBitmap
            val ratio = foreground.width.toFloat() / foreground.height
            val thumbWidth = dpToPx(50, this)
            // The thumbnail is 50 dp wide and keeps the output's aspect ratio. For example, a
            // 1200x1600 output with 50 dp = 138 px gives ratio 0.75 and a height of 184 px.
            val thumbHeight = (thumbWidth / ratio).toInt()
            val thumbnail = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888)
            val rect = Rect(0, 0, thumbWidth, thumbHeight)
            val canvas = Canvas(thumbnail)
            val background = composer.source.original as Bitmap
            val paint = composer.paint
            // The source's original bitmap and then the output bitmap are both scaled into the
            // same rect, so the thumbnail shows the output over the original.
            canvas.drawBitmap(background, null, rect, paint)
            canvas.drawBitmap(foreground, null, rect, paint)
            saveBitmapToFile(thumbFile, null, thumbnail)
            thumbnail.recycle()
        }
        val projectDir = File(filesDir, "currProj")
        if (!projectDir.exists()) {
            projectDir.mkdir()
        }
        FileCopier().copyWithProgress(projectDir, file, callback)
        val item = ProjectEntry()
        item.id = 0
        item.thumbName = ""
        item.projFolderName = file.name
        item.title = name
        item.bgColor = 0
        item.parentProjectId = 0
        item.folderLevel = 0
        item.ranking = 0
        item.date = System.currentTimeMillis()
        val files = file.listFiles()
        // Only the files directly inside file are counted; subdirectories add just their own entry
        // length.
        var totalSize = 0L
        if (files != null) {
            for (entry in files) {
                totalSize += entry.length()
            }
        }
        item.size = totalSize
        return item
    }

    /**
     * Returns false during a fade-out, because hiding makes the overlay non-clickable at once,
     * even though it stays visible until alpha reaches 0.
     */
    fun isPleaseWaitVisible(): Boolean {
        val screen = binding.pleaseWaitScreen
        if (screen.visibility == View.VISIBLE) {
            if (binding.pleaseWaitScreen.isClickable) {
                return true
            }
        }
        return false
    }

    /**
     * pleaseWaitActive is cleared before end(), because end() emits the final frame of any running
     * fade-out, and at alpha 0 that frame would otherwise hide the overlay. The fade restarts from
     * the current alpha, or from 0 when idle, and the overlay becomes clickable so it blocks
     * touches behind it.
     */
    fun showPleaseWaitScreen() {
        binding.pleaseWaitText.text = getString(R.string.please_wait)
        pleaseWaitActive = false
        binding.pleaseWaitScreen.isClickable = true
        binding.pleaseWaitScreen.showIfGone()
        binding.pleaseWaitProgress.indeterminate = true
        val from = if (fadeValueAnimator.isRunning) fadeValueAnimator.animatedValue as Float else 0f
        fadeValueAnimator.end()
        fadeValueAnimator.setFloatValues(from, 1f)
        fadeValueAnimator.duration = 1000
        fadeValueAnimator.start()
    }

    /**
     * Does nothing if the overlay is not visible. It becomes non-clickable at once, so touches
     * pass through during the 500 ms fade, and the listener hides it at 0. If a fade-in is
     * running, the fade-out starts from its current alpha.
     */
    fun hidePleaseWaitScreen() {
        val screen = binding.pleaseWaitScreen
        if (screen.visibility == View.VISIBLE) {
            binding.pleaseWaitScreen.isClickable = false
            pleaseWaitActive = true
            val from = if (fadeValueAnimator.isRunning) fadeValueAnimator.animatedValue as Float else 1f
            fadeValueAnimator.end()
            fadeValueAnimator.setFloatValues(from, 0f)
            fadeValueAnimator.duration = 500
            fadeValueAnimator.start()
        }
    }

    /**
     * The brush's on-screen size of 32 dp is converted to image units and floored at 1. For
     * example, sizePx32=88, scale=2 and brushSize=0.5 give 22.
     */
    fun computeBrushWidth(): Float {
        return Math.max(sizePx32 / vm.scale * EditorViewModel.brushSize, 1.0f)
    }

    fun shareImage(image: PhotoItem) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, image.getUri(this))
        intent.type = "image/*"
        startActivity(Intent.createChooser(intent, getString(R.string.share_chooser_title)))
    }

    /**
     * The toast sits at the top, offset 56 dp down.
     */
    fun showSaveErrorToast() {
        val text = getString(R.string.image_open_failed)
        val toast = Toast.makeText(this, text, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.TOP, 0, dpToPx(56, this))
        toast.show()
    }

    /**
     * Both ad flags are set before the viewer starts and remain set even if the start fails; the
     * next onResume clears skipNextAd in either case. If no viewer can open the image, the error
     * toast is shown.
     */
    fun viewImage(image: PhotoItem) {
        val uri = image.getUri(this)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setDataAndType(uri, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // don't show the app-open ad when coming back from the external viewer
        AppOpenAdManager.resetSkipOnStop = false
        AppOpenAdManager.skipNextAd = true
        try {
            startActivity(intent)
        } catch (ex: Exception) {
            showSaveErrorToast()
        }
    }

    /**
     * Without a cached image, only a toast appears and onSaved never runs. Without a current
     * project, the user first names one; otherwise the existing project is saved.
     */
    fun openProject(onSaved: () -> Unit) {
        if (EditorViewModel.cachedImage == null) {
            val text = getString(R.string.terror_alert2)
            val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, dpToPx(56, this))
            toast.show()
            return
        }
        if (vm.currentProject == null) {
            showProjectNameDialog { onSaved() }
        } else {
            // The project is packed and its row written on the IO threads behind the please-wait
            // screen, then the caller's action runs.
            lifecycleScope.launch {
                showPleaseWaitScreen()
                withContext(Dispatchers.IO, ProjectSaveCoroutine(this@MainActivity, null) as suspend CoroutineScope.() -> Any?)
                hidePleaseWaitScreen()
                onSaved()
            }
        }
    }

    /**
     * The suggested name is the current project's title, which must be non-null, or else a fixed
     * string followed by the "knp" counter, starting at 1.
     */
    fun showProjectNameDialog(result: (String) -> Unit) {
        if (EditorViewModel.cachedImage == null) {
            val text = getString(R.string.terror_alert2)
            val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, dpToPx(56, this))
            toast.show()
            return
        }
        val nameDialog = ProjectNameDialog()
        val defaultName: String
        if (vm.currentProject != null) {
            defaultName = vm.currentProject!!.title!!
        } else {
            defaultName = getString(R.string.kanopi2) + " " + getIntPref(this@MainActivity, "knp", 1)
        }
        nameDialog.isCancelable = true
        nameDialog.defaultName = defaultName
        // The named project is created and saved on the IO threads behind the please-wait
        // screen, then the caller's action runs.
        nameDialog.onResult = { name: String ->
            lifecycleScope.launch {
                showPleaseWaitScreen()
                withContext(Dispatchers.IO, DuplicateProjectCoroutine(this@MainActivity, name, null) as suspend CoroutineScope.() -> Any?)
                hidePleaseWaitScreen()
                result(name)
            }
        }
        nameDialog.show(supportFragmentManager, "ProjectName")
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it returns false and the
     * outcome reaches the onSuccess or onFailure dispatcher later. On R and above, the refusal
     * count is read once from an int preference keyed by the permission name and then cached; at 2
     * or more, a dialog pointing to settings replaces the request.
     */
    fun checkOrRequestPermission(
        requestCode: Int,
        permission: String,
    ): Boolean {
        val requester = permissionRequester
        val activity = requester.activity
        val granted: Boolean
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            granted = true
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val askCounts = requester.refusalCounts
                if (!askCounts.containsKey(permission)) {
                    askCounts[permission] = getIntPref(activity, permission, 0)
                }
                val askCount = askCounts[permission]!!
                // after two refusals the user is sent to the app settings instead
                if (askCount >= 2) {
                    showConfirmationDialogRes(
                        requester.activity,
                        R.string.enable_req_perm,
                        R.string.perm_permanently_denied,
                        R.string.settingsCap,
                        positiveCallback = { SideEffectRunnable(requester, 5).invoke() }
                    )
                } else {
                    // requestCode and permission are stored before launching so the result
                    // handlers know which request answered.
                    requester.requestCode = requestCode
                    requester.permission = permission
                    requester.launcher.launch(permission)
                }
            } else {
                requester.requestCode = requestCode
                requester.permission = permission
                requester.launcher.launch(permission)
            }
            granted = false
        }
        return granted
    }

    /**
     * The title goes to the support action bar when one is installed, and to the window title
     * otherwise.
     */
    override fun setTitle(title: CharSequence?) {
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(title)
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
        // The extension match is case-sensitive, so "a.PNG" or a name without an extension is
        // written as JPEG at quality 90; "webp" is written at quality 90 too.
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
        // Stays null unless toGallery is true and the MediaStore insert returns a URI.
        var scanned: Uri? = null
        if (toGallery) {
            val timestamp = Calendar.getInstance().timeInMillis
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.TITLE, srcName)
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "PortraitMode")
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timestamp)
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length())
            // The bucket ID is the hash of the lowercased full path, and the bucket display name
            // is the lowercased file name.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, file.toString().lowercase(Locale.US).hashCode())
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.name.lowercase(Locale.US))
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            val inserted = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (inserted != null) {
                // Ask the media scanner to pick up the new image
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, inserted))
                val cursor = contentResolver.query(inserted, arrayOf(MediaStore.Images.ImageColumns._ID), null, null, null)
                val id = if (cursor != null && cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)) else -1L
                cursor?.close()
                // The mini thumbnail is requested and then recycled at once, so none is kept. If
                // the ID query found no row, the ID passed here is -1.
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
        // The bundle that saveState fills is copied key by key into JSON, so session.txt uses the
        // same keys and value shapes that jsonToBundle reads back. Only IOException is caught.
        val outState = Bundle()
        saveState(outState)
        try {
            val session: JSONObject
            try {
                session = JSONObject()
                for (key in outState.keySet()) {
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
        // Nothing happens when there are no paint layers. The file holds only raw pixel bytes with
        // no header, so reading it needs the mask's width, height and config. For example, a
        // 1000x800 ARGB_8888 mask has rowBytes 4000 and takes 3,200,000 bytes. Failures during the
        // copy or write are swallowed.
        if (vm.paintLayers != null) {
            val projectDir = File(filesDir, "currProj")
            if (!projectDir.exists()) {
                projectDir.mkdir()
            }
            val dynMaskFile = File(projectDir, "dyn_mask.mp4")
            val dyn = vm.paintLayers!!
            val originalBmp = dyn.strokeMask!!
            try {
                val buffer = ByteBuffer.allocate(originalBmp.rowBytes * originalBmp.height)
                originalBmp.copyPixelsToBuffer(buffer)
                val byteArray = buffer.array()
                dynMaskFile.writeBytes(byteArray)
            } catch (_: Exception) {
            }
        }
    }
}
