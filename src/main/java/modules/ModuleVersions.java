/*
 * Looks up an installed package's versionCode by name and returns 0 when the package manager
 * cannot find it.
 */
package modules;

import android.content.Context;
import android.content.pm.PackageManager;

/** The version of an installed optional module package, 0 when it is not installed. */
public final class ModuleVersions {
    public static int getVersion(Context context, String packageName, boolean remote) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
