/*
 * Holds the project search state: the LiveData that receives the list, a selected index and the
 * title filter. loadProjects starts ProjectListLoadCoroutine on the IO dispatcher.
 */
package app.editor.coroutines;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ProjectSearchViewModel extends AndroidViewModel {
    /**
     * This field is never assigned here, so it must be set before loadProjects runs or the load
     * throws.
     */
    public MutableLiveData projects;
    public int selectedIndex;
    /**
     * An empty filter makes the load return only top-level projects.
     */
    public String filter = "";

    public ProjectSearchViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void loadProjects() {
        // The coroutine is created with a null completion; launch supplies the real continuation
        // through create.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProjectListLoadCoroutine(this, null));
    }

}
