/*
 * Wraps a permission-request launcher registered on the given activity, whose result callback
 * reads the mutable fields permission, requestCode, onSuccess and onFailure, so callers must
 * assign them before a result arrives. A grant passes requestCode to onSuccess. A refusal raises a
 * count kept both in refusalCounts and in an int preference keyed by the permission name, then
 * passes requestCode to onFailure.
 */
package app.imaging;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

import app.util.AndroidUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHolder {
    public final AppCompatActivity activity;
    public final LinkedHashMap<String, Integer> refusalCounts;
    public String permission;

    public Function1<Integer, Unit> onSuccess;

    public Function1<Integer, Unit> onFailure;

    public final ActivityResultLauncher<String> launcher;
    public int requestCode;

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this holder has
     * to be built early in the activity's life.
     */
    public ActivityResultHolder(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // permission starts empty rather than null.
        this.permission = "";
        this.refusalCounts = new LinkedHashMap();
        // A refusal is counted under the permission's name, so the app settings can be offered
        // after two.
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) {
                onSuccess.invoke(requestCode);
                return;
            }
            // The in-memory count wins when present; otherwise the stored preference seeds it,
            // with 0 as the default. For example, a stored 1 becomes 2 in both the map and the
            // preference after this refusal.
            int n = refusalCounts.containsKey(permission) ? refusalCounts.get(permission) : AndroidUtilsKt.getPrefInt(activity, permission, 0);
            refusalCounts.put(permission, n + 1);
            AndroidUtilsKt.setPrefInt(activity, permission, n + 1);
            onFailure.invoke(requestCode);
        });
    }
}
