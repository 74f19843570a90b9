/*
 * Lists the user's saved projects in a RecyclerView and switches the toolbar between a browsing
 * state and a multi-select state, which is kept on the adapter as selectMode and selectedCount. A
 * ProjectSearchViewModel, fetched in onAttach, holds the projects LiveData and the current filter.
 * The view observes that LiveData, and search text travels from onSearchQueryChanged through
 * applySearchFilter into a reload. Rename, reopen and delete actions show the wait screen and then
 * launch coroutine functions in the fragment's lifecycle scope. updateMenuItems rebuilds the
 * visible menu items and the title from the adapter's state, so it relies on the adapter that
 * onViewCreated creates.
 */
package com.pellania.portraitmode.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.portraitmode.databinding.ProjectsBinding;


import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;

import dialogs.ProjectNameDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.data.ProjectEntry;


import app.editor.coroutines.BaseFragment;
import app.editor.coroutines.MyProjectsAdapter;
import app.editor.coroutines.ProjectMenuShower;
import app.editor.coroutines.DeleteProjectsCoroutineKt;
import app.editor.coroutines.ProjectRenameTaskKt;
import app.editor.coroutines.ProjectReopenTaskKt;
import app.editor.coroutines.ProjectSearchViewModel;
import app.editor.coroutines.MyProjectsCallback;

import app.util.AndroidUtilsKt;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import java.util.Iterator;
import java.util.List;

public final class MyProjectsFragment extends BaseFragment
        implements PopupMenu.OnMenuItemClickListener {
    /**
     * Holds the root layout, the empty-state text and the project list. It is set in onCreateView
     * and set back to null in onDestroyView.
     */
    public ProjectsBinding binding;

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the loaded projects and the
     * filter outlive any single view.
     */
    public ProjectSearchViewModel viewModel;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why findMenuItem and updateMenuItems
     * check it before use.
     */
    public Menu optionsMenu;
    /**
     * searchQuery is the latest typed text and appliedFilter is the last text that
     * applySearchFilter acted on. Comparing the two skips repeat reloads, and both start empty,
     * which matches an empty search.
     */
    public String searchQuery = "";
    public String appliedFilter = "";
    /**
     * True while the list is dragging or settling, as set by the scroll listener in onViewCreated.
     */
    public boolean scrollPending;
    public MyProjectsAdapter adapter;

    public MyProjectsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched in onAttach, before any view callback runs, so onViewCreated and
        // applySearchFilter can read it.
        viewModel = new ViewModelProvider(this).get(ProjectSearchViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_my_projects, group, false);
        ConstraintLayout layout = (ConstraintLayout) view;
        // Holds the ID of the view being looked up, so the exception names the first one missing:
        // tv_empty is checked first, then rv_projects.
        int missingId = R.id.tv_empty;
        TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_empty);
        if (emptyText != null) {
            missingId = R.id.rv_projects;
            RecyclerView projectsList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_projects);
            if (projectsList != null) {
                // The same ConstraintLayout is passed both as the root and as the layout field of
                // the binding.
                this.binding = new ProjectsBinding(layout, layout, emptyText, projectsList);
                return layout;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views so they are not held after this view is destroyed, while the fragment
        // itself may live on.
        binding = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;
        inflater.inflate(R.menu.my_projects_menu, menu);
        var searchItem = menu.findItem(R.id.search);
        getMainActivity().setupSearch(searchItem);
        // Uses 0 because nothing is selected when the menu is first built.
        updateMenuItems(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit) {
            // Select every project in the list
            MyProjectsAdapter selectAdapter = getAdapter();
            Iterator iterator = selectAdapter.getCurrentList().iterator();
            while (iterator.hasNext()) {
                ((ProjectEntry) iterator.next()).checked = true;
            }
            // Sets the count to the list size directly, since every entry was just checked. For
            // example, 5 projects gives 5, and updateMenuItems(5) then shows delete and close
            // because the count equals the size.
            selectAdapter.selectedCount = selectAdapter.getCurrentList().size();
            selectAdapter.notifyItemRangeChanged(0, selectAdapter.getCurrentList().size());
            updateMenuItems(getAdapter().getCurrentList().size());
        } else if (id == android.R.id.home) {
            // Home leaves selection mode if it is active. Otherwise it goes back.
            navigateBack();
        } else if (id == R.id.close) {
            getAdapter().clearSelection();
            updateMenuItems(0);
        } else if (id == R.id.edit2) {
            // Enter selection mode with nothing selected
            MyProjectsAdapter selectAdapter = getAdapter();
            selectAdapter.selectedCount = 0;
            selectAdapter.selectMode = true;
            // Redraws every row so the rows pick up the new select mode.
            getAdapter().notifyDataSetChanged();
            updateMenuItems(0);
        } else if (id == R.id.delete) {
            // deleteCheckedProjects is handed to the helper as the confirm action, and the
            // remaining arguments are passed as they stand.
            AndroidUtilsKt.showConfirmationDialogRes(getMainActivity(), null, R.string.are_you_sure_delete_project, 0, 0,
                    this::deleteCheckedProjects, null, 221);
        }
        // Returns true for every item, including IDs that none of the branches handle.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.rvProjects.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollPending = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });

        // Each MyProjectsCallback gets this fragment and its own number: 1 for item clicks, 2 for
        // selection-count changes and 3 for the projects observer below.
        adapter = new MyProjectsAdapter(this, binding.rvProjects);
        adapter.onItemClick = new MyProjectsCallback(this, 1);
        adapter.onSelectionCount = new MyProjectsCallback(this, 2);
        adapter.showMenu = new ProjectMenuShower(this);
        binding.rvProjects.setAdapter(adapter);
        binding.rvProjects.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        // The list is still empty at this point, so edit2 and search stay hidden until the data
        // arrives.
        updateMenuItems(0);

        MainActivity.showPleaseWaitScreen(getMainActivity());
        // Create the projects data on first use and load it
        if (viewModel.projects == null) {
            viewModel.projects = new MutableLiveData();
            viewModel.loadProjects();
        }
        LiveData projects = viewModel.projects;
        // The observer is tied to the view's lifecycle, so it is removed when the view is
        // destroyed.
        projects.observe(getViewLifecycleOwner(), (Observer)
                new MyProjectsCallback(this, 3)::invoke);

        // A filter left over from an earlier view is cleared and the list reloaded, so each new
        // view starts unfiltered.
        if (!"".equals(viewModel.filter)) {
            viewModel.filter = "";
            viewModel.loadProjects();
        }

    }

    @Override
    public void navigateBack() {
        // In select mode, Back resets the count and the mode and clears the checks. Otherwise it
        // pops the navigation stack.
        if (getAdapter().selectMode) {
            MyProjectsAdapter selectAdapter = getAdapter();
            selectAdapter.selectedCount = 0;
            selectAdapter.selectMode = false;
            getAdapter().clearSelection();
            updateMenuItems(0);
        } else {
            NavHostFragment.findNavController(this).navigateUp();
        }
    }

    @Override
    public void onSearchQueryChanged(String newText) {
        searchQuery = newText;
        applySearchFilter(this);
    }

    public MyProjectsAdapter getAdapter() {
        return adapter;
    }

    /** The view model under the name the Kotlin callers read (vm). */
    public ProjectSearchViewModel getVm() {
        return viewModel;
    }

    /**
     * Returns null until the options menu exists.
     */
    public MenuItem findMenuItem(int itemId) {
        return optionsMenu != null
                ? optionsMenu.findItem(itemId)
                : null;
    }


    /**
     * position indexes the adapter's current list. The reopen task runs in the lifecycle scope, so
     * it is cancelled when the fragment's lifecycle ends.
     */
    public void startProjectAction(int position) {
        MyProjectsAdapter adapter = getAdapter();
        var project = (ProjectEntry) adapter.getCurrentList().get(position);
        var id = project.id;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, cont) -> ProjectReopenTaskKt.reopenProject(this, project, id, cont));
    }

    /** Deletes the checked projects (row and folder) on IO, then reloads the list. */
    public Unit deleteCheckedProjects() {
        getMainActivity().showPleaseWaitScreen();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, cont) -> DeleteProjectsCoroutineKt.deleteCheckedProjects(this, cont));
        // Returns Unit so the method can serve as a Kotlin function callback, as the yes/no dialog
        // lambda below uses it.
        return Unit.INSTANCE;
    }

    /**
     * Every item is hidden first, then the right ones are shown. In select mode with 3 projects:
     * selectedCount 3 shows delete and close, 1 or 2 shows delete and edit, and 0 shows only edit.
     * The title uses the adapter's selectedCount, while the item choice uses the argument.
     */
    public void updateMenuItems(int selectedCount) {
        if (optionsMenu != null) {
            for (int i = 0; i < optionsMenu.size(); i++) {
                MenuItem item = optionsMenu.getItem(i);
                item.setVisible(false);
            }
        }
        boolean selectMode = getAdapter().selectMode;
        if (selectMode) {
            getMainActivity().setTitle(getResources().getString(R.string.multiselect_format, getAdapter().selectedCount));
            int itemCount = getAdapter().getCurrentList().size();
            if (itemCount <= 0) {
                MyProjectsAdapter selectAdapter = getAdapter();
                selectAdapter.selectedCount = 0;
                selectAdapter.selectMode = false;
                getAdapter().clearSelection();
                // An empty list ends select mode, and the recursive call then takes the browsing
                // branch, because selectMode is now false.
                updateMenuItems(0);
            } else if (selectedCount > 0 && selectedCount == getAdapter().getCurrentList().size()) {
                MenuItem delete = findMenuItem(R.id.delete);
                if (delete != null) {
                    delete.setVisible(true);
                }
                MenuItem close = findMenuItem(R.id.close);
                if (close != null) {
                    close.setVisible(true);
                }
            } else if (selectedCount > 0) {
                MenuItem delete = findMenuItem(R.id.delete);
                if (delete != null) {
                    delete.setVisible(true);
                }
                MenuItem edit = findMenuItem(R.id.edit);
                if (edit != null) {
                    edit.setVisible(true);
                }
            } else {
                MenuItem edit = findMenuItem(R.id.edit);
                if (edit != null) {
                    edit.setVisible(true);
                }
            }
        } else {
            // In browsing mode, edit2 and search are shown only when there are projects to act on.
            boolean hasProjects = !getAdapter().getCurrentList().isEmpty();
            MenuItem edit2 = findMenuItem(R.id.edit2);
            if (edit2 != null) {
                edit2.setVisible(hasProjects);
            }
            MenuItem search = findMenuItem(R.id.search);
            if (search != null) {
                search.setVisible(hasProjects);
            }
            getMainActivity().setTitle(R.string.my_projects_title);
        }
    }

    /**
     * Static and taking the fragment as an argument, so it can post itself back to the list for a
     * retry.
     */
    public static void applySearchFilter(MyProjectsFragment fragment) {
        if (fragment.scrollPending) {
            // Stop the ongoing scroll before the filter is applied
            fragment.binding.rvProjects.stopScroll();
            // stopScroll sets the list to idle, which the listener turns into scrollPending false,
            // so the posted retry can go on.
            fragment.binding.rvProjects.post(() -> applySearchFilter(fragment));
            return;
        }
        // appliedFilter is updated before the view model is checked, so applying text that is
        // already applied, such as "ab" after "ab", does nothing.
        if (!Intrinsics.areEqual(fragment.searchQuery, fragment.appliedFilter)) {
            String newFilter = fragment.searchQuery;
            fragment.appliedFilter = newFilter;
            ProjectSearchViewModel viewModel01 = fragment.viewModel;
            if (viewModel01 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }
            Intrinsics.checkNotNullParameter(newFilter, "filter");
            // When the view model already holds this filter, neither the wait screen nor the
            // reload happens.
            if (!Intrinsics.areEqual(newFilter, viewModel01.filter)) {
                MainActivity.showPleaseWaitScreen(fragment.getMainActivity());
                ProjectSearchViewModel viewModel03 = fragment.viewModel;
                if (viewModel03 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                String newFilter2 = fragment.searchQuery;
                Intrinsics.checkNotNullParameter(newFilter2, "newFilter");
                if (!Intrinsics.areEqual(newFilter2, viewModel03.filter)) {
                    viewModel03.filter = newFilter2;
                    viewModel03.loadProjects();
                }
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // menuItem may be null, so the ID is boxed and checked for null before it is compared.
        Integer itemId = menuItem != null ? menuItem.getItemId() : null;
        if (itemId != null && itemId.intValue() == R.id.rename) {
            // The popup's row is looked up through viewModel.selectedIndex in the adapter's
            // current list.
            ProjectEntry project = (ProjectEntry) getAdapter().getCurrentList().get(viewModel.selectedIndex);
            ProjectNameDialog nameDialog = new ProjectNameDialog();
            String name = project.title;
            // Throws if the title is null, before any dialog opens.
            Intrinsics.checkNotNull(name);
            nameDialog.defaultName = name;
            // The new name is written on IO, then the row is redrawn.
            nameDialog.onResult = (Function1<String, Unit>) newName -> {
                getMainActivity().showPleaseWaitScreen();
                // The in-memory title changes before the rename coroutine starts, so the row can
                // show the new name.
                project.title = newName;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, cont) -> ProjectRenameTaskKt.renameProject(this, project, newName, cont));
                return Unit.INSTANCE;
            };
            AndroidUtilsKt.showDialogFragment(getMainActivity(), nameDialog, "ProjectName");
        } else if (itemId != null && itemId.intValue() == R.id.delete_project) {
            List list = getAdapter().getCurrentList();
            ProjectSearchViewModel viewModel01 = this.viewModel;
            if (viewModel01 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }
            // The project's title is formatted into the confirmation text.
            Object[] args = {((ProjectEntry) list.get(viewModel01.selectedIndex)).title};
            String string = getResources().getString(R.string.delete_confirmation, args);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Only the project of the popup is checked, so the delete of the checked ones removes it.
            AndroidUtilsKt.showYesNoDialog(getMainActivity(), string, () -> {
                getAdapter().clearSelection();
                ((ProjectEntry) list.get(viewModel01.selectedIndex)).checked = true;
                return deleteCheckedProjects();
            });
        }
        // Reports the click as handled for any item, including the null case.
        return true;
    }

}
