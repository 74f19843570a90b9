package com.pellania.portraitmode.ui.fragments;

import android.content.Context;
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

import androidx.activity.result.d_2;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.g0_2;
import androidx.lifecycle.l0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w_2;

import com.pellania.portraitmode.MainActivity;

import callbacks.LiveDataObserver;
import callbacks.UnsavedImagesCallback;

import bindings.MyImagesBinding;
import g2.z_2;

import i2.x_2;

import j2.E_2;
import app.util.AndroidUtilsKt;

import media.DeleteImagesCoroutine;
import app.imaging.PhotoItem;

import dialogs.RenameDialog;

import results.ResultCallback;

import app.editor.coroutines.BaseFragment;
import screens.ConfirmCallback;
import screens.DeferredAction;
import screens.DeleteSavedImagesAction;
import app.editor.coroutines.ImageExportCoroutine;
import screens.ImagesCallback;
import screens.ImagesObserver;
import screens.ImagesViewModel;
import app.editor.coroutines.MyImagesAdapter;
import app.editor.coroutines.MyImagesMenuListener;

import java.util.ArrayList;
import java.util.List;

public final class MyImagesFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener {
    public static final int NO_SELECTION;

    public int selectedPosition;
    public boolean selectionMode;
    public boolean isScrolling;
    public MyImagesAdapter adapter;
    public Menu menu;
    public ImagesViewModel vm;
    public MyImagesBinding binding;
    public d_2 permissionLauncher;
    public String query = "";

    static {
        NO_SELECTION = 0;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        vm = (ImagesViewModel) new e.d_2((l0_2) this).p(ImagesViewModel.class);

        c.d_2 contract = new c.d_2();
        permissionLauncher = S(new ResultCallback(this, 7), contract);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;

        inflater.inflate(2131689473, menu);
        MenuItem item = menu.findItem(2131361874);
        MainActivity mainActivity = this.getMainActivity();
        mainActivity.setupSearch(item);

        // The menu is created after the list may already be loaded, so visibility is synced right
        // away.
        this.updateMenuVisibility(0);
    }

    @Override
    public final View E(LayoutInflater inflater, ViewGroup container) {
        Y();
        View view = inflater.inflate(2131558474, container, false);
        // id is updated before each lookup so the exception names the first view that was not
        // found.
        int id = 2131362302;
        TextView textView = (TextView) x_2.l(2131362302, view);
        if (textView != null) {
            id = 2131362365;
            RecyclerView recyclerView = (RecyclerView) x_2.l(2131362365, view);
            if (recyclerView != null) {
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
        G = true;
        // After this point any use of binding throws, including the scrolling paths in
        // clearGlideCache and applyFilter.
        this.binding = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 16908332:
                this.clearGlideCache();
                break;
            case 2131361855:
                this.clearSelection();
                this.updateMenuVisibility(0);
                break;
            case 2131361857: {
                this.selectionMode = true;
                MyImagesAdapter adapter = this.adapter;
                adapter.selectMode = true;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                this.updateMenuVisibility(0);
                break;
            }
            case 2131361876: {
                List<PhotoItem> items = this.adapter.getCurrentList();
                int count = 0;
                for (PhotoItem photo : items) {
                    photo.checked = true;
                    count++;
                }

                // Every item is now checked, so the count equals the list size. Passing the size
                // below selects the "all selected" menu state.
                MyImagesAdapter adapter = this.adapter;
                adapter.selectedCount = count;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());

                List<PhotoItem> currentList = this.adapter.getCurrentList();
                this.updateMenuVisibility(currentList.size());
                break;
            }
            case 2131361881:
                if (Build.VERSION.SDK_INT >= 30) {
                    // checked images that already have a media store entry
                    List<PhotoItem> savedItems = new ArrayList<>();
                    for (PhotoItem photo : this.adapter.getCurrentList()) {
                        // A mediaId of -1 marks an item without a media store entry.
                        if (photo.checked && photo.mediaId != -1L) {
                            savedItems.add(photo);
                        }
                    }

                    // This collects every unsaved item in the list, checked or not.
                    List<PhotoItem> unsavedItems = new ArrayList<>();
                    for (PhotoItem photo : this.adapter.getCurrentList()) {
                        if (photo.mediaId == -1L) {
                            unsavedItems.add(photo);
                        }
                    }

                    DeleteSavedImagesAction deleteAction = new DeleteSavedImagesAction(savedItems, 1, this);
                    // With unsaved items present, the dialog is shown and the delete action is
                    // handed to its callback instead of running here.
                    if (!unsavedItems.isEmpty()) {
                        AndroidUtilsKt.showDialog(this.getMainActivity(), null, 2132017303, 0, 0, new UnsavedImagesCallback(unsavedItems, this, deleteAction, 1), null, 221);
                        break;
                    }
                    deleteAction.execute();
                    break;
                }
                // Below SDK 30 a confirmation dialog is shown before anything is deleted.
                AndroidUtilsKt.showDialog(this.getMainActivity(), null, 2132017303, 0, 0, new ConfirmCallback(this, 1), null, 221);
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((RecyclerView) this.binding.recyclerView).g(new w_2(this, 1));
        RecyclerView recyclerView = (RecyclerView) this.binding.recyclerView;
        this.adapter = new MyImagesAdapter(this, recyclerView);
        ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);
        RecyclerView listView = (RecyclerView) this.binding.recyclerView;
        this.getMainActivity();
        listView.setLayoutManager(new LinearLayoutManager(1));
        this.adapter.menuListener = new MyImagesMenuListener(this);
        this.getMainActivity().isEditing = false;
        // The old menu is dropped so updateMenuVisibility stays inert until onCreateOptionsMenu
        // supplies the new one.
        this.menu = null;
        this.query = "";
        MainActivity.showLoading(this.getMainActivity());
        ImagesObserver observer = new ImagesObserver(this);
        this.vm.getImages().e(this.s(), observer);
        // A filter kept by the view model from an earlier view is cleared and reloaded, because
        // the search text here starts empty.
        if (this.vm.filter.length() > 0) {
            ImagesViewModel viewModel = this.vm;
            if (!"".equals(viewModel.filter)) {
                viewModel.filter = "";
                viewModel.reload();
            }
        }

        ImagesViewModel viewModel = this.vm;
        g0_2 owner = this.s();
        ImagesCallback imagesCallback = new ImagesCallback(this, 0);
        LiveDataObserver imagesObserver = new LiveDataObserver(3, imagesCallback);
        viewModel.imagesLiveData.e(owner, imagesObserver);

        viewModel = this.vm;
        g0_2 statusOwner = this.s();
        ImagesCallback statusCallback = new ImagesCallback(this, 1);
        LiveDataObserver statusObserver = new LiveDataObserver(3, statusCallback);
        viewModel.statusLiveData.e(statusOwner, statusObserver);
    }

    @Override
    public final void clearGlideCache() {
        // While scrolling, the work is posted as a DeferredAction instead of running now.
        if (this.isScrolling) {
            ((RecyclerView) this.binding.recyclerView).e0();
            ((RecyclerView) this.binding.recyclerView).post(new DeferredAction(this, 0));
            return;
        }

        // The first press leaves selection mode and unchecks everything. Only a press outside
        // selection mode reaches the Glide call.
        if (this.selectionMode) {
            this.selectionMode = false;
            MyImagesAdapter adapter = this.adapter;
            adapter.selectMode = false;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            this.clearSelection();
            this.updateMenuVisibility(0);
        } else {
            com.bumptech.glide.d_2.g(this.getMainActivity()).o();
        }
    }

    @Override
    public final void onPageSelected(int requestCode) {
        // Codes 10 and 20 match the permission requests in deleteSelectedImages and renameImage,
        // so the blocked action is retried here.
        if (requestCode != 10) {
            if (requestCode == 20) {
                // The rename target is read from the view model because this retry only receives
                // the request code.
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
        // through onPageSelected.
        if (this.getMainActivity().checkOrRequestPermission(10,
                Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.WRITE_EXTERNAL_STORAGE")) {
            MainActivity mainActivity = this.getMainActivity();
            List<PhotoItem> items = new ArrayList<>();
            boolean includesNotSaved = false;
            for (PhotoItem photo : this.adapter.getCurrentList()) {
                if (photo.checked) {
                    items.add(photo);
                    // Any checked item without a media store entry flags the whole batch for the
                    // coroutine.
                    if (photo.mediaId == -1L) {
                        includesNotSaved = true;
                    }
                }
            }

            MainActivity.showLoading(mainActivity);
            E_2.b(z_2.e(mainActivity), null, new DeleteImagesCoroutine(mainActivity, includesNotSaved, items, null), 3);
            // The count is reset as soon as the coroutine is launched, without waiting for it to
            // finish.
            this.adapter.selectedCount = 0;
            this.updateMenuVisibility(0);
        }
    }

    public final void clearSelection() {
        for (PhotoItem photo : this.adapter.getCurrentList()) {
            photo.checked = false;
        }

        MyImagesAdapter adapter = this.adapter;
        adapter.selectedCount = 0;
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public final void applyFilter() {
        // While the list is scrolling, the filter is posted as a DeferredAction instead of being
        // applied now.
        if (this.isScrolling) {
            ((RecyclerView) this.binding.recyclerView).e0();
            ((RecyclerView) this.binding.recyclerView).post(new DeferredAction(this, 1));
            return;
        }

        // strip leading and trailing characters up to and including the space
        String text = this.query;
        // Worked example: "  cat\t" gives startIndex 2 and endIndex 4, so value is "cat". An empty
        // or all-blank query leaves startIndex one past endIndex, so value is "".
        int endIndex = text.length() - 1;
        int startIndex = 0;
        boolean startFound = false;
        while (startIndex <= endIndex) {
            // Reads from the front until the first non-blank character is found, then switches to
            // reading from the back.
            char ch = text.charAt(!startFound ? startIndex : endIndex);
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

        // Loading is shown and the view model reloads only when the trimmed text differs from the
        // current filter. Typing only extra spaces therefore triggers nothing.
        if (!value.equals(this.vm.filter)) {
            MainActivity.showLoading(this.getMainActivity());
            ImagesViewModel viewModel = this.vm;
            if (!value.equals(viewModel.filter)) {
                viewModel.filter = value;
                viewModel.reload();
            }
        }
    }

    public final void renameImage(String path, PhotoItem item) {
        if (this.getMainActivity().checkOrRequestPermission(20,
                Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.WRITE_EXTERNAL_STORAGE")) {
            E_2.b(z_2.e(this.getMainActivity()), null, new ImageExportCoroutine(this, path, item, null), 3);
        }
    }

    public final void updateMenuVisibility(int selectedCount) {
        // This does nothing until both the menu exists and the images LiveData holds a value.
        // Callers may reach it earlier without harm.
        if (this.menu != null && this.vm.getImages().d() != null) {
            ArrayList<?> list = (ArrayList<?>) this.vm.getImages().d();

            if (this.selectionMode) {
                this.menu.findItem(2131361857).setVisible(false);
                // An empty list forces the fragment out of selection mode and hides every
                // selection action.
                if (list.isEmpty()) {
                    this.menu.findItem(2131361857).setVisible(false);
                    this.menu.findItem(2131361881).setVisible(false);
                    this.menu.findItem(2131361876).setVisible(false);
                    this.menu.findItem(2131361855).setVisible(false);
                    this.selectionMode = false;
                    MyImagesAdapter adapter = this.adapter;
                    adapter.selectMode = false;
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                } else if (selectedCount > 0 && selectedCount == list.size()) {
                    this.menu.findItem(2131361881).setVisible(true);
                    this.menu.findItem(2131361876).setVisible(false);
                    this.menu.findItem(2131361855).setVisible(true);
                } else if (selectedCount > 0) {
                    this.menu.findItem(2131361881).setVisible(true);
                    this.menu.findItem(2131361876).setVisible(true);
                    this.menu.findItem(2131361855).setVisible(false);
                } else {
                    this.menu.findItem(2131361881).setVisible(false);
                    this.menu.findItem(2131361876).setVisible(true);
                    this.menu.findItem(2131361855).setVisible(false);
                }
            } else {
                // Outside selection mode, the entry into selection and the search item appear only
                // when there are images.
                this.menu.findItem(2131361857).setVisible(!list.isEmpty());
                this.menu.findItem(2131361874).setVisible(!list.isEmpty());
                this.menu.findItem(2131361881).setVisible(false);
                this.menu.findItem(2131361876).setVisible(false);
                this.menu.findItem(2131361855).setVisible(false);
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        List<PhotoItem> list = this.adapter.getCurrentList();
        switch (item.getItemId()) {
            case 2131361853:
                if (Build.VERSION.SDK_INT >= 30) {
                    // selectedPosition indexes the adapter's current list. It must be set by the
                    // popup's opener before this runs.
                    Uri uri = this.adapter.getItem(this.selectedPosition).buildUri();
                    ImagesViewModel viewModel = this.vm;
                    ArrayList<Uri> uriList = new ArrayList<>(1);
                    uriList.add(uri);
                    // From SDK 30 the single image goes straight to the view model with no
                    // confirmation here. Older versions confirm first, showing the image label.
                    viewModel.deleteImages(uriList);
                    break;
                }

                Object[] args = new Object[]{this.adapter.getItem(this.selectedPosition).label};
                String message = this.q().getString(2132017305, args);
                AndroidUtilsKt.showConfirmation(this.getMainActivity(), message, new ConfirmCallback(this, 0));
                break;
            case 2131361872: {
                String defaultName = list.get(this.selectedPosition).label;
                RenameDialog dialog = new RenameDialog();
                dialog.defaultName = defaultName;
                dialog.renameCallback = new ImagesCallback(this, 2);
                AndroidUtilsKt.showDialogFragment(this.getMainActivity(), dialog, "RenameImage");
                break;
            }
            case 2131361875: {
                PhotoItem photo = list.get(this.selectedPosition);
                AndroidUtilsKt.openImage(this.getMainActivity(), null, photo.path, null);
                break;
            }
            case 2131361878:
                this.getMainActivity().shareImage(list.get(this.selectedPosition));
                break;
            default:
                break;
        }

        return true;
    }
}
