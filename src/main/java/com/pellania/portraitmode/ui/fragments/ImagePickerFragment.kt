/*
 * Shows camera, gallery, Google Photos and other-app buttons and sends every tap through
 * pickImage, which first checks a media or storage permission and otherwise parks the button id in
 * pickImageRequest until onPermissionGranted replays it. Gallery and camera picks go through
 * result launchers registered in onAttach, with startActivityForResult intents as fallbacks whose
 * results arrive in onActivityResult and go to the view model through importPickedUris. The camera
 * path records its target file in ImageFiles.pendingPath, which onSaveInstanceState and
 * onViewCreated carry across recreation. The view model's status and progress are observed for the
 * view's lifetime.
 */
package com.pellania.portraitmode.ui.fragments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import ads.AppOpenAdManager
import com.pellania.portraitmode.R
import com.pellania.portraitmode.databinding.ImagePickerBinding
import kotlinx.coroutines.launch
import app.editor.coroutines.BaseFragment
import app.editor.coroutines.ImagePickerResultCallback
import app.editor.coroutines.ImagePickerStateCallback
import app.editor.coroutines.PermissionRequestAction
import app.editor.coroutines.ImagePickerViewModel
import app.editor.coroutines.importPickedUris
import app.util.setGone
import app.util.AndroidUtilsKt
import app.util.showIfGone
import app.imaging.ImageFiles
import java.io.File
import java.util.Calendar

/**
 * Lets the user pick an image from the camera, the gallery, the photos app or other pickers.
 * Picked URIs go to ImagePickerViewModel.
 */
class ImagePickerFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated rely on
     * that window.
     */
    @JvmField
    var binding: ImagePickerBinding? = null

    /**
     * Holds the button id of a pick waiting for permission, replayed in onPermissionGranted. With 0,
     * the permission is checked and the prefs flags are set, but nothing launches.
     */
    var pickImageRequest: Int = 0

    /**
     * Created in onAttach with this fragment as owner, so it is the same instance across view
     * recreation.
     */
    lateinit var viewModel: ImagePickerViewModel

    /**
     * Both launchers are registered in onAttach because registration has to happen before the
     * fragment reaches STARTED.
     */
    lateinit var getImageUriAR: ActivityResultLauncher<String>

    lateinit var takePhotoAR: ActivityResultLauncher<Uri>

    /**
     * Receives the fallback intents' results (request codes 20, 30 and 40); with null data nothing
     * is imported, whatever the codes are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            val uris = ImageFiles.collectPickedUris(requestCode, resultCode, data)
            val vm = this.viewModel
            // The import runs in viewModelScope, so it is not cancelled when only the view is
            // destroyed.
            vm.viewModelScope.launch { importPickedUris(vm, uris) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val getContentContract = ActivityResultContracts.GetContent()
        // Each launcher gets its own ImagePickerResultCallback, told apart by the second argument.
        getImageUriAR = registerForActivityResult(getContentContract, ImagePickerResultCallback(this, 0))
        val takePictureContract = ActivityResultContracts.TakePicture()
        takePhotoAR = registerForActivityResult(takePictureContract, ImagePickerResultCallback(this, 1))
        viewModel = ViewModelProvider(this).get(ImagePickerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewInflate = inflater.inflate(R.layout.fragment_image_picker, group, false)
        // id always names the view being looked up, so the first missing one is what the exception
        // reports; for example, if but_gallery is absent, the message carries that resource name.
        var id = R.id.but_camera
        val butCamera = ViewBindings.findChildViewById<Button>(viewInflate, R.id.but_camera)
        if (butCamera != null) {
            id = R.id.but_gallery
            val butGallery = ViewBindings.findChildViewById<Button>(viewInflate, R.id.but_gallery)
            if (butGallery != null) {
                id = R.id.but_from_google_photos
                val butFromGooglePhotos = ViewBindings.findChildViewById<Button>(viewInflate, R.id.but_from_google_photos)
                if (butFromGooglePhotos != null) {
                    id = R.id.but_from_others
                    val butFromOthers = ViewBindings.findChildViewById<Button>(viewInflate, R.id.but_from_others)
                    if (butFromOthers != null) {
                        id = R.id.quick_access_layout
                        val linearLayout = ViewBindings.findChildViewById<LinearLayout>(viewInflate, R.id.quick_access_layout)
                        if (linearLayout != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws.
                            val root = viewInflate as ConstraintLayout
                            binding = ImagePickerBinding(root, butCamera, butGallery, butFromGooglePhotos, butFromOthers, linearLayout)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = viewInflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment holding views after they are destroyed.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps a pending camera path across process death; onViewCreated reads it back.
        outState.putString("cameraPhotoPath", ImageFiles.pendingPath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One listener serves every button; pickImage dispatches on the clicked view's id.
        val onClickListener = View.OnClickListener { v -> pickImage(v.id) }
        binding!!.butCamera.setOnClickListener(onClickListener)
        binding!!.butGallery.setOnClickListener(onClickListener)
        binding!!.butFromOthers.setOnClickListener(onClickListener)
        val packageManager = mainActivity.packageManager
        var photosInstalled = false
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // photosInstalled false.
            packageManager.getPackageInfo("com.google.android.apps.photos", 0)
            photosInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        if (photosInstalled) {
            // The icon is drawn at 80% of photos_icon_size, for example 60px gives 48px.
            val measuredWidth = (resources.getDimensionPixelSize(R.dimen.photos_icon_size) * 0.8f).toInt()
            var drawable: Drawable?
            try {
                packageManager.getPackageInfo("com.google.android.apps.photos", 0)
                try {
                    val applicationIcon = mainActivity.packageManager.getApplicationIcon("com.google.android.apps.photos")
                    // On API 26+ an adaptive icon contributes only its foreground layer; other
                    // icons are used whole.
                    var foreground: Drawable? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && applicationIcon is AdaptiveIconDrawable) applicationIcon.foreground else applicationIcon
                    // The size test reads the full icon, but the foreground is what gets scaled to
                    // a measuredWidth square. A foreground that is not a BitmapDrawable makes the
                    // cast throw, which the catch below turns into a null drawable.
                    if (!(applicationIcon.intrinsicWidth == measuredWidth && applicationIcon.intrinsicHeight == measuredWidth)) {
                        val bitmapDrawable = foreground as BitmapDrawable
                        foreground = BitmapDrawable(mainActivity.resources, Bitmap.createScaledBitmap(bitmapDrawable.bitmap, measuredWidth, measuredWidth, true))
                    }
                    drawable = foreground
                } catch (e: Exception) {
                    e.printStackTrace()
                    drawable = null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                drawable = null
            }
            binding!!.butFromGooglePhotos.setOnClickListener(onClickListener)
            // A null drawable leaves the button without a left icon.
            binding!!.butFromGooglePhotos.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            // Without Google Photos the button is hidden and gets no click listener.
            binding!!.butFromGooglePhotos.setGone()
        }
        binding!!.butFromOthers.showIfGone()
        // Observers bound to viewLifecycleOwner are removed with the view, so re-created views do
        // not stack them.
        viewModel.status.observe(viewLifecycleOwner, Observer(ImagePickerStateCallback(this, 0)::invoke))
        viewModel.progress.observe(viewLifecycleOwner, Observer(ImagePickerStateCallback(this, 1)::invoke))
        if (savedInstanceState != null) {
            // Restored only when the fragment is re-created from saved state.
            ImageFiles.pendingPath = savedInstanceState.getString("cameraPhotoPath")
        }
    }

    override fun handleBackPressed() {
        mainActivity.isPleaseWaitVisible()
        super.handleBackPressed()
    }

    override fun onPermissionDenied(id: Int) {
        // Must match the permission pickImage asks for on non-camera buttons.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            "android.permission.READ_MEDIA_IMAGES"
        } else {
            "android.permission.READ_EXTERNAL_STORAGE"
        }
        // The dialog appears only when the system says a rationale should be shown; otherwise a
        // denial does nothing here.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, permission)) {
            AndroidUtilsKt.showConfirmationDialogRes(mainActivity, R.string.permission_title, R.string.permission_message, R.string.permission_allow, R.string.cancel, PermissionRequestAction(this, id, 0), null, 208)
        }
    }

    override fun onPermissionGranted(position: Int) {
        // The request is replayed once; a later grant finds none.
        val id = pickImageRequest
        pickImageRequest = 0
        pickImage(id)
    }

    fun toUri(str: String): Uri {
        val file = File(str)
        val uri: Uri = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(mainActivity, mainActivity.packageName + ".provider", file)
        }
        return uri
    }

    fun openGallery() {
        // Storage Access Framework picker for a single openable image, used as the fallback for
        // both the gallery and the other-apps buttons.
        val intent = Intent("android.intent.action.OPEN_DOCUMENT")
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
        intent.addCategory("android.intent.category.OPENABLE")
        intent.type = "image/*"
        try {
            startActivityForResult(intent, 40)
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached when no activity can handle the intent.
            mainActivity.showSaveErrorToast()
        }
    }

    // Without the permission yet, the request is kept and run again later.
    fun pickImage(id: Int) {
        val permission: String
        // Before API 33 the camera needs WRITE_EXTERNAL_STORAGE and the other sources
        // READ_EXTERNAL_STORAGE; from 33 every source uses READ_MEDIA_IMAGES.
        if (id == R.id.but_camera) {
            permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                "android.permission.READ_MEDIA_IMAGES"
            } else {
                "android.permission.WRITE_EXTERNAL_STORAGE"
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = "android.permission.READ_MEDIA_IMAGES"
        } else {
            permission = "android.permission.READ_EXTERNAL_STORAGE"
        }
        // A false result means the permission is not held yet; the id is stored so the grant
        // callback can replay this tap.
        if (!mainActivity.checkOrRequestPermission(0, permission)) {
            pickImageRequest = id
            return
        }
        // These flags are set only once the permission is held, just before any external picker
        // starts.
        AppOpenAdManager.resetSkipOnStop = false
        AppOpenAdManager.skipNextAd = true
        if (id == R.id.but_gallery) {
            try {
                // The GetContent launcher is tried first; if it throws, the document picker is
                // used instead.
                getImageUriAR.launch("image/*")
                return
            } catch (e: Exception) {
                openGallery()
                return
            }
        }
        // Ids other than the four buttons, such as the 0 replayed when nothing was pending, fall
        // through to the return at the end without launching anything.
        if (id != R.id.but_camera) {
            if (id == R.id.but_from_google_photos) {
                val intent = Intent()
                intent.action = "android.intent.action.PICK"
                intent.type = "image/*"
                // Limited to the Photos package; if no activity there resolves, the second attempt
                // names its picker activity explicitly, and a second failure shows the error
                // toast.
                intent.setPackage("com.google.android.apps.photos")
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
                try {
                    startActivityForResult(intent, 30)
                    return
                } catch (e2: Exception) {
                    try {
                        intent.component = ComponentName("com.google.android.apps.photos", "com.google.android.apps.photos.picker.external.ExternalPickerActivity")
                        startActivityForResult(intent, 30)
                        return
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                        mainActivity.showSaveErrorToast()
                        return
                    }
                }
            }
            if (id == R.id.but_from_others) {
                openGallery()
                return
            }
            return
        }
        // Camera path: a time-stamped JPEG file under filesDir/camera receives the capture.
        val intent2 = Intent("android.media.action.IMAGE_CAPTURE")
        val file = File(mainActivity.filesDir, "camera")
        file.mkdirs()
        ImageFiles.deleteRecursively(file)
        val cal = Calendar.getInstance()
        // MONTH is zero-based, hence the +1, and HOUR is the 12-hour field, so 2:07:09 PM gives
        // the suffix 2-7-9, the same as 2:07:09 AM.
        val str = "PortraitMode(" + "${cal.get(Calendar.DAY_OF_MONTH)}-${cal.get(Calendar.MONTH) + 1}-${cal.get(Calendar.YEAR)}-${cal.get(Calendar.HOUR)}-${cal.get(Calendar.MINUTE)}-${cal.get(Calendar.SECOND)}" + ").jpg"
        val path = File(file, str).path
        // Set before launching so onSaveInstanceState can keep the path if the app is killed while
        // the camera is open.
        ImageFiles.pendingPath = path
        val uriFrom = toUri(path)
        // "output" is the MediaStore extra-output key; only the fallback intent carries it, since
        // the launcher takes the URI directly.
        intent2.putExtra("output", uriFrom)
        try {
            takePhotoAR.launch(uriFrom)
        } catch (e4: Exception) {
            // Request code 20 sends the result to onActivityResult instead of the launcher
            // callback.
            startActivityForResult(intent2, 20)
        }
    }
}
