/*
 * Feeds list events back into MyProjectsFragment from its view model and background work. invoke
 * unboxes a Number for modes 0 to 2 and hands it to handle, while any higher mode treats the
 * argument as the new project list. Choosing a project goes through the unsaved-changes check,
 * with OpenProjectAction carrying the position into both dialog callbacks. After each list
 * arrives, the adapter's selection state, the empty message and the menu are brought in line with
 * it.
 */
package app.editor.coroutines;

import android.view.Menu;
import android.widget.TextView;

import app.imaging.EditorViewModel;
import app.util.AndroidUtilsKt;
import app.util.ExtensionKt;
import com.pellania.portraitmode.R;
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One callback type for several list events. Mode 0 forwards a progress int to the UI thread, mode
 * 1 opens the chosen position, and mode 2 updates the menu. Any other mode receives the project
 * list itself in invoke().
 */
public final class MyProjectsCallback extends Lambda implements Function1 {
    /**
     * Values above 2 mean the list callback in invoke; handle is reached only for 0 to 2.
     */
    public final int mode;
    public final MyProjectsFragment fragment;
    public MyProjectsCallback(MyProjectsFragment fragment, int mode) {
        // Arity 1 for the Lambda base: every mode takes one argument.
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * In handle, mode 2 and any value above it both reach updateMenuItems, though invoke calls
     * handle only for modes 0 to 2.
     */
    public final void handle(int value) {
        MyProjectsFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // Mode 0 is the progress callback of the copy in ProjectFileCopyCoroutine.
                // runOnUiThread moves each update onto the UI thread, whatever thread reports it.
                fragment.getMainActivity().runOnUiThread(() -> fragment.getMainActivity().updateProgress(value));
                break;
            case 1:
                ProjectSearchViewModel viewModel = fragment.viewModel;
                // An unset viewModel throws UninitializedPropertyAccessException under the name
                // vm, so nothing is stored or opened.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                // The index is stored whether or not the confirmation dialog is shown.
                viewModel.selectedIndex = value;
                // ask for confirmation before leaving an editing session in progress
                if (EditorViewModel.unsavedChanges) {
                    // Both dialog callbacks end in startProjectAction for the same position. Mode
                    // 1 first opens the project; mode 2 first clears the editor flags.
                    AndroidUtilsKt.showConfirmationDialogRes(fragment.getMainActivity(), R.string.unsaved_changes_title, R.string.unsaved_changes_message, 0, 0,
                            new OpenProjectAction(fragment, value, 1), new OpenProjectAction(fragment, value, 2), 156);
                } else {
                    // Without unsaved edits the project action starts at once, with no dialog.
                    fragment.startProjectAction(value);
                }
                break;
            default:
                fragment.updateMenuItems(value);
                break;
        }
    }

    @Override
    public Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        // Modes 0 to 2 expect a Number, and null there throws on unboxing; any other mode expects
        // a List and throws ClassCastException on anything else.
        switch (mode) {
            case 0:
                handle(((Number) value).intValue());
                return unit;
            case 1:
                handle(((Number) value).intValue());
                return unit;
            case 2:
                handle(((Number) value).intValue());
                return unit;
            default: {
                List projects = (List) value;
                // empty and the size test below check the same thing; the first guards the
                // selection reset, the second the message.
                boolean empty = projects.isEmpty();
                MyProjectsFragment fragment = this.fragment;
                // An empty list can hold no selection, so selection mode and its count are reset
                // before the list is submitted.
                if (empty && fragment.getAdapter().selectMode) {
                    var adapter = fragment.getAdapter();
                    adapter.selectedCount = 0;
                    adapter.selectMode = false;
                }
                fragment.getAdapter().differ.submitList(projects);
                // The wait screen is hidden for every list, empty or not.
                fragment.getMainActivity().hidePleaseWaitScreen();
                if (projects.size() == 0) {
                    var binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    TextView noItemsMessage = (TextView) binding.noItemsMessage;
                    Intrinsics.checkNotNullExpressionValue(noItemsMessage, "noItemsMessage");
                    ExtensionKt.show(noItemsMessage);
                    // optionsMenu is null until the menu exists; in that case the message is
                    // always no_projects_yet.
                    Menu menu = fragment.optionsMenu;
                    // the empty-list message depends on whether the menu item's action view is expanded
                    int messageRes = menu != null && menu.findItem(R.id.search).isActionViewExpanded() ? R.string.no_matching_projects : R.string.no_projects_yet;
                    var binding2 = fragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    ((TextView) binding2.noItemsMessage).setText(messageRes);
                } else {
                    var binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    TextView noItemsMessage = (TextView) binding.noItemsMessage;
                    Intrinsics.checkNotNullExpressionValue(noItemsMessage, "noItemsMessage");
                    ExtensionKt.hide(noItemsMessage);
                }
                // After each new list the menu is refreshed with 0, whatever was selected before.
                fragment.updateMenuItems(0);
                return unit;
            }
        }
    }

}
