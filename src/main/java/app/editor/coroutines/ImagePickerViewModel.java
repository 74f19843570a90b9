/*
 * Holds the image picker's state as an AndroidViewModel, so it is kept across configuration
 * changes. The state is a selected name plus two LiveData integers that observers watch. The
 * constructor rejects a null application.
 */
package app.editor.coroutines;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePickerViewModel extends AndroidViewModel {
    public String selectedName;
    /**
     * Both start at 0, the idle value. ImagePickerStateCallback reads 1 as working, 2 as failed
     * and 3 as done.
     */
    public final MutableLiveData<Integer> status = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);


    public ImagePickerViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
