/*
 * A no-argument callback whose behaviour is chosen by kind. For kind 0 it hides a MainFragment's
 * render view and bottom buttons, resets the session and clears the open project. It then sets
 * selection to 0 and loads the image at the given path. For any other kind it builds one uri for
 * each PhotoItem and passes them all to the images view model's deleteImages. invoke only
 * delegates to run.
 */
package app.editor.coroutines;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.imaging.PhotoItem;
import app.util.AndroidUtilsKt;
import com.pellania.portraitmode.ui.fragments.MainFragment;
import com.pellania.portraitmode.ui.fragments.MyImagesFragment;
import com.pellania.portraitmode.vac.RenderView;
import com.pellania.portraitmode.databinding.MainBinding;
import kotlin.jvm.internal.Intrinsics;
import screens.ImagesViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Which fields hold what depends on kind. Kind 0 needs a MainFragment in subject and a String path
 * in extra. Any other kind needs a List of PhotoItem in subject and a MyImagesFragment in extra. A
 * mismatch fails with ClassCastException in run().
 */
public final class ImageAction extends Lambda<Unit> implements Function0<Unit> {
    // 0: leave the editor and load an image, otherwise: hand the selected images to the images view model
    public final int kind;
    public final Object subject;
    public final Object extra;

    public ImageAction(Object subject, int kind, Object extra) {
        // Arity 0 matches the Function0 interface this class implements.
        super(0);
        this.kind = kind;
        this.subject = subject;
        this.extra = extra;
    }

    @Override
    public final Unit invoke() {
        // Both arms call run(), which switches on kind itself; the result is always the unit
        // value.
        final Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.run();
                break;
            default:
                this.run();
                break;
        }
        return unit;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                MainFragment fragment = (MainFragment)this.subject;
                MainBinding mainBinding = fragment.binding;
                // A null binding throws here, before either view is hidden.
                Intrinsics.checkNotNull(mainBinding);
                RenderView renderView = mainBinding.renderView;
                Intrinsics.checkNotNullExpressionValue(renderView, "renderView");
                AndroidUtilsKt.setGone(renderView);
                // The binding is read again; both views are hidden before the session reset and
                // the currentProject clearing.
                MainBinding mainBinding2 = fragment.binding;
                Intrinsics.checkNotNull(mainBinding2);
                ConstraintLayout bottomButtons = mainBinding2.bottomButtons;
                Intrinsics.checkNotNullExpressionValue(bottomButtons, "bottomButtons");
                AndroidUtilsKt.setGone(bottomButtons);
                ((MainFragment)this.subject).resetSession(false);
                ((MainFragment)this.subject)
                  .getMainActivity().getEditorViewModel().currentProject = null;
                // Selection goes to 0 before loadImage gets the path. When the view model is null,
                // the method throws and no image is loaded.
                MainViewModel mainViewModel = fragment.vm;
                if (mainViewModel != null) {
                    mainViewModel.setSelection(0);
                    ((MainFragment)this.subject).loadImage((String)this.extra);
                    break;
                }
                // By the time this runs, both views are already hidden and the session reset.
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            default:
                // An empty list returns at once, without reading the images view model.
                if (!((Collection)((List)this.subject)).isEmpty()) {
                    // The view model comes from the fragment in extra, not from subject.
                    ImagesViewModel vm = (((MyImagesFragment)this.extra)).vm;
                    if (vm != null) {
                        final Iterable items = (Iterable)((List)this.subject);
                        // Capacity comes from the list, and each PhotoItem yields one uri in list
                        // order.
                        final ArrayList uris = new ArrayList<>(((List)this.subject).size());
                        for (final Object item : items) {
                            uris.add(((PhotoItem)item).buildUri());
                        }
                        // All uris go in a single call made after every buildUri has run, so an
                        // exception in buildUri means deleteImages is never called.
                        vm.deleteImages(uris);
                        break;
                    }
                    // A non-empty list with a null images view model throws here, before any uri
                    // is built.
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                break;
        }
    }
}
