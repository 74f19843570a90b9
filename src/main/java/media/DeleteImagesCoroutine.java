/*
 * A coroutine body that runs DeleteImagesJob over a copy of items, with an IntRef the job fills
 * with the number of images deleted. It then posts to the UI thread a toast with that count,
 * followed by either a reload of My images or the hiding of the wait screen.
 */
package media;

import android.widget.Toast;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;
import com.pellania.portraitmode.ui.fragments.MyImagesFragment;

import java.util.ArrayList;
import java.util.List;

import app.editor.coroutines.BaseFragment;
import app.imaging.DeleteImagesJob;
import app.imaging.PhotoItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launched on IO by My images: deletes items (DeleteImagesJob), then on the main thread tells
 * how many went and has the open My images screen reload.
 */
public final class DeleteImagesCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainActivity activity;
    /** Some of the items are only files of the app (mediaId -1). */
    public final boolean includesNotSaved;
    public final List<PhotoItem> items;

    public DeleteImagesCoroutine(MainActivity activity, boolean includesNotSaved, List<PhotoItem> items, Continuation<?> completion) {
        this.activity = activity;
        this.includesNotSaved = includesNotSaved;
        this.items = items;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // The job writes its deleted count into this shared IntRef, which is read afterwards on
        // the UI thread.
        Ref.IntRef count = new Ref.IntRef();
        new DeleteImagesJob(count, activity, new ArrayList<>(items), null).invoke(scope, completion);
        // Toasts and LiveData.setValue need the main thread, so the result is handed over with
        // runOnUiThread.
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, activity.getString(R.string.images_deleted, count.element), Toast.LENGTH_SHORT).show();
            BaseFragment fragment = activity.findActiveEditorFragment(true);
            // When My images is the active screen, setting deletedCount makes it reload; any other
            // screen only has the wait screen hidden.
            if (fragment instanceof MyImagesFragment) {
                ((MyImagesFragment) fragment).vm.deletedCount.setValue(count.element);
            } else {
                activity.hidePleaseWaitScreen();
            }
        });
        return Unit.INSTANCE;
    }
}
