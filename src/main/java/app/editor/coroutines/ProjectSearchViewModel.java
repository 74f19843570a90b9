package app.editor.coroutines;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public final class ProjectSearchViewModel extends AndroidViewModel {
    public androidx.lifecycle.H_2 projects;
    public int selectedIndex;
    /**
     * Empty selects the parent-id listing in ProjectListLoadCoroutine; any other value runs a
     * title search.
     */
    public String query = "";

    public ProjectSearchViewModel(Application application) {
        super(application);
        F2.a_2.h(application, "application");
    }

    public final void loadProjects() {
        app.util.E_2.b(i2.x_2.r(this), U3.B_2.b, new ProjectListLoadCoroutine(this, null), 2);
    }

}
