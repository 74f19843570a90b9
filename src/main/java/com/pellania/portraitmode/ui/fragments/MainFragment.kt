/*
 * Runs the editor screen for portrait blurring: it builds its view binding by hand, keeps the
 * screen state (pick, preview, blur, refine) in MainViewModel.selection, and redraws the title,
 * bottom buttons and options menu each time that state changes. Tool choice is held in editMode or
 * refineTool, while image data, paint layers, the blur effect and the undo and redo stacks live in
 * the activity's editor view model and in static EditorViewModel fields. Blur strength is set
 * through a ruler that feeds setBlurStrength, and brush settings go through a panel of two seek
 * bars. The isEnabled flags of the ruler and of that panel act as open or closed markers for the
 * menu, title and back logic. The view model is made in onAttach before the views exist, binding
 * and menu are cleared in onDestroyView, and the many binding!! uses assume a live view between
 * those points.
 */
package com.pellania.portraitmode.ui.fragments

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.sqrt

import com.pellania.portraitmode.MainActivity
import com.pellania.portraitmode.vac.RenderView
import com.pellania.portraitmode.views.PreviewBall
import com.pellania.portraitmode.views.Ruler

import app.util.dpToPx
import app.util.fadeIn
import app.util.fadeOut
import app.util.setGone
import app.util.showIfGone
import app.util.dimAndDisable
import app.util.undimAndEnable
import app.util.showConfirmationDialogRes
import app.util.showDialogFragment
import app.util.setPrefInt

import app.imaging.EditorViewModel
import app.imaging.ImageFiles
import app.imaging.ImageLoadContinuation
import app.portrait.BlurEffect
import app.portrait.StrokePath
import app.actions.FloatValueAction
import app.resize.ResizeDialogFragment
import app.resize.OptionsDialogFragment
import app.resize.ExitDialogFragment
import app.editor.coroutines.BaseFragment
import app.editor.coroutines.MainViewModel
import app.editor.coroutines.loadProject
import app.editor.coroutines.refreshEditor
import app.editor.coroutines.BackToPreview
import app.editor.coroutines.savePhoto
import app.editor.coroutines.applyBlurRadius
import app.editor.coroutines.PermissionRequestAction
import app.editor.coroutines.MainFragmentCallback
import app.editor.coroutines.MainFragmentAction
import app.editor.coroutines.MainFragmentClickListener
import app.editor.coroutines.ImageAction
import com.pellania.portraitmode.R
import app.portrait.CopyStrokeToBlurMaskJob

import com.pellania.portraitmode.databinding.MainBinding

/**
 * Besides the usual lifecycle callbacks it overrides the BaseFragment hooks navigateBack,
 * onDrawerItemSelected and the permission result hooks, which route saves (request code 10) and
 * picker opening (request code 20).
 */
class MainFragment : BaseFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this); its selection LiveData is the state
     * the observer in onViewCreated reacts to.
     */
    lateinit var vm: MainViewModel

    /**
     * Set in onCreateOptionsMenu and cleared in onDestroyView; the menu updates use menu?. so
     * calls made before the menu exists leave the items alone.
     */
    var menu: Menu? = null

    @JvmField
    var editMode = MODE_MOVE
    /**
     * Holds REFINE_RUBBER or REFINE_MOVE; only the refine state reads it for button state, and
     * resetSession puts it back to REFINE_MOVE.
     */
    @JvmField
    var refineTool = REFINE_MOVE
    /**
     * While true, setBlurStrength only records the newest value in pendingBlurWidth instead of
     * launching another refresh.
     */
    var blurBusy = false
    /**
     * blurWidth as it was when the ruler opened; hideRuler compares against it so a whole drag
     * becomes a single history entry.
     */
    var savedBlurWidth = 0f
    /**
     * Brush size and softness captured when the stroke panel opens, restored by its Cancel button.
     */
    var savedStrokeWidth = 1f
    var savedSoftness = 1f
    /**
     * Latest width asked for through setBlurStrength, kept while a refresh is busy.
     */
    var pendingBlurWidth = 0f
    /**
     * True from the start of loadImage until its callback runs; in the pick state it keeps the
     * pick-a-photo button hidden.
     */
    @JvmField
    var imageLoadPending = false

    /**
     * Arguments of a save that waited for permission request code 10; onPermissionGranted replays
     * them with !!, so the name and mime type must be set before that grant arrives.
     */
    var pendingFileName: String? = null
    var pendingMimeType: String? = null
    var pendingWidth: Int = 0
    var pendingHeight: Int = 0
    var pendingCallback: ((Uri?) -> Unit)? = null

    /**
     * Non-null only between onCreateView and onDestroyView; most methods dereference it with !!,
     * so calling them with no view throws, while showRenderView checks for null first.
     */
    @JvmField
    var binding: MainBinding? = null

    /**
     * Picks the toolbar title from the state and the open panels: in blur the ruler wins over the
     * brush panel, in refine only the brush panel counts, and otherwise the current project's
     * title is used, or the app name when there is no project.
     */
    fun updateTitle() {
        when (vm.selection.value) {
            STATE_REFINE -> {
                if (binding!!.strokeWidthContainer.isEnabled)
                    mainActivity.setTitle(getString(R.string.brush_settings))
                else
                    mainActivity.setTitle("")
            }
            STATE_BLUR -> {
                if (binding!!.ruler.isEnabled)
                    mainActivity.setTitle(getString(R.string.blur_strength))
                else if (binding!!.strokeWidthContainer.isEnabled)
                    mainActivity.setTitle(getString(R.string.brush_settings))
                else
                    mainActivity.setTitle("")
            }
            else -> {
                if (mainActivity.getEditorViewModel().currentProject != null)
                    mainActivity.setTitle(mainActivity.getEditorViewModel().currentProject!!.title)
                else
                    mainActivity.setTitle(getString(R.string.app_name))
            }
        }
    }

    /**
     * Creating vm here means it exists before onCreateView and before the selection observer in
     * onViewCreated reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        vm = ViewModelProvider(this)[MainViewModel::class.java]
    }

    /**
     * Does nothing while menu is null; undo and redo are judged only by whether their stacks in
     * the editor view model are empty.
     */
    fun updateMenuItems() {
        menu?.run {
            // The undo item follows undoSteps and the redo item follows redoSteps; a
            // disabled item is dimmed to alpha 64 of 255.
            val hasUndo = mainActivity.getEditorViewModel().undoSteps.size > 0
            val hasRedo = mainActivity.getEditorViewModel().redoSteps.size > 0
            findItem(R.id.action_undo).apply {
                if (hasUndo) {
                    isEnabled = true
                    icon?.alpha = 255
                } else {
                    isEnabled = false
                    icon?.alpha = 64
                }
            }
            findItem(R.id.action_redo).apply {
                if (hasRedo) {
                    isEnabled = true
                    icon?.alpha = 255
                } else {
                    isEnabled = false
                    icon?.alpha = 64
                }
            }
        }
    }

    /**
     * Keeps a reference to the inflated menu and then applies the state rules at once, so the
     * items match the current selection from the first draw.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_menu, menu)
        this.menu = menu
        // Width in dp is the screen width in px over density, truncated; 1000 px at density 3
        // gives 333, which is under 350, so Clear history and Done show as actions only if there
        // is room.
        if ((MainActivity.screenWidth / mainActivity.resources.displayMetrics.density).toInt() < 350) {
            menu.findItem(R.id.action_clear_history).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            menu.findItem(R.id.action_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        updateMenuVisibility()
    }

    /**
     * Inflates the layout and looks up each required child; a missing id throws
     * NullPointerException naming the resource, so a layout change that removes or renames one of
     * these views fails here rather than later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this the options menu callbacks are not invoked for this fragment.
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // Returns Nothing, so it can stand on the right side of each ?: below and the found views
        // stay non-null.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val blurRadius = ViewBindings.findChildViewById<TextView>(view, R.id.blur_radius) ?: missingView(R.id.blur_radius)
        val bottomButtons = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottom_buttons) ?: missingView(R.id.bottom_buttons)
        val butBlur = ViewBindings.findChildViewById<ImageButton>(view, R.id.but_blur) ?: missingView(R.id.but_blur)
        val butBlurBg = ViewBindings.findChildViewById<ImageButton>(view, R.id.but_blur_bg) ?: missingView(R.id.but_blur_bg)
        val butExport = ViewBindings.findChildViewById<ImageButton>(view, R.id.but_export) ?: missingView(R.id.but_export)
        val butMove = ViewBindings.findChildViewById<ImageButton>(view, R.id.but_move) ?: missingView(R.id.but_move)
        val butPickAPhoto = ViewBindings.findChildViewById<ImageButton>(view, R.id.but_pick_a_photo) ?: missingView(R.id.but_pick_a_photo)
        val butRubber = ViewBindings.findChildViewById<ImageButton>(view, R.id.but_rubber) ?: missingView(R.id.but_rubber)
        // The root itself must be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val mainLayout = view as ConstraintLayout
        val previewBall = ViewBindings.findChildViewById<PreviewBall>(view, R.id.preview_ball) ?: missingView(R.id.preview_ball)
        val renderView = ViewBindings.findChildViewById<RenderView>(view, R.id.render_view) ?: missingView(R.id.render_view)
        val ruler = ViewBindings.findChildViewById<Ruler>(view, R.id.ruler) ?: missingView(R.id.ruler)
        val strokeOffsetSeekbar = ViewBindings.findChildViewById<SeekBar>(view, R.id.stroke_offset_seekbar) ?: missingView(R.id.stroke_offset_seekbar)
        val strokeWidthCancel = ViewBindings.findChildViewById<ImageButton>(view, R.id.stroke_width_cancel) ?: missingView(R.id.stroke_width_cancel)
        val strokeWidthCheckbox = ViewBindings.findChildViewById<CheckBox>(view, R.id.stroke_width_checkbox) ?: missingView(R.id.stroke_width_checkbox)
        val strokeWidthContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.stroke_width_container) ?: missingView(R.id.stroke_width_container)
        val strokeWidthOk = ViewBindings.findChildViewById<ImageButton>(view, R.id.stroke_width_ok) ?: missingView(R.id.stroke_width_ok)
        val strokeWidthSeekbar = ViewBindings.findChildViewById<SeekBar>(view, R.id.stroke_width_seekbar) ?: missingView(R.id.stroke_width_seekbar)

        // The arguments are positional, so their order must match the MainBinding constructor
        // exactly.
        binding = MainBinding(
            blurRadius, bottomButtons, butBlur, butBlurBg, butExport, butMove, butPickAPhoto, butRubber,
            mainLayout, previewBall, renderView, ruler, strokeOffsetSeekbar, strokeWidthCancel,
            strokeWidthCheckbox, strokeWidthContainer, strokeWidthOk, strokeWidthSeekbar,
        )
        return mainLayout
    }

    /**
     * Dropping menu and binding releases the old view tree; after this any method that uses
     * binding!! throws until a new view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        menu = null
        binding = null
    }

    /**
     * While the please-wait screen is showing, every item is swallowed with a short toast placed
     * 56 dp below the top; the method returns true for every item, handled or not.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (mainActivity.isPleaseWaitVisible()) {
            val toast = Toast.makeText(
                mainActivity,
                mainActivity.getString(R.string.please_wait),
                Toast.LENGTH_SHORT
            )
            toast.setGravity(Gravity.TOP, 0, dpToPx(56, mainActivity))
            toast.show()
            return true
        }

        when (item.itemId) {
            android.R.id.home -> {
                // Opens the navigation drawer on the left; if drawer_layout is missing or of
                // another type, the exception is printed and the press does nothing.
                try {
                    (mainActivity.findViewById<View>(R.id.drawer_layout) as DrawerLayout).openDrawer(Gravity.LEFT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.action_clear_history -> {
                // Only the positive choice acts, and it dereferences paintLayers with !!, so a
                // layer set must exist when the user confirms.
                showConfirmationDialogRes(
                    context = mainActivity,
                    messageId = R.string.clear_history_confirm,
                    positiveCallback = {
                        // The mask as it is now becomes the base that undo rebuilds from.
                        CopyStrokeToBlurMaskJob(mainActivity.getEditorViewModel().paintLayers!!, null).invokeSuspend(Unit)
                        mainActivity.clearHistoryStacks()
                        updateMenuItems()
                    },
                )
            }
            R.id.action_blur_radius -> {
                // Snapshot for hideRuler; backup is the integer radius the ruler is set to once
                // its bounds are ready.
                savedBlurWidth = mainActivity.blurWidth
                val backup = mainActivity.blurRadius
                binding!!.ruler.isEnabled = true
                binding!!.ruler.fadeIn()
                // Worked case: bounds 0 and 25 with tick 1 are all whole, so every loop leaves
                // factor at 1, valueScale ends at 1 and the ruler runs 0..25 in steps of 1; a tick
                // of 0.5 would make factor 10 and give 0..250 in steps of 5.
                val minValue = 0f
                val maxValue = 25f
                val tick = 1f
                val ruler = binding!!.ruler
                // Find the power of ten that turns the bounds and the tick into whole numbers
                var factor = 1f
                var scaled = minValue * 1f
                while (scaled - scaled.toInt() != 0f) {
                    factor *= 10f
                    scaled = minValue * factor
                }
                // The largest factor of the three values wins, so every scaled bound and the step
                // become integers.
                ruler.valueScale = factor
                factor = 1f
                scaled = maxValue * 1f
                while (scaled - scaled.toInt() != 0f) {
                    factor *= 10f
                    scaled = maxValue * factor
                }
                if (factor > ruler.valueScale) ruler.valueScale = factor
                factor = 1f
                scaled = tick * 1f
                while (scaled - scaled.toInt() != 0f) {
                    factor *= 10f
                    scaled = tick * factor
                }
                if (factor > ruler.valueScale) ruler.valueScale = factor
                // decimals counts the powers of ten in valueScale: 1 gives 0, 10 gives 1, 100
                // gives 2.
                ruler.decimals = 0
                var power = 10f
                while (ruler.valueScale / power >= 1f) {
                    ruler.decimals++
                    power *= 10f
                }
                // The ruler works in scaled integers; updateBounds is called after all three are
                // set.
                ruler.minValue = (minValue * ruler.valueScale).toInt()
                ruler.maxValue = (maxValue * ruler.valueScale).toInt()
                ruler.stepSize = (tick * ruler.valueScale).toInt()
                ruler.updateBounds()
                // Each value the ruler reports as visible is passed on to setBlurStrength, which
                // does the actual blur work.
                binding!!.ruler.onVisibleValueChanged = { v -> setBlurStrength(v) }
                binding!!.ruler.setCurrentValue(backup.toFloat())
                // post runs on a later main-loop pass; binding?. covers the case where the view
                // was destroyed before that pass.
                binding!!.ruler.post {
                    binding?.ruler?.invalidate()
                }
                // With the ruler enabled the blur-state menu shows only Done.
                updateMenuVisibility()
                updateButtonVisibility()
            }
            R.id.action_done -> {
                // Done closes the ruler if it is open; otherwise it leaves the blur or refine
                // state through BackToPreview.
                updateRulerState()
            }
            R.id.action_redo -> {
                // Emptiness is checked first so removeAt never sees an empty list; the menu items
                // are refreshed either way.
                if (mainActivity.getEditorViewModel().redoSteps.isNotEmpty()) {
                    val history = mainActivity.getEditorViewModel().redoSteps
                    // Takes the newest action from redoSteps, runs its redo action and moves it
                    // onto undoSteps, so pressing undo can move it back; an action is never
                    // dropped.
                    val action = history.removeAt(history.lastIndex)
                    action.redo()
                    mainActivity.getEditorViewModel().undoSteps.add(action)
                }
                updateMenuItems()
            }
            R.id.action_brush -> {
                // The container's isEnabled flag tells whether the panel is open, so this toggles
                // it.
                setStrokeVisible(!binding!!.strokeWidthContainer.isEnabled)
            }
            R.id.action_undo -> {
                // The same guard as redo keeps removeAt away from an empty stack.
                if (mainActivity.getEditorViewModel().undoSteps.isNotEmpty()) {
                    val layers = mainActivity.getEditorViewModel().undoSteps
                    // Mirror of the redo branch: pops from undoSteps, runs the undo action
                    // and pushes onto redoSteps.
                    val action = layers.removeAt(layers.lastIndex)
                    action.undo()
                    mainActivity.getEditorViewModel().redoSteps.add(action)
                }
                updateMenuItems()
            }
        }
        return true
    }

    /**
     * Runs one of three cases in order: leave for mainFragment when no result is shown, load an
     * image that was imported from outside (which also cancels a pending startup), or start a
     * pending startup by resetting without deleting the project and loading it.
     */
    override fun onResume() {
        super.onResume()
        if (!mainActivity.resultShown) {
            navigateTo(R.id.mainFragment)
        } else if (mainActivity.importedImagePending) {
            mainActivity.importedImagePending = false
            mainActivity.pendingStartup = false
            val imagePath = mainActivity.importedImagePath
            if (imagePath != null) {
                confirmLoadImage(imagePath)
            }
        } else if (mainActivity.pendingStartup) {
            mainActivity.pendingStartup = false
            binding!!.butPickAPhoto.setGone()
            resetSession(false)
            // loadProject runs in lifecycleScope, so it is cancelled if the fragment's lifecycle
            // is destroyed.
            lifecycleScope.launch { loadProject(this@MainFragment) }
        }
        // An ad is only reloaded when one was loaded before.
        if (mainActivity.nativeAd != null) mainActivity.loadNativeAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One listener serves every bottom button; it tells them apart by view id.
        val onClick = View.OnClickListener {
            // Blur background segments the person; the mask handler then blurs the rest.
            if (it.id == R.id.but_blur_bg) MainFragmentAction(this, 1).invoke()
            when (it.id) {
                R.id.but_pick_a_photo -> navigateTo(R.id.imagePickerFragment)
                R.id.but_export -> exportImage()
                // For but_blur_bg the action above runs first, then the selection moves to blur,
                // which in turn fires the observer below.
                R.id.but_blur_bg -> vm.setSelection(STATE_BLUR)
                R.id.but_move -> {
                    // In refine the move and rubber buttons set refineTool; in other states they
                    // set editMode.
                    if (isRefineState()) refineTool = REFINE_MOVE else editMode = MODE_MOVE
                    updateButtonVisibility()
                }
                R.id.but_rubber -> {
                    if (isRefineState()) refineTool = REFINE_RUBBER else editMode = MODE_RUBBER
                    updateButtonVisibility()
                }
                R.id.but_blur -> {
                    editMode = MODE_BLUR
                    updateButtonVisibility()
                }
            }
        }
        binding!!.butPickAPhoto.setOnClickListener(onClick)
        // In landscape the screen width is passed, otherwise the screen height;
        // onConfigurationChanged applies the same rule when the orientation changes.
        setButtonTopMargin(
            if (mainActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                MainActivity.screenWidth
            else
                MainActivity.screenHeight
        )
        binding!!.butMove.setOnClickListener(onClick)
        binding!!.butBlur.setOnClickListener(onClick)
        binding!!.butBlurBg.setOnClickListener(onClick)
        binding!!.butRubber.setOnClickListener(onClick)
        binding!!.butExport.setOnClickListener(onClick)
        // The rotate button is not part of MainBinding and is looked up directly in the inflated
        // view.
        view.findViewById<View>(R.id.rotate_btn).setOnClickListener(MainFragmentClickListener(this, 2))
        // The cap of 200 bounds the square-root scale described below.
        binding!!.strokeWidthSeekbar.max = 200
        val strokeRoot = sqrt(EditorViewModel.brushSize)
        val percent = 100f
        // The stroke slider is on a square-root scale: progress = sqrt(brushSize) * 100, and the
        // listener squares it back. brushSize 1 gives progress 100; the cap of 200 allows up to 4.
        // Progress is set before the listener is attached, so it does not trigger
        // updatePreviewBall.
        binding!!.strokeWidthSeekbar.progress = (strokeRoot * percent).toInt()
        // Softness is linear: softness 0.5 gives progress 50.
        val progress: Int = (EditorViewModel.brushSoftness * percent).toInt()
        binding!!.strokeOffsetSeekbar.progress = progress
        binding!!.strokeWidthCheckbox.isChecked = mainActivity.getEditorViewModel().showBrush
        // The checkbox starts from showBrush; its clicks and the OK button are handled by
        // MainFragmentClickListener.
        binding!!.strokeWidthCheckbox.setOnClickListener(MainFragmentClickListener(this, 0))
        // Shared by both seek bars and told apart by id; any bar other than the stroke width bar writes
        // brushSoftness on a linear scale (progress 50 gives 0.5).
        val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (seekBar.id == R.id.stroke_width_seekbar) {
                    val factor = progress / 100f
                    EditorViewModel.brushSize = factor * factor
                } else {
                    EditorViewModel.brushSoftness = progress / 100f
                }
                updatePreviewBall()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        binding!!.strokeWidthSeekbar.setOnSeekBarChangeListener(seekBarListener)
        binding!!.strokeOffsetSeekbar.setOnSeekBarChangeListener(seekBarListener)
        // Both buttons close the panel; only Cancel rolls the brush back to the snapshot taken
        // when it opened.
        val onStrokeButtonClick = View.OnClickListener {
            // Cancelling restores the values saved when the panel was opened
            if (it.id == R.id.stroke_width_cancel) {
                EditorViewModel.brushSize = savedStrokeWidth
                EditorViewModel.brushSoftness = savedSoftness
            }
            setStrokeVisible(false)
        }
        binding!!.strokeWidthOk.setOnClickListener(MainFragmentClickListener(this, 1))
        binding!!.strokeWidthCancel.setOnClickListener(onStrokeButtonClick)
        // Both panels start closed; throughout the class isEnabled, not visibility, marks the
        // ruler and the stroke panel as open.
        binding!!.strokeWidthContainer.isEnabled = false
        binding!!.ruler.isEnabled = false
        // Bound to viewLifecycleOwner, so the observer stops at onDestroyView, when binding
        // becomes null.
        vm.selection.observe(viewLifecycleOwner) {
            updateTitle()
            updateButtonVisibility()
            updateMenuVisibility()
        }
        // A path left in the editor view model before this view existed is used once: it is
        // cleared before the load starts, so a new view does not load it again.
        val pendingPath = mainActivity.getEditorViewModel().currentPath
        if (pendingPath != null) {
            mainActivity.getEditorViewModel().currentPath = null
            ImageAction(this, 0, pendingPath).invoke()
        }
    }

    /**
     * Back is handled in priority order: brush panel, then ruler, then leaving blur or refine,
     * then an exit dialog when nothing is loaded and nothing is unsaved, and otherwise pickPhoto.
     */
    override fun navigateBack() {
        if (binding!!.strokeWidthContainer.isEnabled) {
            setStrokeVisible(false)
        } else if (binding!!.ruler.isEnabled) {
            hideRuler()
            updateMenuVisibility()
            updateButtonVisibility()
        } else if (vm.selection.value == STATE_BLUR || vm.selection.value == STATE_REFINE) {
            MainFragmentAction(this, 2).invoke()
        } else if (!EditorViewModel.unsavedChanges && EditorViewModel.cachedImage == null) {
            val dialog = ExitDialogFragment()
            dialog.title = getString(R.string.exit_title)
            dialog.message = getString(R.string.exit_message)
            dialog.positive = getString(R.string.exit)
            dialog.success = MainFragmentAction(this, 0)
            dialog.show(mainActivity.supportFragmentManager, "ExitWithAdDialog")
        } else {
            // With an image loaded, back offers to discard it through pickPhoto instead of
            // leaving.
            pickPhoto()
        }
    }

    /**
     * Applies the same please-wait guard as onOptionsItemSelected before routing drawer items;
     * unknown ids are ignored.
     */
    override fun onDrawerItemSelected(menu: MenuItem) {
        if (mainActivity.isPleaseWaitVisible()) {
            val toast = Toast.makeText(
                mainActivity,
                mainActivity.getString(R.string.please_wait),
                Toast.LENGTH_SHORT
            )
            toast.setGravity(Gravity.TOP, 0, dpToPx(56, mainActivity))
            toast.show()
            return
        }
        when (menu.itemId) {
            R.id.imagePickerFragment -> {
                navigateTo(R.id.imagePickerFragment)
            }
            R.id.myProjectsFragment -> {
                navigateTo(R.id.myProjectsFragment)
            }
            R.id.nav_export -> {
                exportImage()
            }
            R.id.nav_help -> {
                navigateTo(R.id.helpFragment)
            }
            R.id.nav_new_photo -> {
                pickPhoto()
            }
            R.id.nav_save_project -> {
                // The callback refreshes the menu once the project step finishes and then runs
                // MainFragmentAction(this, 3).
                mainActivity.openProject {
                    updateMenuVisibility()
                    MainFragmentAction(this, 3).invoke()
                }
            }
            R.id.nav_save_project_as -> {
                // Only the title needs refreshing after renaming, since the title comes from
                // currentProject.
                mainActivity.showProjectNameDialog {
                    updateTitle()
                }
            }
            R.id.nav_screen_rotation -> {
                // Options are given in groups of three: an id, a label string and an icon, so
                // slots 0..2 are the locked choice and 3..5 the unlocked one.
                val dialog = OptionsDialogFragment()
                val options = dialog.options
                options[0] = R.id.menu_prefs_snap
                options[1] = R.string.option_locked
                options[2] = R.drawable.ic_rotation_locked
                options[3] = R.id.menu_prefs_snap_off
                options[4] = R.string.option_unlocked
                options[5] = R.drawable.ic_rotation_unlocked
                // The preselected option reflects EditorViewModel.rotationLocked; the chosen id
                // goes to MainFragmentCallback(this, 6).
                dialog.selected = if (!EditorViewModel.rotationLocked) R.id.menu_prefs_snap_off else R.id.menu_prefs_snap
                dialog.listener = { checkedId: Int ->
                    MainFragmentCallback(this, 6).invoke(checkedId)
                }
                dialog.show(mainActivity.supportFragmentManager, "ScreenRotationDialog")
            }
            R.id.nav_swipe_drawer -> {
                // Same three-slot layout as the rotation dialog, for drawer swiping; it reflects
                // drawerLocked and reports to MainFragmentCallback(this, 7).
                val dialog = OptionsDialogFragment()
                val options = dialog.options
                options[0] = R.id.menu_prefs_swiping
                options[1] = R.string.option_locked
                options[2] = R.drawable.ic_swipe_locked
                options[3] = R.id.menu_prefs_swiping_off
                options[4] = R.string.option_unlocked
                options[5] = R.drawable.ic_swipe_unlocked
                dialog.selected = if (!EditorViewModel.drawerLocked) R.id.menu_prefs_swiping_off else R.id.menu_prefs_swiping
                dialog.listener = { checkedId: Int ->
                    MainFragmentCallback(this, 7).invoke(checkedId)
                }
                dialog.show(mainActivity.supportFragmentManager, "SwipeDialog")
            }
        }
    }

    /**
     * From API 33 the permission checked is always READ_MEDIA_IMAGES whatever the request code; a
     * rationale dialog is shown only when the system says one is due, and otherwise a denial does
     * nothing.
     */
    override fun onPermissionDenied(requestCode: Int) {
        // Below API 33 the save (code 10) waits for the write permission that saveImage asked for.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_IMAGES
        else if (requestCode == 10)
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        else
            Manifest.permission.READ_EXTERNAL_STORAGE

        // Allowing asks again through PermissionRequestAction with the same request code, so a
        // later grant still reaches onPermissionGranted with 10 or 20.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, permission)) {
            showConfirmationDialogRes(
                context = mainActivity,
                titleId = R.string.permission_title,
                messageId = R.string.permission_message,
                positiveTextId = R.string.permission_allow,
                negativeTextId = R.string.cancel,
                positiveCallback = {
                    PermissionRequestAction(this, requestCode, 1).invoke()
                },
            )
        }
    }

    /**
     * Code 10 replays the save that waited in the pending fields, code 20 opens the image picker,
     * and other codes are ignored.
     */
    override fun onPermissionGranted(requestCode: Int) {
        when (requestCode) {
            10 -> {
                saveImage(
                    pendingFileName!!, pendingMimeType!!,
                    pendingWidth, pendingHeight,
                    pendingCallback,
                )
            }
            20 -> navigateTo(R.id.imagePickerFragment)
        }
    }

    /**
     * Saves at once when permission request code 10 is already satisfied; otherwise the arguments
     * are kept so onPermissionGranted can repeat the call unchanged.
     */
    fun saveImage(
        projectName: String,
        format: String,
        width: Int,
        height: Int,
        callback: ((Uri?) -> Unit)?,
    ) {
        // The same choice of permission that onPermissionDenied makes for code 10, so the
        // rationale check and the request refer to one permission.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_IMAGES
        else
            Manifest.permission.WRITE_EXTERNAL_STORAGE

        if (mainActivity.checkOrRequestPermission(10, permission)) {
            MainActivity.showPleaseWaitScreen(mainActivity)
            // savePhoto runs in lifecycleScope after the please-wait screen is shown.
            lifecycleScope.launch {
                savePhoto(this@MainFragment, callback, width, height, format, projectName)
            }
        } else {
            // Kept until the permission result arrives
            pendingFileName = projectName
            pendingMimeType = format
            pendingWidth = width
            pendingHeight = height
            pendingCallback = callback
        }
    }

    /**
     * Returns the renderer's output bitmap when it already has the requested size; otherwise it
     * composites the original image into a new ARGB_8888 bitmap of that size. Any exception, such
     * as a null cached image, leaves the output bitmap as the result, at its own size.
     */
    fun renderBitmap(width: Int, height: Int): Bitmap {
        val renderer = mainActivity.getEditorViewModel().paintLayers!!
        var bmp = renderer.outputBitmap
        try {
            if (bmp.width != width || bmp.height != height) {
                val resized = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                renderer.compositeInto(EditorViewModel.cachedImage!!.original, resized)
                bmp = resized
            }
        } catch (_: Exception) {
        }
        return bmp
    }

    /**
     * True in rubber mode or anywhere in the refine state, whatever refineTool is.
     */
    fun isOpaqueStroke(): Boolean {
        return editMode == MODE_RUBBER || vm.selection.value == STATE_REFINE
    }

    /**
     * Both fields count in every state: editMode MODE_MOVE with refineTool left at REFINE_RUBBER
     * still gives true.
     */
    fun isDrawingToolActive(): Boolean {
        return editMode != MODE_MOVE || refineTool != REFINE_MOVE
    }

    fun isRefineState(): Boolean {
        return vm.selection.value == STATE_REFINE
    }

    /**
     * Maps a destination id to its navigation action; ids not listed do nothing, and any
     * navigation exception is printed and swallowed.
     */
    fun navigateTo(menuId: Int) {
        try {
            val navController = NavHostFragment.findNavController(this)
            when (menuId) {
                R.id.mainFragment -> {
                    navController.navigate(R.id.action_nav_ok_to_mainFragment, Bundle(), null)
                }
                R.id.helpFragment -> {
                    // Both history icons go back to full alpha before leaving for help.
                    menu?.let {
                        it.findItem(R.id.action_undo).icon?.alpha = 255
                        it.findItem(R.id.action_redo).icon?.alpha = 255
                    }
                    navController.navigate(R.id.action_nav_ok_to_helpFragment, Bundle(), null)
                }
                R.id.myImagesFragment -> {
                    navController.navigate(R.id.action_nav_ok_to_myImagesFragment, Bundle(), null)
                }
                R.id.imagePickerFragment -> {
                    // The picker opens only when request code 20 is already granted; otherwise
                    // onPermissionGranted(20) opens it once the grant arrives.
                    if (mainActivity.checkOrRequestPermission(
                            20,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                Manifest.permission.READ_MEDIA_IMAGES
                            else
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        navController.navigate(R.id.action_nav_ok_to_imagePickerFragment, Bundle(), null)
                    }
                }
                R.id.myProjectsFragment -> {
                    navController.navigate(R.id.action_nav_ok_to_myProjectsFragment, Bundle(), null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only while the ruler is visible; a changed width becomes one FloatValueAction holding
     * the new and the old width, and the integer radius is stored under key_br.
     */
    fun hideRuler() {
        if (binding!!.ruler.visibility == View.VISIBLE) {
            binding!!.ruler.isEnabled = false
            binding!!.ruler.fadeOut()
            if (savedBlurWidth != mainActivity.blurWidth) {
                mainActivity.pushHistory(FloatValueAction(mainActivity, mainActivity.blurWidth, savedBlurWidth))
                setPrefInt(mainActivity, "key_br", mainActivity.blurRadius)
            }
        }
    }

    /**
     * Both dialog buttons run the same load, so the dialog only delays it; with no unsaved changes
     * the load starts at once.
     */
    fun confirmLoadImage(imagePath: String) {
        fun onSuccess() = ImageAction(this, 0, imagePath).invoke()
        if (EditorViewModel.unsavedChanges)
            showConfirmationDialogRes(
                context = mainActivity,
                titleId = R.string.unsaved_changes_title,
                messageId = R.string.unsaved_changes_message,
                positiveCallback = { onSuccess() },
                negativeCallback = { onSuccess() },
            )
        else {
            onSuccess()
        }
    }

    /**
     * The flag and the please-wait screen come first; onLoaded clears the flag and either moves to
     * preview or, on failure, redraws the buttons for the current state.
     */
    fun loadImage(imagePath: String) {
        imageLoadPending = true
        MainActivity.showPleaseWaitScreen(mainActivity)
        val editorViewModel = mainActivity.getEditorViewModel()
        val onLoaded = { loaded: Boolean ->
            MainFragmentCallback(this, 0).invoke(loaded)
            imageLoadPending = false
            if (loaded) vm.setSelection(STATE_PREVIEW) else updateButtonVisibility()
        }
        val cached = EditorViewModel.cachedImage
        // When the cached image's path equals the requested path nothing is decoded and the selection
        // moves straight to preview.
        if (cached != null && cached.path == imagePath) {
            onLoaded(true)
        } else {
            // Launched in the editor view model's scope on the main dispatcher, so the load is
            // tied to that view model rather than to this fragment's lifecycle.
            editorViewModel.viewModelScope.launch(Dispatchers.Main) {
                ImageLoadContinuation(onLoaded, editorViewModel, imagePath).invoke()
            }
        }
    }

    /**
     * Compares the activity's integer radius with the blur effect's radius (0 when no effect
     * exists yet); equal values only refresh the buttons, and different ones animate from current
     * to target.
     */
    fun applyBlurRadius() {
        val value = mainActivity.blurRadius
        val target = value.toFloat()
        val onFinished = { updateButtonVisibility() }
        val current = if (mainActivity.getEditorViewModel().blurEffect == null) {
            0f
        } else {
            mainActivity.getEditorViewModel().blurEffect!!.radius
        }
        if (target == current) {
            onFinished()
        } else {
            // The four-argument call resolves to the imported top-level applyBlurRadius, not to
            // this method, which takes no arguments.
            lifecycleScope.launch { applyBlurRadius(this@MainFragment, current, target, onFinished) }
        }
    }

    /**
     * Recomputes the button margin for the new orientation; an open ruler drops its cached
     * lineVertices so it rebuilds them for the new size, and is set back to the current radius.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setButtonTopMargin(
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                MainActivity.screenWidth
            else
                MainActivity.screenHeight
        )
        if (binding!!.ruler.isEnabled) {
            val ruler = binding!!.ruler
            ruler.lineVertices = null
            ruler.invalidate()
            binding!!.ruler.setCurrentValue(mainActivity.blurRadius.toFloat())
        }
    }

    fun setBlurStrength(value: Float) {
        // The label, key_br and the saved session follow the radius shown, on undo and redo too.
        mainActivity.blurRadius = value.toInt()
        // The tool is created lazily on the first change and needs a cached image at that point.
        if (mainActivity.getEditorViewModel().blurEffect == null) {
            mainActivity.getEditorViewModel().blurEffect = BlurEffect(mainActivity, EditorViewModel.cachedImage!!)
        }
        // While a refresh is running only the latest value is kept in pendingBlurWidth; earlier values
        // are dropped. A value equal to blurWidth starts nothing.
        if (blurBusy) {
            pendingBlurWidth = value
        } else if (value != mainActivity.blurWidth) {
            blurBusy = true
            mainActivity.blurWidth = value
            pendingBlurWidth = value
            MainActivity.showPleaseWaitScreen(mainActivity)
            lifecycleScope.launch { refreshEditor(this@MainFragment) }
        }
    }

    /**
     * Done and the matching back step share this: close an open ruler, or else return to preview
     * through BackToPreview in lifecycleScope.
     */
    fun updateRulerState() {
        if (binding!!.ruler.isEnabled) {
            hideRuler()
            updateMenuVisibility()
            updateButtonVisibility()
        } else {
            lifecycleScope.launch { BackToPreview(this@MainFragment, null).invokeSuspend(Unit) }
        }
    }

    /**
     * Frees the editor session: bitmaps are recycled before their references are cleared, the blur
     * effect is released only if it reports itself available, and history, rects, flags and tools
     * go back to their initial values.
     */
    fun resetSession(clearAll: Boolean) {
        mainActivity.getEditorViewModel().paintLayers?.let { r ->
            r.outputBitmap.recycle()
            r.strokeMask?.recycle()
            r.blurMask?.recycle()
            r.fillMask?.recycle()
            r.strokeMask = null
            r.blurMask = null
            r.fillMask = null
        }
        mainActivity.getEditorViewModel().paintLayers = null
        mainActivity.getEditorViewModel().blurEffect?.let { if (it.available) it.release() }
        mainActivity.getEditorViewModel().blurEffect = null
        mainActivity.getEditorViewModel().sourceRect.setEmpty()
        mainActivity.getEditorViewModel().targetRect.setEmpty()
        mainActivity.clearHistoryStacks()
        mainActivity.getEditorViewModel().currentPath = null
        EditorViewModel.maskChanged = false
        EditorViewModel.unsavedChanges = false
        // Both the original and the working bitmap are recycled before cachedImage is cleared.
        EditorViewModel.cachedImage?.apply {
            original.recycle()
            working.recycle()
        }
        EditorViewModel.cachedImage = null
        EditorViewModel.segmentationApplied = false
        refineTool = REFINE_MOVE
        editMode = MODE_MOVE
        // With clearAll the current project is dropped as well and the project directory is
        // deleted with all its contents.
        if (clearAll) {
            mainActivity.getEditorViewModel().currentProject = null
            ImageFiles.deleteRecursively(ImageFiles.getProjectDir(mainActivity))
        }
    }

    /**
     * The ball's size follows the brush at the current view scale, while the path thickness is
     * given unscaled.
     */
    fun updatePreviewBall() {
        val thickness = mainActivity.computeBrushWidth()
        val offset = StrokePath.edgeBlurRadius(thickness, EditorViewModel.brushSoftness)
        // Diameter = ceil((computeBrushWidth / 2 + value from StrokePath.edgeBlurRadius) * scale * 2). Example: 10, 2 and
        // scale 1.5 give (5 + 2) * 1.5 * 2 = 21 px; 4 dp is added on top.
        val diameter = ceil((mainActivity.computeBrushWidth() / 2f + offset) * mainActivity.getEditorViewModel().scale * 2).toInt()
        // The 4 dp is added in px after conversion; at density 2 the 21 px example becomes 29 px.
        val ballSize = dpToPx(4, mainActivity) + diameter
        val lp = binding!!.previewBall.layoutParams
        lp.width = ballSize
        lp.height = ballSize
        binding!!.previewBall.layoutParams = lp
        binding!!.previewBall.setPathThickness(thickness)
    }

    /**
     * Export needs a cached image; the dialog gets the current working size and the full original
     * size, and the name of the current project when there is one.
     */
    fun exportImage() {
        if (EditorViewModel.cachedImage != null) {
            mainActivity.maybeShowInterstitial()
            val dialog = ResizeDialogFragment()
            var imageType = "png"
            // imageType stays png when the mime type contains "png" or "webp"; any other type
            // gives jpg.
            if (!EditorViewModel.cachedImage!!.mime.contains("png")) {
                if (!EditorViewModel.cachedImage!!.mime.contains("webp")) {
                    imageType = "jpg"
                }
            }
            dialog.format = imageType
            // Null when no project is open.
            dialog.fileName = mainActivity.getEditorViewModel().currentProject?.title
            dialog.widthPx = EditorViewModel.cachedImage!!.width()
            dialog.heightPx = EditorViewModel.cachedImage!!.height()
            dialog.originalWidth = EditorViewModel.cachedImage!!.fullWidth
            dialog.originalHeight = EditorViewModel.cachedImage!!.fullHeight
            // The dialog cannot be dismissed by tapping outside; the export callback passes the
            // completion callback.
            dialog.isCancelable = false
            // The chosen name, format and size go straight to saveImage, which may wait for
            // permission first.
            dialog.presenter = { fileName: String, format: String, width: Int, height: Int ->
                saveImage(fileName, format, width, height, MainFragmentCallback(this, 4))
            }
            showDialogFragment(mainActivity, dialog, "ExportDialog")
        } else {
            // Without an image only a toast appears, at the same 56 dp top offset as the
            // please-wait toast.
            val toast = Toast.makeText(mainActivity, mainActivity.getString(R.string.no_image_to_export), Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, dpToPx(56, mainActivity))
            toast.show()
        }
    }

    /**
     * Opening snapshots the brush values, syncs the controls and shows the preview ball; closing
     * hides both and detaches the scale listener. The menu is updated either way.
     */
    fun setStrokeVisible(visible: Boolean) {
        if (visible) {
            binding!!.strokeWidthContainer.fadeIn()
            binding!!.strokeWidthContainer.isEnabled = true
            savedStrokeWidth = EditorViewModel.brushSize
            val strokeWidth = savedStrokeWidth
            savedSoftness = EditorViewModel.brushSoftness
            // The listener is attached by now, so this fires it and rewrites brushSize from the
            // truncated progress; savedStrokeWidth holds the exact value taken before that, which
            // is what Cancel restores.
            binding!!.strokeWidthSeekbar.progress = (sqrt(strokeWidth) * 100).toInt()
            binding!!.strokeWidthCheckbox.isChecked = mainActivity.getEditorViewModel().showBrush
        } else {
            binding!!.strokeWidthContainer.fadeOut()
            binding!!.strokeWidthContainer.isEnabled = false
        }
        if (visible) {
            binding!!.previewBall.fadeIn()
            binding!!.previewBall.setScaleFactor(mainActivity.getEditorViewModel().scale)
            binding!!.previewBall.setPathThickness(mainActivity.computeBrushWidth())
            // The scale listener is attached only while the panel is open, so zooming resizes the
            // ball only then.
            binding!!.renderView.onScaleFactorUpdated = { MainFragmentAction(this, 4).invoke() }
            updatePreviewBall()
        } else if (binding!!.previewBall.visibility == View.VISIBLE) {
            binding!!.previewBall.fadeOut()
            binding!!.renderView.onScaleFactorUpdated = null
        }
        updateMenuVisibility()
    }

    /**
     * With no image, only the pick button is shown; with unsaved changes the dialog's positive
     * choice runs MainFragmentAction(this, 6) and the negative one discards the session, and with
     * nothing unsaved the session is discarded at once.
     */
    fun pickPhoto() {
        if (EditorViewModel.cachedImage == null) {
            binding!!.butPickAPhoto.fadeIn()
            return
        }

        if (EditorViewModel.unsavedChanges) {
            showConfirmationDialogRes(
                context = mainActivity,
                messageId = R.string.unsaved_changes_message,
                positiveCallback = { MainFragmentAction(this, 6).invoke() },
                negativeCallback = { showRenderView() },
            )
        } else {
            showRenderView()
        }
    }

    /**
     * Discards everything, including the project directory, and returns to the pick state; the
     * null check lets it be called after the view is gone.
     */
    fun showRenderView() {
        if (binding == null) return
        binding!!.renderView.setGone()
        binding!!.bottomButtons.setGone()
        resetSession(true)
        vm.setSelection(STATE_PICK)
    }

    /**
     * Every other state, pick and preview included, hides all items.
     */
    fun updateMenuVisibility() {
        // In the blur state the ruler shows only Done and the stroke panel hides everything;
        // refine shows all but the blur radius item.
        when (vm.selection.value) {
            STATE_BLUR -> {
                if (binding!!.ruler.isEnabled) {
                    menu?.forEach {
                        it.isVisible = it.itemId == R.id.action_done
                    }
                } else if (binding!!.strokeWidthContainer.isEnabled) {
                    menu?.forEach {
                        it.isVisible = false
                    }
                } else {
                    menu?.forEach {
                        it.isVisible = true
                    }
                }
            }
            STATE_REFINE -> {
                menu?.forEach {
                    it.isVisible = true
                }
                menu?.findItem(R.id.action_blur_radius)?.isVisible = false
            }
            else -> {
                menu?.forEach { menuItem ->
                    menuItem.isVisible = false
                }
            }
        }
        // The title is refreshed here only when a menu exists; the selection observer also calls
        // updateTitle directly.
        if (menu != null) {
            updateMenuItems()
            updateTitle()
        }
    }

    /**
     * Sets the activity background color for the state and copies it to the bottom bar, then shows
     * or hides each control; every path ends with a redraw of the render view.
     */
    fun updateButtonVisibility() {
        when (vm.selection.value) {
            STATE_BLUR -> {
                mainActivity.backgroundColor = PREVIEW_BLUR_BKGD_COLOR
                binding!!.bottomButtons.setBackgroundColor(mainActivity.backgroundColor)
                binding!!.bottomButtons.showIfGone()
                binding!!.renderView.showIfGone()
                binding!!.butPickAPhoto.setGone()
                binding!!.butExport.setGone()
                binding!!.butBlurBg.setGone()
                binding!!.butBlur.showIfGone()
                binding!!.butRubber.showIfGone()
                binding!!.butMove.showIfGone()
                binding!!.blurRadius.showIfGone()
                // The label shows the activity's integer radius, not the fractional ruler value.
                binding!!.blurRadius.text = mainActivity.blurRadius.toString()
                // The button of the active tool is dimmed
                when (editMode) {
                    MODE_RUBBER -> {
                        binding!!.butMove.undimAndEnable()
                        binding!!.butBlur.undimAndEnable()
                        binding!!.butRubber.dimAndDisable()
                    }
                    MODE_MOVE -> {
                        binding!!.butMove.dimAndDisable()
                        binding!!.butBlur.undimAndEnable()
                        binding!!.butRubber.undimAndEnable()
                    }
                    else -> {
                        binding!!.butMove.undimAndEnable()
                        binding!!.butRubber.undimAndEnable()
                        binding!!.butBlur.dimAndDisable()
                    }
                }
            }
            STATE_REFINE -> {
                mainActivity.backgroundColor = PREVIEW_BLUR_BKGD_COLOR
                binding!!.butPickAPhoto.setGone()
                binding!!.renderView.showIfGone()
                binding!!.bottomButtons.setBackgroundColor(mainActivity.backgroundColor)
                binding!!.bottomButtons.showIfGone()
                // Exactly one of move and rubber is dimmed, matching refineTool; blur is always
                // dimmed in this state.
                val rubberActive = refineTool == REFINE_RUBBER
                if (rubberActive) {
                    binding!!.butMove.undimAndEnable()
                } else {
                    binding!!.butMove.dimAndDisable()
                }
                if (!rubberActive) {
                    binding!!.butRubber.undimAndEnable()
                } else {
                    binding!!.butRubber.dimAndDisable()
                }
                binding!!.butBlur.dimAndDisable()
                binding!!.butExport.undimAndEnable()
                binding!!.blurRadius.setGone()
            }
            STATE_PREVIEW -> {
                mainActivity.backgroundColor = PREVIEW_BKGD_COLOR
                binding!!.renderView.showIfGone()
                binding!!.bottomButtons.setBackgroundColor(mainActivity.backgroundColor)
                binding!!.butPickAPhoto.setGone()
                binding!!.bottomButtons.showIfGone()
                binding!!.butMove.setGone()
                binding!!.butBlur.setGone()
                binding!!.butRubber.setGone()
                binding!!.butExport.undimAndEnable()
                // Export is offered in preview only after segmentation has been applied.
                if (EditorViewModel.segmentationApplied) {
                    binding!!.butExport.showIfGone()
                } else {
                    binding!!.butExport.setGone()
                }
                binding!!.butBlurBg.showIfGone()
                binding!!.blurRadius.setGone()
            }
            else -> {
                mainActivity.backgroundColor = PREVIEW_BKGD_COLOR
                binding!!.renderView.setGone()
                // While a load is pending the pick button stays hidden, so it does not flash in
                // before the image arrives.
                if (imageLoadPending) {
                    binding!!.butPickAPhoto.setGone()
                } else {
                    binding!!.butPickAPhoto.fadeIn()
                }
                binding!!.bottomButtons.setGone()
                binding!!.blurRadius.setGone()
            }
        }

        // Redraw
        binding!!.renderView.invalidate()
    }

    /**
     * Example: a size of 2000 px at density 2 gives 1000 - 208 = 792 px; a size below twice the
     * offset gives a negative margin.
     */
    fun setButtonTopMargin(size: Int) {
        val lp = binding!!.butPickAPhoto.layoutParams as ConstraintLayout.LayoutParams
        // Half of the given size, moved up by a fixed offset
        lp.topMargin = (size / 2f).toInt() - dpToPx(104, mainActivity)
        binding!!.butPickAPhoto.layoutParams = lp
    }

    /**
     * The STATE values are those held in vm.selection, and the MODE values those held in editMode.
     */
    companion object {
        /**
         * Colour ints written to the activity background and the bottom bar: the first for preview
         * and pick, the second for blur and refine.
         */
        private const val PREVIEW_BKGD_COLOR = -11249319
        private const val PREVIEW_BLUR_BKGD_COLOR = -10855852

        private const val STATE_PICK = 0
        private const val STATE_PREVIEW = 1
        private const val STATE_BLUR = 2
        private const val STATE_REFINE = 3

        /**
         * MODE_BLUR reaches the else branch of the blur-state tool dimming in
         * updateButtonVisibility.
         */
        private const val MODE_BLUR = 0
        private const val MODE_RUBBER = 1
        private const val MODE_MOVE = 2

        /**
         * Values of refineTool, used only in the refine state.
         */
        private const val REFINE_RUBBER = 0
        private const val REFINE_MOVE = 1
    }
}

/** Runs action on each item of the menu (core-ktx's Menu.forEach; core-ktx is not a dependency). */
private inline fun Menu.forEach(action: (MenuItem) -> Unit) {
    // Items are visited by index in menu order; changing their visibility inside the action leaves
    // size() unchanged, so the walk stays valid.
    for (i in 0 until size()) action(getItem(i))
}
