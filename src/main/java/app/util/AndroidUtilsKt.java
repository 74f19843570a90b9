/*
 * Static helpers that the activities use to fade, dim or hide views, convert dp to pixels, read
 * and write the store returned by Prefs.getPrefs, pick the current Display on any API level, map
 * Kotlin primitive classes to their Java wrapper classes, and show MessageDialogFragment dialogs.
 * Every dialog helper ends in a show call on the activity's support fragment manager, either
 * directly or through showConfirmationDialog; showConfirmationDialogRes and showYesNoDialog first
 * resolve string resources and then delegate to it. openImage raises the please-wait screen and
 * then starts an ImportImagesJob on the IO dispatcher in the activity's lifecycle scope. The class
 * holds no fields, so calls share no state of their own.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.imaging.HideOnAnimationEndListener;
import app.imaging.ImportImagesJob;
import app.encoding.Prefs;
import app.resize.MessageDialogFragment;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;

import java.io.File;
import java.util.Collections;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class AndroidUtilsKt {
    /**
     * Sets 40% opacity together with disabling, so the control both looks and acts inactive;
     * undimAndEnable restores both.
     */
    public static final void dimAndDisable(View view) {
        view.setAlpha(0.4f);
        view.setEnabled(false);
    }

    /**
     * Multiplies by the display density and truncates toward zero, so 10 dp at density 2.75 gives
     * 27.5, which becomes 27 px.
     */
    public static final int dpToPx(int dpVal, Context context) {
        return (int) (context.getResources().getDisplayMetrics().density * dpVal);
    }

    public static final void undimAndEnable(View view) {
        view.setAlpha(1.0f);
        view.setEnabled(true);
    }

    /**
     * Reads from the store that Prefs.getPrefs returns for the application context and returns
     * defaultValue when key is absent; the same store serves getPrefInt and both setters.
     */
    public static final boolean getPrefBoolean(FragmentActivity fragmentActivity, String key, boolean defaultValue) {
        return Prefs.getPrefs(fragmentActivity.getApplicationContext()).getBoolean(key, defaultValue);
    }

    /**
     * From API 30 the activity's own display is used, and a null result makes the null check throw
     * instead of returning null. Older levels fall back to the window manager's default display.
     */
    public static final Display getDisplayCompat(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            Display display = activity.getDisplay();
            Intrinsics.checkNotNull(display);
            return display;
        }
        return activity.getWindowManager().getDefaultDisplay();
    }

    public static final int getPrefInt(FragmentActivity fragmentActivity, String key, int defaultValue) {
        return Prefs.getPrefs(fragmentActivity.getApplicationContext()).getInt(key, defaultValue);
    }

    /**
     * Returns the Java wrapper for a primitive Kotlin class (int gives Integer, void gives Void)
     * and returns every other class unchanged. kClass must be a ClassReference, or the cast throws
     * ClassCastException.
     */
    public static final Class toBoxedClass(KClass kClass) {
        Class jClass = ((ClassReference) kClass).getJClass();
        String name = jClass.getName();
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        // The switch is keyed on the name's hash, and each case confirms with equals, so a
        // different name that shares a hash still falls through to jClass.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals("double")) {
                    return Double.class;
                }
                return jClass;
            case 104431:
                if (name.equals("int")) {
                    return Integer.class;
                }
                return jClass;
            case 3039496:
                if (name.equals("byte")) {
                    return Byte.class;
                }
                return jClass;
            case 3052374:
                if (name.equals("char")) {
                    return Character.class;
                }
                return jClass;
            case 3327612:
                if (name.equals("long")) {
                    return Long.class;
                }
                return jClass;
            case 3625364:
                if (name.equals("void")) {
                    return Void.class;
                }
                return jClass;
            case 64711720:
                if (name.equals("boolean")) {
                    return Boolean.class;
                }
                return jClass;
            case 97526364:
                if (name.equals("float")) {
                    return Float.class;
                }
                return jClass;
            case 109413500:
                if (name.equals("short")) {
                    return Short.class;
                }
                return jClass;
            default:
                return jClass;
        }
    }

    public static final void setGone(final View view) {
        // Only a VISIBLE view is hidden; an INVISIBLE view keeps its state.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    public static final void fadeOut(final View view) {
        // Cancels any fade still running so it does not overlap this one; a view that is already
        // transparent is hidden at once with no animation.
        view.clearAnimation();
        if (view.getAlpha() == 0.0f) {
            view.setVisibility(View.GONE);
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(view.getAlpha(), 0.0f);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The duration is scaled by the current alpha: from 0.5 the fade lasts 100 ms, and from
        // full opacity it lasts 200 ms.
        alphaAnimation.setDuration((long) (view.getAlpha() * 200));
        // The listener is given the view itself, so the end of this particular animation can act
        // on it.
        alphaAnimation.setAnimationListener(new HideOnAnimationEndListener(view));
        view.setAnimation(alphaAnimation);
    }

    public static final void setPrefBoolean(MainActivity mainActivity, String key, boolean value) {
        SharedPreferences.Editor edit = Prefs.getPrefs(mainActivity.getApplicationContext()).edit();
        edit.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        edit.apply();
    }

    public static final void setPrefInt(FragmentActivity fragmentActivity, String key, int value) {
        SharedPreferences.Editor edit = Prefs.getPrefs(fragmentActivity.getApplicationContext()).edit();
        edit.putInt(key, value);
        // Same asynchronous apply as setPrefBoolean, so a later getPrefInt on the same key returns
        // value straight away.
        edit.apply();
    }

    public static final void showIfGone(final View view) {
        // Only a GONE view is shown, which mirrors setGone; an INVISIBLE view stays invisible.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * callback becomes the neutral callback, callback2 the cancel callback and callback3 the
     * dismiss callback; callers pass null for the ones they don't use. The fragment is shown under
     * the tag ConfirmationDialog.
     */
    public static final void showConfirmationDialog(FragmentActivity fragmentActivity, String title, String message, String okButtonText, String cancelButtonText, boolean cancelable, Function0 callback, Function0 callback2, Function0 callback3) {
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.setCancelable(cancelable);
        messageDialogFragment.okLabel = okButtonText;
        messageDialogFragment.cancelLabel = cancelButtonText;
        messageDialogFragment.titleText = title;
        messageDialogFragment.messageText = message;
        messageDialogFragment.neutralCallback = callback;
        messageDialogFragment.cancelCallback = callback2;
        messageDialogFragment.dismissCallback = callback3;
        messageDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "ConfirmationDialog");
    }

    /**
     * The defaults bit mask overrides arguments: bit 1 drops the title, bits 4 and 8 substitute
     * the stock OK and Cancel strings, and 0x40 drops callback2. For example, defaults 13 (1+4+8)
     * gives an untitled dialog with stock labels, whatever title, ok and cancel ids were passed.
     * messageId must be non-null, and the dialog is always cancelable with no dismiss callback.
     */
    public static void showConfirmationDialogRes(FragmentActivity fragmentActivity, Integer titleId, Integer messageId, int okTextId, int cancelTextId, Function0 callback, Function0 callback2, int defaults) {
        if ((defaults & 1) != 0) {
            titleId = null;
        }
        if ((defaults & 4) != 0) {
            okTextId = R.string.dialog_button_ok;
        }
        if ((defaults & 8) != 0) {
            cancelTextId = R.string.dialog_button_cancel;
        }
        if ((defaults & 0x40) != 0) {
            callback2 = null;
        }
        // A null title id leaves the title null rather than resolving a string.
        String title = titleId != null ? fragmentActivity.getString(titleId.intValue()) : null;
        String message = fragmentActivity.getString(messageId.intValue());
        String okText = fragmentActivity.getString(okTextId);
        String cancelText = fragmentActivity.getString(cancelTextId);
        showConfirmationDialog(fragmentActivity, title, message, okText, cancelText, true, callback, callback2, null);
    }

    public static void showYesNoDialog(MainActivity mainActivity, String message, Function0 callback) {
        // The dialog has stock OK and Cancel labels and no title; only callback is attached, with
        // no cancel or dismiss callback.
        String okText = mainActivity.getString(R.string.dialog_button_ok);
        String cancelText = mainActivity.getString(R.string.dialog_button_cancel);
        showConfirmationDialog(mainActivity, null, message, okText, cancelText, true, callback, null, null);
    }

    public static final void showDialogFragment(MainActivity mainActivity, DialogFragment dialogFragment, String tag) {
        // The caller's tag lets the support fragment manager find this dialog again later.
        dialogFragment.show(mainActivity.getSupportFragmentManager(), tag);
    }

    /**
     * Opens an image in the editor: the image at uri, or else the file at path, is imported as a shared
     * image is (behind the please-wait screen), and the editor then shows it.
     */
    public static final void openImage(MainActivity mainActivity, Uri uri, String path, Continuation completion) {
        mainActivity.showPleaseWaitScreen();
        // The job runs on the IO dispatcher inside the activity's lifecycle scope. A non-null uri
        // takes precedence; otherwise path is turned into a file URI, so at least one of uri or
        // path must be non-null, or the File constructor throws.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new ImportImagesJob(mainActivity, Collections.singletonList(uri != null ? uri : Uri.fromFile(new File(path))), completion));
    }

    public static final void showFinalAlertDialog(MainActivity mainActivity, String title, String message, Function0 callback) {
        // Builds a one-button dialog labelled with the keep-trying string, with callback as its
        // neutral callback. Unlike showConfirmationDialog, this method leaves the fragment's
        // cancelable setting untouched.
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.okLabel = mainActivity.getString(R.string.dialog_button_keep_trying);
        messageDialogFragment.titleText = title;
        messageDialogFragment.messageText = message;
        messageDialogFragment.neutralCallback = callback;
        messageDialogFragment.show(mainActivity.getSupportFragmentManager(), "FinalAlertDialog");
    }

    public static final void fadeIn(final View view) {
        // A GONE view starts from transparent; any other view starts from its current alpha, so an
        // interrupted fade-out carries on smoothly. The duration is the remaining distance times
        // 200 ms: from 0.25 the fade takes 150 ms, and a visible view already at 1 gets a
        // zero-length animation.
        view.clearAnimation();
        float startAlpha = 0.0f;
        if (view.getVisibility() != View.GONE) {
            startAlpha = view.getAlpha();
        }
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, 1.0f);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration((long) ((1.0f - startAlpha) * 200));
        view.setAnimation(alphaAnimation);
    }

    /**
     * If the resource cannot be resolved, the context's own package name is returned
     * instead.
     */
    public static String getResourcePackage(Context context) {
        try {
            // Asks the resource table which package owns this string id, and the result can differ
            // from getPackageName when the application id differs from the resource package.
            return context.getResources().getResourcePackageName(R.string.password_toggle_content_description);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }
}
