package app.editor.coroutines;

import android.os.Build;

import com.pellania.portraitmode.ui.fragments.ImagePickerFragment;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Requests read access to images; below API 33 the editor's save (code 10) asks for write access.
 * Mode 0 expects owner to be an ImagePickerFragment and any other
 * mode a MainFragment; any other owner fails the cast.
 */
public final class PermissionRequestAction extends Lambda<Unit> implements Function0<Unit> {
    public final int mode;
    public final BaseFragment owner;
    public final int requestCode;
    public PermissionRequestAction(BaseFragment owner, int requestCode, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
        this.requestCode = requestCode;
    }

    public final void requestPermission() {
        switch (mode)
        {
            case 0:
                ((ImagePickerFragment)owner).getMainActivity().checkOrRequestPermission(requestCode, Build.VERSION.SDK_INT >= 33 ?
                        "android.permission.READ_MEDIA_IMAGES":
                        "android.permission.READ_EXTERNAL_STORAGE");
                break;
            default:
                ((MainFragment)owner).getMainActivity().checkOrRequestPermission(requestCode, Build.VERSION.SDK_INT >= 33 ?
                    "android.permission.READ_MEDIA_IMAGES":
                    requestCode == 10 ? "android.permission.WRITE_EXTERNAL_STORAGE" :
                    "android.permission.READ_EXTERNAL_STORAGE");
        }

    }

    @Override
    public Unit invoke() {
        requestPermission();
        Unit unit = Unit.INSTANCE;
        return unit;
    }

}
