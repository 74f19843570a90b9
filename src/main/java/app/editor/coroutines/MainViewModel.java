/*
 * Keeps the current selection as an integer in LiveData, starting at 0; both fields name the same
 * object, so observers of either see every change.
 */
package app.editor.coroutines;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MainViewModel extends ViewModel {
    public final MutableLiveData<Integer> selectionState = new MutableLiveData<>();

    public final MutableLiveData<Integer> selection;

    {
        this.selection = this.selectionState;
        this.selectionState.setValue(0);
    }

    public final void setSelection(int index) {
        // LiveData.setValue must be called on the main thread.
        this.selectionState.setValue(index);
    }
}
