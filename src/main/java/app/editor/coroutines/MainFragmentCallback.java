/*
 * Routes results from the main editing screen's work back into MainFragment, its MainActivity and
 * the static state on EditorViewModel. The kind fixed at construction picks one branch of invoke,
 * and that branch casts the argument to its own type, so a value of another type throws
 * ClassCastException. A successful load sets sourceRect and a new PaintLayers, which the mask
 * branch then draws into; a mask bitmap arriving before any successful load fails the checkNotNull
 * on paintLayers. Kinds 6 and above go to onOptionSelected, which sets, persists and applies one
 * preference. Every toast here sits at the top, 56dp down.
 */
package app.editor.coroutines;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.imaging.EditorViewModel;
import app.portrait.PaintLayers;
import app.encoding.Prefs;
import app.util.AndroidUtilsKt;
import cache.CacheEntry;
import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;
import com.pellania.portraitmode.ui.fragments.MainFragment;
import com.pellania.portraitmode.vac.RenderView;
import com.pellania.portraitmode.databinding.MainBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One callback for several results, chosen by kind. 0 takes a Boolean load result, 1 a Bitmap that
 * may be null, 2 a saved filename, 3 an Integer that may be null, 4 a Uri that may be null, 5 a
 * Number radius. 6 and above take a menu item id.
 */
public final class MainFragmentCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    // Selects which result this callback handles
    public final int kind;
    /**
     * Every branch works through this fragment, so its binding must still be set when a result
     * arrives; each checkNotNull on binding throws otherwise.
     */
    public final MainFragment fragment;

    public MainFragmentCallback(MainFragment fragment, int kind) {
        // Arity 1 for the Kotlin Lambda base, matching the single argument of invoke.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Returns Unit from every branch. Kinds 0, 5 and 6 and above unbox their argument, so a null
     * there throws NullPointerException; kinds 1, 3 and 4 test for null themselves.
     */
    @Override
    public final Unit invoke(Object selected) {
        final Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // A null Boolean fails here on unboxing, before imageLoadPending is cleared or the
                // wait screen hidden.
                final boolean loaded = (Boolean)selected;
                // Cleared on both outcomes, so a failed load also ends the pending state and the
                // wait screen.
                this.fragment.imageLoadPending = false;
                this.fragment.getMainActivity().hidePleaseWaitScreen();
                if (loaded) {
                    // On success cachedImage must be non-null; it is read three times. A 4000x3000
                    // image gives a sourceRect of (0, 0, 4000, 3000).
                    final CacheEntry image =
                      EditorViewModel.cachedImage;
                    Intrinsics.checkNotNull(image);
                    final int width =
                      image.width();
                    final CacheEntry image2 =
                      EditorViewModel.cachedImage;
                    Intrinsics.checkNotNull(image2);
                    final int height = image2.height();
                    this.fragment
                      .getMainActivity()
                      .getEditorViewModel().sourceRect.set(0.0f, 0.0f, width, height);
                    final EditorViewModel editorViewModel = this.fragment
                      .getMainActivity()
                      .getEditorViewModel();
                    final CacheEntry image3 = EditorViewModel.cachedImage;
                    Intrinsics.checkNotNull(image3);
                    // A new PaintLayers over the cached image replaces the previous renderer.
                    editorViewModel.paintLayers = new PaintLayers(image3, null);
                    // binding is read again before each use rather than held; all three reads must
                    // find it non-null.
                    final MainBinding shownBinding = this.fragment.binding;
                    Intrinsics.checkNotNull(shownBinding);
                    final RenderView shownView = shownBinding.renderView;
                    Intrinsics.checkNotNullExpressionValue(shownView, "renderView");
                    // Order: show the view, invalidate it, then center the image.
                    AndroidUtilsKt.showIfGone(shownView);
                    final MainBinding invalidatedBinding = this.fragment.binding;
                    Intrinsics.checkNotNull(invalidatedBinding);
                    invalidatedBinding.renderView.invalidate();
                    final MainBinding centeredBinding = this.fragment.binding;
                    Intrinsics.checkNotNull(centeredBinding);
                    centeredBinding.renderView.centerImage();
                    // vm is read only in this branch, and only after a successful load.
                    final MainViewModel mainViewModel = this.fragment.vm;
                    if (mainViewModel != null) {
                        // Selection 1 and the cleared segmentationApplied flag happen only on success with a
                        // view model present.
                        mainViewModel.setSelection(1);
                        // Cleared for the new image; kind 1 sets it true again once a mask result
                        // arrives.
                        EditorViewModel.segmentationApplied = false;
                        break;
                    }
                    // Reached only when vm is null: the call throws
                    // UninitializedPropertyAccessException for vm, so the throw null after it
                    // never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                // On failure the render view is hidden, and a long toast (duration 1) appears 56dp
                // below the top.
                final MainBinding hiddenBinding = this.fragment.binding;
                Intrinsics.checkNotNull(hiddenBinding);
                final RenderView hiddenView = hiddenBinding.renderView;
                Intrinsics.checkNotNullExpressionValue(hiddenView, "renderView");
                AndroidUtilsKt.setGone(hiddenView);
                final MainActivity activity = this.fragment.getMainActivity();
                final String failedMessage = activity.getString(R.string.cant_load_image);
                Intrinsics.checkNotNullExpressionValue(failedMessage, "getString(...)");
                // This failure path is the only place in the class that uses Toast.LENGTH_LONG;
                // every other toast is short.
                final Toast toast = Toast.makeText((Context)activity, (CharSequence)failedMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, AndroidUtilsKt.dpToPx(56, (Context)activity));
                toast.show();
                break;
            case 1:
                // A null bitmap passes this cast; it is tested only after the wait screen is
                // hidden.
                final Bitmap bitmap = (Bitmap)selected;
                this.fragment.getMainActivity().hidePleaseWaitScreen();
                // Set before the null check, so a null bitmap also leaves segmentationApplied true while the
                // error toast shows.
                EditorViewModel.segmentationApplied = true;
                if (bitmap != null) {
                    final PaintLayers layers = this.fragment
                      .getMainActivity()
                      .getEditorViewModel().paintLayers;
                    // paintLayers is replaced on each successful load, so the masks drawn here
                    // belong to the image loaded last.
                    Intrinsics.checkNotNull(layers);
                    // The stroke mask is written first, then the blur mask; each canvas is read
                    // fresh from layers for every call.
                    final Canvas strokeCanvas = layers.strokeMaskCanvas;
                    Intrinsics.checkNotNull(strokeCanvas);
                    // Each mask is cleared to transparent before the bitmap is drawn at the
                    // origin, so old strokes don't show through. Both masks get the same bitmap.
                    strokeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    final Canvas strokeCanvas2 = layers.strokeMaskCanvas;
                    Intrinsics.checkNotNull(strokeCanvas2);
                    strokeCanvas2.drawBitmap(bitmap, 0.0f, 0.0f, null);
                    final Canvas blurCanvas = layers.blurMaskCanvas;
                    Intrinsics.checkNotNull(blurCanvas);
                    blurCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    final Canvas blurCanvas2 = layers.blurMaskCanvas;
                    Intrinsics.checkNotNull(blurCanvas2);
                    blurCanvas2.drawBitmap(bitmap, 0.0f, 0.0f, null);
                    final PaintLayers renderer = this.fragment
                      .getMainActivity()
                      .getEditorViewModel().paintLayers;
                    Intrinsics.checkNotNull(renderer);
                    renderer.redraw(false);
                    // Recycled only after both draws and the redraw. The bitmap must not be used
                    // after this point.
                    bitmap.recycle();
                    final MainBinding maskBinding = this.fragment.binding;
                    Intrinsics.checkNotNull(maskBinding);
                    // Invalidated after the redraw, so the view's next frame shows the new masks.
                    maskBinding.renderView.invalidate();
                    // The background is blurred with the current radius once the mask is in.
                    this.fragment.applyBlurRadius();
                    break;
                }
                // A null bitmap ends here: the masks keep their old contents, the view is not
                // invalidated and no blur radius is applied.
                this.fragment.getMainActivity().showSaveErrorToast();
                break;
            case 2:
                // The filename is inserted as given; a null one prints as null inside the quotes.
                final String filename = (String)selected;
                final MainActivity mainActivity = this.fragment.getMainActivity();
                // The resource text, then a space, then the filename in double quotes; shown as a
                // short toast.
                final String message = this.fragment.getString(R.string.save_image_success) + " \"" + filename + "\"";
                Intrinsics.checkNotNullParameter(message, "string");
                final Toast savedToast = Toast.makeText((Context)mainActivity, (CharSequence)message, Toast.LENGTH_SHORT);
                savedToast.setGravity(Gravity.TOP, 0, AndroidUtilsKt.dpToPx(56, (Context)mainActivity));
                savedToast.show();
                // The title is refreshed after the toast is shown, once per saved file.
                this.fragment.updateTitle();
                break;
            case 3:
                // A null result is allowed here, since the test below checks it before unboxing.
                final Integer result = (Integer)selected;
                this.fragment.updateMenuVisibility();
                this.fragment.updateButtonVisibility();
                // Menus and buttons are refreshed for every result; only exactly 1 shows the
                // interstitial. Null or any other value does not.
                if (result != null && result.intValue() == 1) {
                    this.fragment
                      .getMainActivity().maybeShowInterstitial();
                    break;
                }
                break;
            case 4:
                final Uri uri = (Uri)selected;
                // A non-null uri is stored as text under "key_eiu", clears resultShown and opens
                // the main fragment. A null uri writes nothing and opens the images list.
                if (uri != null) {
                    // The uri is stored in its string form, so a reader of key_eiu must parse it
                    // back; Prefs is opened with the application context.
                    Prefs.getPrefs(((Context)this.fragment
                      .getMainActivity()).getApplicationContext()).edit().putString("key_eiu", uri.toString()).apply();
                    this.fragment
                      .getMainActivity().resultShown = false;
                    this.fragment.navigateTo(R.id.mainFragment);
                    break;
                }
                this.fragment.navigateTo(R.id.myImagesFragment);
                break;
            case 5:
                // The float is truncated toward zero, so 12.7 becomes 12; the same int goes to
                // blurRadius and setBlurStrength.
                final int radius = (int)((Number)selected).floatValue();
                // Stored on the activity before setBlurStrength runs, so a read of blurRadius
                // during that call already sees the new radius.
                this.fragment.getMainActivity().blurRadius = radius;
                this.fragment.setBlurStrength(radius);
                break;
            case 6:
                // Kind 6 and the default both go through onOptionSelected, which switches on kind
                // again.
                this.onOptionSelected(((Number)selected).intValue());
                break;
            default:
                // Any kind above 6 lands here; onOptionSelected then takes its default branch, the
                // drawer lock.
                this.onOptionSelected(((Number)selected).intValue());
                break;
        }

        return unit;
    }

    /**
     * kind picks the preference and itemId only decides on or off. Example: kind 6 with
     * menu_prefs_snap locks rotation, kind 6 with any other id unlocks it, and kind 7 with
     * menu_prefs_swiping locks the drawer. Each branch updates the static flag, persists it,
     * applies it to the activity, then shows one of two toasts.
     */
    public final void onOptionSelected(int itemId) {
        final boolean lock;
        switch (this.kind) {
            case 6:
                // True only for the snap item; any other id turns snapping off. The value is
                // persisted under "stk_los".
                lock = itemId == R.id.menu_prefs_snap;
                // The static flag is written first, so the value persisted on the next line is the
                // one just chosen.
                EditorViewModel.rotationLocked = lock;
                AndroidUtilsKt.setPrefBoolean(this.fragment.getMainActivity(), "stk_los", EditorViewModel.rotationLocked);
                // SCREEN_ORIENTATION_LOCKED holds the current rotation; SCREEN_ORIENTATION_SENSOR
                // lets the sensor rotate the screen again.
                this.fragment.getMainActivity().setRequestedOrientation(lock ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                if (lock) {
                    final Context context = (Context)this.fragment
                      .getMainActivity();
                    // Only the message differs between the two toasts; both are short and placed
                    // at the top.
                    final String string = context.getString(R.string.landscape_orientation_enabled);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    final Toast toast = Toast.makeText(context, (CharSequence)string, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, AndroidUtilsKt.dpToPx(56, context));
                    toast.show();
                    break;
                }
                // The activity serves as the context here too, as in the locked branch.
                final Context applicationContext = (Context)this.fragment
                  .getMainActivity();
                final String disabledMsg = applicationContext.getString(R.string.landscape_orientation_disabled);
                Intrinsics.checkNotNullExpressionValue(disabledMsg, "getString(...)");
                final Toast toast2 = Toast.makeText(applicationContext, (CharSequence)disabledMsg, Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.TOP, 0, AndroidUtilsKt.dpToPx(56, applicationContext));
                toast2.show();
                break;
            default:
                // True only for the swiping item; the value is persisted under "stk_lsw".
                lock = itemId == R.id.menu_prefs_swiping;
                // Written before persisting, as with rotationLocked, so stk_lsw stores the new
                // value.
                EditorViewModel.drawerLocked = lock;
                AndroidUtilsKt.setPrefBoolean(this.fragment.getMainActivity(), "stk_lsw", EditorViewModel.drawerLocked);
                // The drawer is looked up on the activity on each call; a layout without
                // drawer_layout throws at the null check, and a view of another type throws at the
                // cast.
                final View findViewById = this.fragment
                  .getMainActivity().findViewById(R.id.drawer_layout);
                Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                final DrawerLayout drawerLayout = (DrawerLayout)findViewById;
                if (lock) {
                    // LOCK_MODE_LOCKED_CLOSED keeps the drawer closed and stops swipes from
                    // opening it; LOCK_MODE_UNLOCKED restores normal gestures.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                // lock is tested a second time only to pick the toast, after the lock mode is
                // already applied.
                if (lock) {
                    final Context context2 = (Context)this.fragment
                      .getMainActivity();
                    final String lockedMsg = context2.getString(R.string.drawer_locked_label);
                    Intrinsics.checkNotNullExpressionValue(lockedMsg, "getString(...)");
                    final Toast toast3 = Toast.makeText(context2, (CharSequence)lockedMsg, Toast.LENGTH_SHORT);
                    toast3.setGravity(Gravity.TOP, 0, AndroidUtilsKt.dpToPx(56, context2));
                    toast3.show();
                    break;
                }
                final Context context3 = (Context)this.fragment
                  .getMainActivity();
                final String unlockedMsg = context3.getString(R.string.drawer_unlocked_label);
                Intrinsics.checkNotNullExpressionValue(unlockedMsg, "getString(...)");
                final Toast toast4 = Toast.makeText(context3, (CharSequence)unlockedMsg, Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.TOP, 0, AndroidUtilsKt.dpToPx(56, context3));
                toast4.show();
                break;
        }
    }
}
