/*
 * Shows the user's images in a list with a search filter, a selection mode for deleting many
 * images at once, and a popup per image with delete, rename, open and share. Shared state sits in
 * the fragment-scoped ImagesViewModel: the image list, the active filter, the pending rename, and
 * LiveData for system delete requests and finished deletes, all observed in onViewCreated.
 * Deleting and renaming first check or request a storage permission with codes 10 and 20, and
 * onPermissionGranted runs them again once granted. The binding exists only from onCreateView to
 * onDestroyView, and the adapter only after onViewCreated, which the menu handlers rely on.
 */
package com.pellania.portraitmode.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;

import java.io.File;

import com.pellania.portraitmode.databinding.MyImagesBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.util.AndroidUtilsKt;

import media.DeleteImagesCoroutine;
import app.imaging.PhotoItem;

import dialogs.ProjectNameDialog;

import app.editor.coroutines.BaseFragment;
import app.editor.coroutines.ImageAction;
import app.editor.coroutines.RenameImageCoroutineKt;
import screens.ImagesObserver;
import screens.ImagesViewModel;
import app.editor.coroutines.MyImagesAdapter;
import app.editor.coroutines.MyImagesMenuListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment also receives the per-image popup clicks through onMenuItemClick, which reads
 * selectedPosition to know which image the popup refers to.
 */
public final class MyImagesFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener {
    /**
     * Index into the adapter's current list of the image whose popup is open; onMenuItemClick and
     * its dialog callbacks read it.
     */
    public int selectedPosition;
    /**
     * Kept equal to adapter.selectMode; it is set by the select_mode item and cleared by
     * navigateBack or by updateMenuVisibility when the list is empty.
     */
    public boolean selectionMode;
    /**
     * True while the list is dragging or settling; navigateBack and applyFilter wait for it to
     * clear before acting.
     */
    public boolean isScrolling;
    public MyImagesAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs; updateMenuVisibility does nothing while it is null.
     */
    public Menu menu;
    public ImagesViewModel vm;
    public MyImagesBinding binding;
    public ActivityResultLauncher<IntentSenderRequest> permissionLauncher;
    /**
     * Raw search text; applyFilter trims it before comparing with the view model's filter.
     */
    public String query = "";

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to this fragment, so the list, filter and pending rename outlive a destroyed and
        // recreated view.
        vm = new ViewModelProvider(this).get(ImagesViewModel.class);

        // The launcher is registered in onAttach because result callers have to be registered
        // before the fragment reaches the started state.
        ActivityResultContracts.StartIntentSenderForResult contract = new ActivityResultContracts.StartIntentSenderForResult();
        // The user allowed the media store delete: the list is reloaded without the images.
        permissionLauncher = registerForActivityResult(contract, result -> {
            // Any other result code, such as the user declining, leaves the checks and the list as
            // they were.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Toast.makeText(this.getMainActivity(), R.string.delete_selected_done, Toast.LENGTH_SHORT).show();
                this.clearSelection();
                this.getMainActivity().showPleaseWaitScreen();
                this.vm.reload();
            }
        });
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so that later selection changes can show and hide items without the menu being
        // rebuilt.
        this.menu = menu;

        inflater.inflate(R.menu.my_images_menu, menu);
        MenuItem item = menu.findItem(R.id.search);
        MainActivity mainActivity = this.getMainActivity();
        mainActivity.setupSearch(item);

        // With nothing selected and selection mode off, only select_mode and search can show, and
        // only if the loaded list is not empty.
        this.updateMenuVisibility(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_my_images, container, false);
        // id always names the view being looked up, so the exception names the first missing one;
        // with the text view present but the list missing, it names rv_images.
        int id = R.id.images_empty_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.images_empty_text);
        if (textView != null) {
            id = R.id.rv_images;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_images);
            if (recyclerView != null) {
                // The layout's root has to be a FrameLayout, or this cast throws.
                FrameLayout root = (FrameLayout) view;
                this.binding = new MyImagesBinding(root, textView, recyclerView);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this point any use of binding throws, including the scrolling paths in
        // navigateBack and applyFilter.
        this.binding = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every case, including unknown ids, ends by returning true, so the item counts as
        // handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.navigateBack();
                break;
            case R.id.close:
                this.clearSelection();
                this.updateMenuVisibility(0);
                break;
            case R.id.select_mode: {
                this.selectionMode = true;
                MyImagesAdapter adapter = this.adapter;
                adapter.selectMode = true;
                // The items themselves do not change, so every row is rebound to pick up the
                // adapter's new mode.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                this.updateMenuVisibility(0);
                break;
            }
            case R.id.select_all: {
                // Every item in the adapter's list is checked in place, and count ends equal to
                // the list size.
                List<PhotoItem> items = this.adapter.getCurrentList();
                int count = 0;
                for (PhotoItem photo : items) {
                    photo.checked = true;
                    count++;
                }

                MyImagesAdapter adapter = this.adapter;
                adapter.selectedCount = count;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());

                List<PhotoItem> currentList = this.adapter.getCurrentList();
                // Passing the full size makes updateMenuVisibility take its all-selected branch
                // when the view model's list has the same size: delete and close show, select_all
                // hides.
                this.updateMenuVisibility(currentList.size());
                break;
            }
            case R.id.delete_selected:
                // From Android R on, checked images are split in two by mediaId, since the two
                // kinds are deleted in different ways.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // checked images that already have a media store entry
                    List<PhotoItem> savedItems = new ArrayList<>();
                    for (PhotoItem photo : this.adapter.getCurrentList()) {
                        if (photo.checked && photo.mediaId != -1L) {
                            savedItems.add(photo);
                        }
                    }

                    // checked images that only the app's own folder holds
                    List<PhotoItem> unsavedItems = new ArrayList<>();
                    for (PhotoItem photo : this.adapter.getCurrentList()) {
                        if (!photo.checked) continue;
                        if (photo.mediaId == -1L) {
                            unsavedItems.add(photo);
                        }
                    }

                    // Built before the dialog, so the confirmation callback can run the same
                    // action once the app's own files are gone.
                    ImageAction deleteAction = new ImageAction(savedItems, 1, this);
                    // When every checked image has a media store entry, no confirmation dialog is
                    // shown here and the action runs at once.
                    if (!unsavedItems.isEmpty()) {
                        AndroidUtilsKt.showConfirmationDialogRes(this.getMainActivity(), null, R.string.delete_selected_images, 0, 0, () -> {
                            // The app's own files go at once; the media store ones need the system request.
                            for (PhotoItem photo : unsavedItems) {
                                // The result of delete is ignored; a file that could not be
                                // deleted simply shows up again after the reload.
                                new File(photo.path).delete();
                            }
                            this.vm.reload();
                            deleteAction.run();
                            return Unit.INSTANCE;
                        }, null, 221);
                        break;
                    }
                    deleteAction.run();
                    break;
                }
                // Before Android R, all checked images go through one confirmation and then
                // deleteSelectedImages, with its permission check.
                AndroidUtilsKt.showConfirmationDialogRes(this.getMainActivity(), null, R.string.delete_selected_images, 0, 0, () -> {
                    this.deleteSelectedImages();
                    return Unit.INSTANCE;
                }, null, 221);
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Added before the adapter is set, so isScrolling is tracked from the list's first scroll.
        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
        RecyclerView recyclerView = this.binding.recyclerView;
        this.adapter = new MyImagesAdapter(this, recyclerView);
        this.binding.recyclerView.setAdapter(this.adapter);
        RecyclerView listView = this.binding.recyclerView;
        listView.setLayoutManager(new LinearLayoutManager(this.getMainActivity()));
        this.adapter.menuListener = new MyImagesMenuListener(this);
        // menu and query are reset because a new view starts with no menu yet and an empty search
        // field.
        this.getMainActivity().isEditing = false;
        this.menu = null;
        this.query = "";
        this.getMainActivity().showPleaseWaitScreen();
        ImagesObserver observer = new ImagesObserver(this);
        this.vm.getImages().observe(this.getViewLifecycleOwner(), observer);
        // The view model keeps its filter across views, while query was just reset to empty; a
        // leftover filter such as "cat" is cleared and the list reloaded, so the list matches the
        // empty search field.
        if (this.vm.filter.length() > 0) {
            ImagesViewModel viewModel = this.vm;
            if (!"".equals(viewModel.filter)) {
                viewModel.filter = "";
                viewModel.reload();
            }
        }

        ImagesViewModel viewModel = this.vm;
        LifecycleOwner owner = this.getViewLifecycleOwner();
        // The media store delete request goes to the system, which asks the user.
        Observer<IntentSender> deleteRequestObserver = sender -> this.permissionLauncher.launch(new IntentSenderRequest.Builder(sender).build());
        viewModel.deleteRequest.observe(owner, deleteRequestObserver);

        viewModel = this.vm;
        LifecycleOwner statusOwner = this.getViewLifecycleOwner();
        // A delete finished: the list is loaded again (its observer hides the wait screen).
        Observer<Integer> statusObserver = count -> this.vm.reload();
        // The count passed in is not used; any finished delete triggers a reload.
        viewModel.deletedCount.observe(statusOwner, statusObserver);
    }

    @Override
    public final void navigateBack() {
        // stopScroll ends the motion, and the posted retry runs on a later loop pass, after the
        // scroll listener has had the chance to clear isScrolling.
        if (this.isScrolling) {
            this.binding.recyclerView.stopScroll();
            this.binding.recyclerView.post(() -> this.navigateBack());
            return;
        }

        // The first press leaves selection mode and unchecks everything. Only a press outside
        // selection mode goes back.
        if (this.selectionMode) {
            this.selectionMode = false;
            MyImagesAdapter adapter = this.adapter;
            adapter.selectMode = false;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            this.clearSelection();
            this.updateMenuVisibility(0);
        } else {
            NavHostFragment.findNavController(this).navigateUp();
        }
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
        // Code 10 reruns the delete of the checked images, code 20 reruns the rename stored in the
        // view model, and any other code is ignored.
        if (requestCode != 10) {
            if (requestCode == 20) {
                // pendingPath holds the new name typed into the rename dialog, not a file path.
                String path = this.vm.pendingPath;
                PhotoItem item = this.vm.pendingItem;
                this.renameImage(path, item);
            }
        } else {
            this.deleteSelectedImages();
        }
    }

    @Override
    public final void onSearchQueryChanged(String newText) {
        this.query = newText;
        this.applyFilter();
    }

    public final void deleteSelectedImages() {
        // When this returns false, the delete is not done now. Request code 10 brings it back
        // through onPermissionGranted.
        if (this.getMainActivity().checkOrRequestPermission(10,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.WRITE_EXTERNAL_STORAGE")) {
            MainActivity mainActivity = this.getMainActivity();
            List<PhotoItem> items = new ArrayList<>();
            // Set when any checked image has no media store entry (mediaId -1), and passed on to
            // the delete coroutine.
            boolean includesNotSaved = false;
            for (PhotoItem photo : this.adapter.getCurrentList()) {
                if (photo.checked) {
                    items.add(photo);
                    if (photo.mediaId == -1L) {
                        includesNotSaved = true;
                    }
                }
            }

            mainActivity.showPleaseWaitScreen();
            // Launched in the activity's lifecycle scope on the IO dispatcher, so it is tied to
            // the activity rather than to this fragment's view.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteImagesCoroutine(mainActivity, includesNotSaved, items, null));
            // The count is cleared right after launching, without waiting for the coroutine to
            // finish.
            this.adapter.selectedCount = 0;
            this.updateMenuVisibility(0);
        }
    }

    public final void clearSelection() {
        // Items are unchecked in place; no new list is submitted, so the range change below is
        // what makes the rows show it.
        for (PhotoItem photo : this.adapter.getCurrentList()) {
            photo.checked = false;
        }

        MyImagesAdapter adapter = this.adapter;
        adapter.selectedCount = 0;
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public final void applyFilter() {
        if (this.isScrolling) {
            this.binding.recyclerView.stopScroll();
            this.binding.recyclerView.post(() -> this.applyFilter());
            return;
        }

        // strip leading and trailing characters up to and including the space
        String text = this.query;
        // Two-phase scan: startIndex moves forward past characters at or below space, then
        // endIndex moves back. For "  cat \n", startIndex stops at 2 and endIndex moves from 6 to
        // 4, giving "cat". For "   ", startIndex reaches 3, past endIndex 2, giving an empty
        // string. For an empty query endIndex is -1, the loop is skipped, and the result is empty.
        int endIndex = text.length() - 1;
        int startIndex = 0;
        boolean startFound = false;
        while (startIndex <= endIndex) {
            char ch = text.charAt(!startFound ? startIndex : endIndex);
            // True for space and for every control character below it, such as tab and newline.
            boolean blank = ch < ' ' || ch == ' ';
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                    continue;
                }
                startIndex++;
                continue;
            }
            if (!blank) {
                break;
            }
            endIndex--;
        }
        String value = text.subSequence(startIndex, endIndex + 1).toString();

        // The list reloads only when the trimmed text differs from the active filter, so typing
        // "cat " after "cat" does nothing.
        if (!value.equals(this.vm.filter)) {
            this.getMainActivity().showPleaseWaitScreen();
            ImagesViewModel viewModel = this.vm;
            if (!value.equals(viewModel.filter)) {
                viewModel.filter = value;
                viewModel.reload();
            }
        }
    }

    public final void renameImage(String path, PhotoItem item) {
        if (this.getMainActivity().checkOrRequestPermission(20,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // EmptyCoroutineContext adds nothing, so the rename runs on the lifecycle scope's main
            // dispatcher, unlike the delete, which runs on IO.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getMainActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, cont) -> RenameImageCoroutineKt.renameImageCoroutine(this, path, item, cont));
        }
    }

    public final void updateMenuVisibility(int selectedCount) {
        // Nothing changes until both the menu and a loaded image list exist; the list value has to
        // be an ArrayList, or the cast throws.
        if (this.menu != null && this.vm.getImages().getValue() != null) {
            ArrayList<?> list = (ArrayList<?>) this.vm.getImages().getValue();

            if (this.selectionMode) {
                this.menu.findItem(R.id.select_mode).setVisible(false);
                // An empty list ends selection mode and hides all the selection items; search
                // visibility is not touched on this path.
                if (list.isEmpty()) {
                    this.menu.findItem(R.id.select_mode).setVisible(false);
                    this.menu.findItem(R.id.delete_selected).setVisible(false);
                    this.menu.findItem(R.id.select_all).setVisible(false);
                    this.menu.findItem(R.id.close).setVisible(false);
                    this.selectionMode = false;
                    MyImagesAdapter adapter = this.adapter;
                    adapter.selectMode = false;
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                } else if (selectedCount > 0 && selectedCount == list.size()) {
                    this.menu.findItem(R.id.delete_selected).setVisible(true);
                    this.menu.findItem(R.id.select_all).setVisible(false);
                    this.menu.findItem(R.id.close).setVisible(true);
                } else if (selectedCount > 0) {
                    this.menu.findItem(R.id.delete_selected).setVisible(true);
                    this.menu.findItem(R.id.select_all).setVisible(true);
                    this.menu.findItem(R.id.close).setVisible(false);
                } else {
                    this.menu.findItem(R.id.delete_selected).setVisible(false);
                    this.menu.findItem(R.id.select_all).setVisible(true);
                    this.menu.findItem(R.id.close).setVisible(false);
                }
            } else {
                // Outside selection mode, select_mode and search show only when there is at least
                // one image.
                this.menu.findItem(R.id.select_mode).setVisible(!list.isEmpty());
                this.menu.findItem(R.id.search).setVisible(!list.isEmpty());
                this.menu.findItem(R.id.delete_selected).setVisible(false);
                this.menu.findItem(R.id.select_all).setVisible(false);
                this.menu.findItem(R.id.close).setVisible(false);
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Read once; the cases below index it and the adapter with the same selectedPosition.
        List<PhotoItem> list = this.adapter.getCurrentList();
        switch (item.getItemId()) {
            case R.id.delete_image:
                // The app's own files are no media store rows: they are confirmed below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && this.adapter.getItem(this.selectedPosition).mediaId != -1L) {
                    Uri uri = this.adapter.getItem(this.selectedPosition).buildUri();
                    ImagesViewModel viewModel = this.vm;
                    ArrayList<Uri> uriList = new ArrayList<>(1);
                    uriList.add(uri);
                    viewModel.deleteImages(uriList);
                    break;
                }

                Object[] args = new Object[]{this.adapter.getItem(this.selectedPosition).label};
                // The image's label is formatted into the confirmation message.
                String message = this.requireContext().getString(R.string.delete_image_confirmation, args);
                // The popup's image alone is checked and goes through the delete of the checked images.
                AndroidUtilsKt.showYesNoDialog(this.getMainActivity(), message, () -> {
                    this.clearSelection();
                    // selectedPosition is read when the user confirms, not when the popup opened.
                    this.adapter.getItem(this.selectedPosition).checked = true;
                    this.deleteSelectedImages();
                    return Unit.INSTANCE;
                });
                break;
            case R.id.rename: {
                String defaultName = list.get(this.selectedPosition).label;
                ProjectNameDialog dialog = new ProjectNameDialog();
                // The dialog opens with the image's current label filled in.
                dialog.defaultName = defaultName;
                // The rename is kept in the view model, so a permission grant can run it again.
                dialog.onResult = (Function1<String, Unit>) name -> {
                    this.vm.pendingPath = name;
                    this.vm.pendingItem = this.adapter.getItem(this.selectedPosition);
                    this.renameImage(name, this.vm.pendingItem);
                    return Unit.INSTANCE;
                };
                AndroidUtilsKt.showDialogFragment(this.getMainActivity(), dialog, "RenameImage");
                break;
            }
            case R.id.open_image: {
                PhotoItem photo = list.get(this.selectedPosition);
                // The image is opened by its file path.
                AndroidUtilsKt.openImage(this.getMainActivity(), null, photo.path, null);
                break;
            }
            case R.id.share_image:
                // The whole PhotoItem is handed to the activity for sharing.
                this.getMainActivity().shareImage(list.get(this.selectedPosition));
                break;
            default:
                break;
        }

        return true;
    }
}
