/*
 * Holds the views of the My projects screen as final fields, each set once by the constructor.
 * root and rootLayout are passed as two separate ConstraintLayout arguments.
 */
package com.pellania.portraitmode.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of the My projects layout (fragment_my_projects). */
public final class ProjectsBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout rootLayout;
    /** tv_empty, the message shown when there is no project or no match. */
    public final TextView noItemsMessage;
    public final RecyclerView rvProjects;

    public ProjectsBinding(ConstraintLayout root, ConstraintLayout rootLayout, TextView noItemsMessage, RecyclerView rvProjects) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.noItemsMessage = noItemsMessage;
        this.rvProjects = rvProjects;
    }
}
